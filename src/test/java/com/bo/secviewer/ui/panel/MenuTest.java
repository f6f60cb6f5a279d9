/*
 * Drives the File and About menus of the main panel and checks what they produce: the CSV exports
 * for all users and all groups, the users info export, the Properties dialog and the About dialog.
 * Answers for the dialogs are queued before each menu call, so file paths, yes or no replies and
 * shell callbacks must be queued in the order the dialogs ask for them.
 */
package com.bo.secviewer.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bo.secviewer.version.VersionInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class MenuTest extends PanelTest {

	private List<String> export(String item) throws Exception {
		// Creating and then deleting the temp file gives a fresh path that does not yet exist.
		File file = File.createTempFile("export", ".csv");
		file.delete();
		answer(file.getPath(), true);
		menu("&File", item);
		List<String> lines = Files.readAllLines(file.toPath());
		file.delete();
		return lines;
	}

	/**
	 * Fires Selection on every button under the shell whose text matches exactly.
	 */
	private static void press(Shell shell, String text) {
		for (Control button : find(shell, Button.class)) {
			if (((Button) button).getText().equals(text)) {
				select(button, null, SWT.Selection);
			}
		}
	}

	@Test
	public void exportForAllUsersWritesEachUsersEffectiveRights() throws Exception {
		clickGroup("Everyone");
		openTab(1);
		select(panel.objectTree.getListenerAdapter(), item(panel.objectTree.getListenerAdapter(), "Public Folders", "Marketing"),
				SWT.Selection);
		List<String> lines = export("Export for all users...");
		// The first line is the quoted path of the selected object; with nothing selected it is
		// empty, as the second export shows.
		assertEquals("\"Public Folders/Marketing\"", lines.get(0));
		assertTrue(lines.get(1), lines.get(1).startsWith("\"Name\",\"View objects\",\"Edit objects\""));
		assertEquals(18, lines.size());
		assertEquals("\"Administrator\",Granted,Granted,Granted,Denied,Granted,Denied,Denied,Denied,Denied,Denied,Denied",
				lines.get(2));
		assertEquals("\"Alice\",Denied,Denied,Denied,Denied,Denied,Denied,Denied,Denied,Denied,Denied,Denied", lines.get(3));

		// Expanding another folder clears the tree's selection, so the second export has an empty
		// first line while its header and rows stay the same.
		expand(item(panel.objectTree.getListenerAdapter(), "Public Folders", "Sales"));
		List<String> unselected = export("Export for all users...");
		assertEquals("", unselected.get(0));
		assertEquals(lines.subList(1, 18), unselected.subList(1, 18));
	}

	@Test
	public void exportForAllGroupsOfTheUsersFolderCoversEachUser() throws Exception {
		clickGroup("Everyone");
		openTab(4);
		select(panel.usersTree.getListenerAdapter(), item(panel.usersTree.getListenerAdapter(), "Users"), SWT.Selection);
		List<String> lines = export("Export for all groups...");
		assertEquals("\"Users/Administrator\"", lines.get(0));
		assertEquals("\"Administrators\",Denied,Granted,Denied,Denied,Granted", lines.get(2));
		assertEquals("\"Sales\",Denied,Denied,Denied,Denied,Denied", lines.get(7));
		assertEquals("\"Users/Alice\"", lines.get(10));
		assertEquals("\"Sales Managers\",Granted,Granted,Denied,Denied,Denied", lines.get(18));
		// Each user's block is 10 lines, from one path line to the next, so 150 lines mean 15
		// users.
		assertEquals(15 * 10, lines.size());
	}

	@Test
	public void exportUsersInfoWritesTheGroupsUsersAndAnExistingFileIsReplacedOnYesOnly() throws Exception {
		menu("&File", "Export Users Info...");
		// With no group chosen the export asks nothing, so the answer queue stays empty.
		assertTrue(com.bo.ui.framework.internal.core.EventDelegator.answers.isEmpty());
		clickGroup("Administrators");
		File existing = File.createTempFile("users", ".csv");
		File chosen = File.createTempFile("users", ".csv");
		chosen.delete();
		answer(existing.getPath(), false, chosen.getPath(), true);
		menu("&File", "Export Users Info...");
		// Declining the existing file with false leaves it at 0 bytes, and the second path is then
		// accepted.
		assertEquals(0, existing.length());
		assertEquals(List.of("\"Id\",\"Name\"", "601,\"Administrator\"", "614,\"Peggy\""), Files.readAllLines(chosen.toPath()));
		existing.delete();
		chosen.delete();
	}

	@Test
	public void propertiesStoresTheOptionsAndRefusesAPageSizeThatIsNotAWholeNumber() {
		answer((Consumer<Shell>) shell -> {
			((Text) find(shell, Text.class).get(0)).setText("1.5");
			// OK with "1.5" shows the error and keeps the dialog open, so the same callback then
			// enters valid values and presses OK again.
			press(shell, "OK");
			assertTrue(labels(shell).contains("The page size must be a whole number."));
			((Text) find(shell, Text.class).get(0)).setText("4");
			((Button) find(shell, Button.class).get(1)).setSelection(true);
			((Combo) find(shell, Combo.class).get(0)).select(1);
			press(shell, "OK");
		});
		menu("&File", "Properties...");
		assertEquals("4", attribute("pageSize"));
		// Button 1 is the sort-by-kind box, created after the View column box.
		assertEquals(Boolean.TRUE, attribute("sortObjColumn"));
		// Combo index 1 is French, the second entry of LANGUAGES.
		assertEquals(Locale.FRENCH, attribute("SelectedLanguage"));
		clickGroup("Everyone");
		// A page size of 4 limits the user table to 4 rows.
		assertEquals(4, userTable().getItemCount());

		answer((Consumer<Shell>) shell -> ((Text) find(shell, Text.class).get(0)).setText("7"));
		menu("&File", "Properties...");
		// The callback presses no OK, so the 7 is never stored.
		assertEquals("4", attribute("pageSize"));
	}

	@Test
	public void aboutShowsTheVersion() {
		String[] message = new String[1];
		answer((Consumer<Shell>) shell -> message[0] = labels(shell));
		menu("&About");
		assertTrue(message[0], message[0].contains("Version: " + VersionInfo.VERSION));
		assertTrue(message[0], message[0].contains("Build number: " + VersionInfo.BUILD_NUMBER));
		assertTrue(message[0], message[0].contains("Build date: " + VersionInfo.BUILD_DATE));
		// Closing the About dialog leaves the main shell open.
		assertFalse(panel.getShell().isDisposed());
	}
}
