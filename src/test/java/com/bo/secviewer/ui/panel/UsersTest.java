/*
 * Checks the panel's user list: paging through a group's members, the pageSize option, the search,
 * making a user the principal and refreshing the group tree. Each test begins by clicking a group
 * and reads the panel's state back through attributes such as "userPageIndex", "appList" and
 * "selectedUser". Everyone has 15 users, which make two pages by default.
 */
package com.bo.secviewer.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.junit.Test;

public class UsersTest extends PanelTest {
	/**
	 * The first ten users of Everyone in case-insensitive name order, which is why "guest" sits
	 * between "Grace" and "Heidi".
	 */
	private static final List<String> FIRST_PAGE = Arrays.asList("Administrator", "Alice", "Bob", "Carol", "Dave",
			"Eve", "Frank", "Grace", "guest", "Heidi");

	/** The search button, then First, Previous, Next and Last. */
	private Button button(int index) {
		// Child 1 of the search field's parent is the search button and child 2 a composite
		// holding First, Previous, Next and Last. Reordering these children breaks every lookup
		// here.
		Composite searchPanel = panel.searchField.getParent();
		Control[] paging = ((Composite) searchPanel.getChildren()[2]).getChildren();
		return (Button) (index == 0 ? searchPanel.getChildren()[1] : paging[index - 1]);
	}

	private List<Boolean> enabled() {
		return Arrays.asList(button(1).isEnabled(), button(2).isEnabled(), button(3).isEnabled(), button(4).isEnabled());
	}

	private void click(int index) {
		select(button(index), null, SWT.Selection);
	}

	@Test
	public void clickingAGroupListsTheFirstPageOfItsUsersByName() {
		clickGroup("Everyone");
		assertEquals(FIRST_PAGE, rows(userTable()));
		assertEquals("Everyone", navigator(panel.actorNavigator));
		assertEquals(Integer.valueOf(0), attribute("userPageIndex"));
		assertEquals(Arrays.asList(false, false, true, true), enabled());
	}

	@Test
	public void thePagingButtonsTurnThePages() {
		clickGroup("Everyone");
		click(3);
		// Next shows page 1, the remaining five of the 15 users.
		assertEquals(Arrays.asList("Ivan", "Judy", "Mallory", "Oscar", "Peggy"), rows(userTable()));
		assertEquals(Integer.valueOf(1), attribute("userPageIndex"));
		click(2);
		assertEquals(FIRST_PAGE, rows(userTable()));
		assertEquals(Arrays.asList(false, false, true, true), enabled());
		click(4);
		assertEquals(Integer.valueOf(1), attribute("userPageIndex"));
		click(1);
		assertEquals(FIRST_PAGE, rows(userTable()));

		// The page size is a string attribute that takes effect when a group is clicked again,
		// hence the switch to Administrators and back.
		setAttribute("pageSize", "4");
		clickGroup("Administrators");
		clickGroup("Everyone");
		click(3);
		assertEquals(Arrays.asList(true, true, true, true), enabled());
		click(3);
		click(3);
		// 15 users in pages of 4 make pages 0 to 3. Page 3 holds 15 - 12 = 3 users, and Next and
		// Last become disabled.
		assertEquals(Arrays.asList("Mallory", "Oscar", "Peggy"), rows(userTable()));
		assertEquals(Arrays.asList(true, true, false, false), enabled());
	}

	@Test
	public void pagesStayWithinTheUsersAndAnEmptyPageSizeShowsThemAll() {
		clickGroup("Everyone");
		click(2);
		assertEquals(Integer.valueOf(0), attribute("userPageIndex"));
		click(4);
		click(3);
		assertEquals(Integer.valueOf(1), attribute("userPageIndex"));

		// An empty page size puts every user on one page: 2 in Administrators and 15 in Everyone,
		// with all paging buttons disabled.
		setAttribute("pageSize", "");
		clickGroup("Administrators");
		assertEquals(Arrays.asList("Administrator", "Peggy"), rows(userTable()));
		clickGroup("Everyone");
		assertEquals(15, userTable().getItemCount());
		assertEquals(Integer.valueOf(0), attribute("userPageIndex"));
		assertEquals(Arrays.asList(false, false, false, false), enabled());
	}

	@Test
	public void theSearchListsTheGroupsUsersWhoseNameContainsTheText() {
		clickGroup("Everyone");
		// Surrounding spaces and letter case are ignored, so " AL " matches Alice and Mallory.
		panel.searchField.setText(" AL ");
		click(0);
		assertEquals(Arrays.asList("Alice", "Mallory"), rows(userTable()));
		clickGroup("Administrators");
		panel.searchField.setText("al");
		click(0);
		assertEquals(Arrays.asList(), rows(userTable()));
		// Blank text lists no users rather than all of them.
		panel.searchField.setText("   ");
		click(0);
		assertEquals(Arrays.asList(), rows(userTable()));
	}

	@Test
	public void clickingAUserMakesItThePrincipalOnce() {
		clickGroup("Everyone");
		clickUser("Alice");
		assertEquals("Everyone > Alice", navigator(panel.actorNavigator));
		assertEquals("USER", attribute("Source_Rights_Action"));
		clickUser("Bob");
		assertEquals("Everyone > Bob", navigator(panel.actorNavigator));
		Object applications = attribute("appList");
		// A second click on the same user keeps the same application list instance, so nothing is
		// reloaded.
		clickUser("Bob");
		assertSame(applications, attribute("appList"));

		clickUser("Administrator");
		// Clicking a group clears the selected user, and a user clicked afterwards is shown under
		// the new group.
		clickGroup("Administrators");
		assertNull(attribute("selectedUser"));
		clickUser("Administrator");
		assertEquals("Administrators > Administrator", navigator(panel.actorNavigator));
	}

	@Test
	public void refreshGroupReloadsTheTreeAndKeepsTheGroupSelected() {
		expand(item(panel.groupTreeViewer.getListenerAdapter().getTree(), "Everyone"));
		clickGroup("Everyone", "Sales");
		Object groups = attribute("userGroup");
		menu("&Tools", "Refresh Group");
		// Refreshing gives a new group object while the tree selection stays on Sales.
		assertNotSame(groups, attribute("userGroup"));
		assertEquals("Sales", panel.groupTreeViewer.getListenerAdapter().getSelectedElement().getText());
	}
}
