/*
 * Base of the panel tests: before each test it opens the main window on the stub repository,
 * logged on as Administrator, with a fresh answer queue, and afterwards it disposes the shell if
 * still open. The helpers walk widget trees by text or type and fire SWT events straight at the
 * listeners, so tests run without user input. The session helpers read and write under the panel's
 * data context.
 */
package com.bo.secviewer.ui.panel;

import com.bo.repo_proxy.RepositoryProxy;
import com.bo.secviewer.Main;
import com.bo.secviewer.ui.control.RightsTreeControl;
import com.bo.ui.framework.internal.core.EventDelegator;
import com.bo.ui.framework.internal.session.SessionManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.Before;

/**
 * Opens the main window on the sample repository, as the start does, and drives it through the
 * panel's own listeners. Dialogs take their answers from EventDelegator.answers.
 */
public abstract class PanelTest {
	protected SecurityMainPanel panel;

	@Before
	public void openPanel() throws Exception {
		// A new queue for each test keeps answers left by one test from reaching the next.
		EventDelegator.answers = new ArrayDeque<>();
		RepositoryProxy repoProxy = new RepositoryProxy("stubs/repository.xml");
		panel = Main.open(Display.getDefault(), repoProxy, repoProxy.logon("Administrator", "secret"));
	}

	@After
	public void closePanel() {
		// A test may already have closed the window, so disposal is guarded.
		if (!panel.isDisposed()) {
			panel.getShell().dispose();
		}
	}

	protected Object attribute(String key) {
		return SessionManager.getInstance().getAttribute(panel.getDataContext(), key);
	}

	protected void setAttribute(String key, Object value) {
		SessionManager.getInstance().setAttribute(panel.getDataContext(), key, value);
	}

	/** Sends a selection event for the item, or for the widget when the item is null. */
	protected static void select(Widget widget, Item item, int type) {
		// The tree's selection is set first, so listeners that read the selection rather than
		// event.item see the same item.
		if (item instanceof TreeItem) {
			((TreeItem) item).getParent().setSelection((TreeItem) item);
		}
		org.eclipse.swt.widgets.Event event = new org.eclipse.swt.widgets.Event();
		event.item = item;
		widget.notifyListeners(type, event);
	}

	protected static void expand(TreeItem item) {
		// The Expand event is sent before the item opens, so its listeners fill the children
		// first.
		select(item.getParent(), item, SWT.Expand);
		item.setExpanded(true);
	}

	/** The item at the path of names, from the top of the tree. */
	protected static TreeItem item(Tree tree, String... path) {
		TreeItem[] items = tree.getItems();
		TreeItem found = null;
		for (String name : path) {
			// Names match exactly; with duplicates the last match wins, and a missing name fails,
			// listing the names found at that level.
			found = null;
			for (TreeItem item : items) {
				if (name.equals(item.getText())) {
					found = item;
				}
			}
			if (found == null) {
				throw new AssertionError(name + " not in " + texts(items));
			}
			items = found.getItems();
		}
		return found;
	}

	protected static List<String> texts(Item[] items) {
		List<String> texts = new ArrayList<>();
		for (Item item : items) {
			texts.add(item.getText());
		}
		return texts;
	}

	protected static List<String> rows(Table table) {
		return texts(table.getItems());
	}

	protected void clickGroup(String... path) {
		Tree tree = panel.groupTreeViewer.getListenerAdapter().getTree();
		select(tree, item(tree, path), SWT.Selection);
	}

	protected void clickUser(String name) {
		Table table = userTable();
		for (int i = 0; i < table.getItemCount(); i++) {
			// Every row with that name is selected and clicked, in order.
			if (table.getItem(i).getText().equals(name)) {
				table.setSelection(i);
				select(table, table.getItem(i), SWT.Selection);
			}
		}
	}

	protected Table userTable() {
		// The first table found depth-first in the panel is the user table.
		return (Table) find(panel, Table.class).get(0);
	}

	protected void openTab(int index) {
		panel.tabFolder.setSelection(index);
		select(panel.tabFolder, panel.tabFolder.getItem(index), SWT.Selection);
	}

	/** Texts of the rights tree: each category followed by its rights. */
	protected List<String> rights() {
		List<String> texts = new ArrayList<>();
		for (TreeItem category : ((RightsTreeControl) find(panel, RightsTreeControl.class).get(0))
				.getListenerAdapter().getTree().getItems()) {
			texts.add(category.getText());
			texts.addAll(texts(category.getItems()));
		}
		return texts;
	}

	protected void menu(String... path) {
		Menu menu = panel.getShell().getMenuBar();
		MenuItem target = null;
		for (String text : path) {
			for (MenuItem item : menu.getItems()) {
				if (item.getText().equals(text)) {
					target = item;
				}
			}
			// Each submenu gets a Show event, as opening it would send; the last item is fired
			// only when it is enabled.
			if (target.getMenu() != null) {
				menu = target.getMenu();
				menu.notifyListeners(SWT.Show, new org.eclipse.swt.widgets.Event());
			}
		}
		if (target.isEnabled()) {
			target.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
		}
	}

	protected static List<Control> find(Composite parent, Class<?> type) {
		List<Control> found = new ArrayList<>();
		for (Control control : parent.getChildren()) {
			// A matching control is not searched further, so controls of the type nested inside a
			// match are not found.
			if (type.isInstance(control)) {
				found.add(control);
			} else if (control instanceof Composite) {
				found.addAll(find((Composite) control, type));
			}
		}
		return found;
	}

	protected static String labels(Composite parent) {
		List<String> texts = new ArrayList<>();
		for (Control label : find(parent, Label.class)) {
			texts.add(((Label) label).getText());
		}
		return String.join("\n", texts);
	}

	protected String statusBar() {
		Control[] children = panel.getShell().getChildren();
		// The status bar is the shell's last child.
		return ((Label) children[children.length - 1]).getText();
	}

	protected static String navigator(Composite navigator) {
		// The navigator's text is that of its first child label.
		return ((Label) navigator.getChildren()[0]).getText();
	}

	protected static void answer(Object... answers) {
		// Answers are appended, so several calls queue in order.
		EventDelegator.answers.addAll(Arrays.asList(answers));
	}
}
