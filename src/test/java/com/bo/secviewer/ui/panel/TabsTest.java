/*
 * Drives the rights panel's tabs through the event helpers of PanelTest and checks what each tree,
 * the rights list and the navigators show. A test first picks the principal by clicking a group
 * and usually a user. It then opens a tab by index: 1 objects, 2 universes, 3 connections, 4
 * users, 5 user groups. The applications tree is checked without openTab. Rows are found by their
 * chain of texts, and column 1 holds the view value.
 */
package com.bo.secviewer.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bo.secviewer.ui.control.RightsTreeControl;
import com.bo.ui.framework.customcontrols.BaseCustomTableTreeControl;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class TabsTest extends PanelTest {

	/**
	 * The path is the chain of row texts from the top level down, for example "Public Folders",
	 * "Sales", "Reports", looked up through the control's listener adapter.
	 */
	private TreeItem row(BaseCustomTableTreeControl tree, String... path) {
		return item(tree.getListenerAdapter(), path);
	}

	private void selectRow(BaseCustomTableTreeControl tree, String... path) {
		select(tree.getListenerAdapter(), row(tree, path), SWT.Selection);
	}

	/**
	 * The Button at index 1 among effRightButton's siblings is taken as the explicit radio, so
	 * this depends on the order of those children. In SWT, setting a radio in code neither clears
	 * its sibling nor sends an event, so both radios get opposite values and the Selection event
	 * is fired by hand.
	 */
	private void explicit(boolean explicit) {
		List<?> radios = find((org.eclipse.swt.widgets.Composite) panel.effRightButton.getParent(), Button.class);
		panel.effRightButton.setSelection(!explicit);
		((Button) radios.get(1)).setSelection(explicit);
		select(panel.effRightButton, null, SWT.Selection);
	}

	private void doubleClickRight(String text) {
		Tree tree = ((RightsTreeControl) find(panel, RightsTreeControl.class).get(0)).getListenerAdapter().getTree();
		for (TreeItem category : tree.getItems()) {
			for (TreeItem right : category.getItems()) {
				// A prefix match, so "View objects" finds the row whatever value follows it. Every
				// right whose text starts this way gets its own DefaultSelection, SWT's
				// double-click event.
				if (right.getText().startsWith(text)) {
					select(tree, right, SWT.DefaultSelection);
				}
			}
		}
	}

	@Test
	public void theApplicationsTabShowsViewAndTheRightsOfFolderAndApplications() {
		clickGroup("Everyone");
		clickUser("Alice");
		assertEquals(Arrays.asList("Admin Console", "Portal", "Universe Designer", "Web Reporting"),
				texts(row(panel.applicationTree, "Applications").getItems()));
		assertEquals("Granted", row(panel.applicationTree, "Applications", "Admin Console").getText(1));
		selectRow(panel.applicationTree, "Applications", "Admin Console");
		assertTrue(rights().contains("Log on to the application: Denied"));
		assertEquals("Applications > Admin Console", navigator(panel.objectNavigator));
		selectRow(panel.applicationTree, "Applications");
		assertTrue(rights().contains("Add objects to the folder: Denied"));
		explicit(true);
		// The expected text has no ": Denied" suffix, so in explicit mode the folder carries no
		// setting of its own for this right.
		assertTrue(rights().contains("Add objects to the folder"));
	}

	@Test
	public void theObjectsTabLoadsAFolderOnceWhenExpanded() {
		clickGroup("Everyone");
		clickUser("Alice");
		openTab(1);
		assertEquals(Arrays.asList("Finance", "Marketing", "Sales", "Welcome"),
				texts(row(panel.objectTree, "Public Folders").getItems()));
		assertEquals("Denied", row(panel.objectTree, "Public Folders", "Marketing").getText(1));
		expand(row(panel.objectTree, "Public Folders", "Sales"));
		// Not a single name order: "customer list" comes after "Reports" (a folder, expanded in
		// another test) and before "Pipeline". The children come in groups, each in
		// case-insensitive name order.
		assertEquals(Arrays.asList("Forecasts", "Reports", "customer list", "Pipeline", "Revenue"),
				texts(row(panel.objectTree, "Public Folders", "Sales").getItems()));
		Object reports = row(panel.objectTree, "Public Folders", "Sales", "Reports").getData();
		expand(row(panel.objectTree, "Public Folders", "Sales"));
		// assertSame holds only if the second expand left the row carrying the same data object
		// taken before, meaning the folder was not loaded again.
		assertSame(reports, row(panel.objectTree, "Public Folders", "Sales", "Reports").getData());
		selectRow(panel.objectTree, "Public Folders", "Sales", "Revenue");
		assertEquals("Public Folders/Sales > Revenue", navigator(panel.objectNavigator));
		assertEquals("General", rights().get(0));
	}

	@Test
	public void objectsSortByKindAndTheViewColumnFollowsItsOption() {
		clickGroup("Everyone");
		setAttribute("sortObjColumn", Boolean.TRUE);
		setAttribute("displayViewColumn", Boolean.FALSE);
		openTab(1);
		expand(row(panel.objectTree, "Public Folders", "Sales"));
		expand(row(panel.objectTree, "Public Folders", "Sales", "Reports"));
		// Kind comes before name here: "Sales Dashboard" precedes "Quarterly Report", which plain
		// name order would not give.
		assertEquals(Arrays.asList("Archive", "Sales Dashboard", "Quarterly Report", "Readme", "Regional Sales"),
				texts(row(panel.objectTree, "Public Folders", "Sales", "Reports").getItems()));
		// The view column is hidden by a width of 0 rather than removed, so it stays column 1.
		assertEquals(0, panel.objectTree.getListenerAdapter().getColumn(1).getWidth());
	}

	@Test
	public void theUniversesConnectionsAndGroupsTabsShowViewPerRow() {
		clickGroup("Everyone");
		clickUser("Alice");
		openTab(2);
		// The subfolder "Sales Universes" comes before the universes, which follow in
		// case-insensitive name order ("eFashion" before "Finance").
		assertEquals(Arrays.asList("Sales Universes", "eFashion", "Finance"),
				texts(row(panel.universeTree, "Universes").getItems()));
		assertEquals("Denied", row(panel.universeTree, "Universes", "Finance").getText(1));
		expand(row(panel.universeTree, "Universes", "Sales Universes"));
		assertEquals(Arrays.asList("Customers", "Sales Universe"),
				texts(row(panel.universeTree, "Universes", "Sales Universes").getItems()));
		openTab(3);
		assertEquals("Denied", row(panel.connectionTree, "Connections", "Finance DB").getText(1));
		assertEquals("Granted", row(panel.connectionTree, "Connections", "Sales DB").getText(1));
		openTab(5);
		assertEquals("Denied", row(panel.userGroups, "User Groups", "Administrators").getText(1));
		assertEquals("Granted", row(panel.userGroups, "User Groups", "Everyone", "Sales", "Sales Managers").getText(1));
	}

	@Test
	public void theUsersFolderHasNoViewAndNoRights() {
		clickGroup("Everyone");
		openTab(4);
		assertEquals("", row(panel.usersTree, "Users").getText(1));
		assertEquals(15, row(panel.usersTree, "Users").getItemCount());
		selectRow(panel.usersTree, "Users");
		assertEquals(Arrays.asList(), rights());
		assertEquals("", statusBar());
		selectRow(panel.usersTree, "Users", "Alice");
		assertTrue(rights().contains("Change password: Denied"));
	}

	@Test
	public void effectiveRightsComeThroughFoldersAndGroupsAndExplicitOnesAreTheObjectsOwn() {
		clickGroup("Everyone");
		clickUser("Dave");
		openTab(1);
		// Children load on expand, so the Budget row selected later exists only after this.
		expand(row(panel.objectTree, "Public Folders", "Finance"));
		selectRow(panel.objectTree, "Public Folders", "Finance");
		assertTrue(rights().contains("View objects: Denied"));
		explicit(true);
		assertTrue(rights().contains("View objects"));
		selectRow(panel.objectTree, "Public Folders", "Finance", "Budget");
		assertTrue(rights().contains("View objects: Granted"));
		assertTrue(rights().contains("Edit objects"));
		explicit(false);
		assertTrue(rights().contains("Edit objects: Denied"));
	}

	@Test
	public void doubleClickingAnEffectiveRightShowsWhereItComesFrom() {
		clickGroup("Everyone");
		clickUser("Dave");
		openTab(1);
		selectRow(panel.objectTree, "Public Folders", "Finance");
		// A one-element array lets the lambda store the dialog text, since a lambda can only
		// capture effectively final locals.
		String[] message = new String[1];
		answer((Consumer<Shell>) shell -> message[0] = labels(shell));
		doubleClickRight("View objects");
		// Two entries on the same folder decide Dave's Denied, a denial to Marketing and a grant
		// to Everyone, and the dialog is expected to list both.
		assertTrue(message[0], message[0].contains("Denied on folder \"Finance\" to group \"Marketing\""));
		assertTrue(message[0], message[0].contains("Granted on folder \"Finance\" to group \"Everyone\""));

		explicit(true);
		answer((Consumer<Shell>) shell -> message[0] = null);
		doubleClickRight("View objects");
		// One answer is still pending after the explicit-mode double click, so the handler
		// registered just before was expected to stay unused.
		assertEquals(1, com.bo.ui.framework.internal.core.EventDelegator.answers.size());
	}
}
