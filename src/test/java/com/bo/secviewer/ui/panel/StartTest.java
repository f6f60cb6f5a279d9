/*
 * Checks the start and the end of the program: a refused logon in a separate JVM, the full main
 * loop ending on Exit, the first view of the group tree, the tab guard before a group is chosen,
 * and the Exit confirmation. Each test still gets the panel opened by PanelTest.
 */
package com.bo.secviewer.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.bo.secviewer.Main;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

public class StartTest extends PanelTest {

	@Test
	public void aWrongPasswordIsRefusedWithExitCode1() throws Exception {
		// A separate process is started so its exit code can be read without ending this JVM.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "com.bo.secviewer.Main", "stubs/repository.xml", "Administrator",
				"wrong").redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(1, process.waitFor());
		assertTrue(output, output.contains("Logon refused"));
	}

	@Test
	public void theStartEndsWithoutErrorWhenExitIsAnswered() {
		Display display = panel.getDisplay();
		// The panel from setup is closed first; the queued runnable then runs inside main's event
		// loop, finds the new panel and answers Exit with yes.
		closePanel();
		display.asyncExec(() -> {
			panel = (SecurityMainPanel) display.getShells()[0].getChildren()[0];
			answer(true);
			menu("&File", "&Exit");
		});
		Main.main(new String[] { "stubs/repository.xml", "Administrator", "secret" });
		// main returns with the display disposed.
		assertTrue(display.isDisposed());
	}

	@Test
	public void theGroupTreeShowsTheTopGroupsAndExpandsToTheirSubgroups() {
		Tree tree = panel.groupTreeViewer.getListenerAdapter().getTree();
		assertEquals(Arrays.asList("Administrators", "Everyone"), texts(tree.getItems()));
		expand(item(tree, "Everyone"));
		assertEquals(Arrays.asList("Finance", "Marketing", "Sales"), texts(item(tree, "Everyone").getItems()));
		expand(item(tree, "Everyone", "Sales"));
		assertEquals(Arrays.asList("Regional Leads", "Sales Managers"), texts(item(tree, "Everyone", "Sales").getItems()));
	}

	@Test
	public void switchingTabsBeforeAGroupIsChosenSnapsBackAndWarns() {
		panel.tabFolder.setSelection(2);
		select(panel.tabFolder, panel.tabFolder.getItem(2), SWT.Selection);
		assertEquals(0, panel.tabFolder.getSelectionIndex());
		assertEquals("Warning: Select a group or a user", statusBar());
	}

	@Test
	public void exitAndTheCloseButtonAskOnceAndCloseOnYesOnly() {
		Shell shell = panel.getShell();
		answer(false);
		menu("&File", "&Exit");
		assertFalse(shell.isDisposed());
		answer(false);
		// The close button asks the same question as Exit; false keeps the shell open.
		shell.close();
		assertFalse(shell.isDisposed());
		answer(true);
		menu("&File", "&Exit");
		assertTrue(shell.isDisposed());
		// Each question takes exactly one answer, so the queue ends empty.
		assertTrue(com.bo.ui.framework.internal.core.EventDelegator.answers.isEmpty());
	}
}
