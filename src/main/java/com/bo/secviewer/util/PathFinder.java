package com.bo.secviewer.util;

import com.bo.ui.framework.customcontrols.BaseCustomTableTreeControl;

import org.eclipse.swt.widgets.TreeItem;

/**
 * Finds the path of the selected item of a tree table.
 */
public class PathFinder {

	/**
	 * @param tree
	 *            the tree table
	 * @return the names from the root to the selected item joined by "/", or null when nothing is
	 *         selected
	 */
	public static String findPath(BaseCustomTableTreeControl tree) {
		TreeItem[] selection = tree.getListenerAdapter().getSelection();
		if (selection.length == 0) {
			return null;
		}
		String path = selection[0].getText(0);
		for (TreeItem item = selection[0].getParentItem(); item != null; item = item.getParentItem()) {
			path = item.getText(0) + "/" + path;
		}
		return path;
	}
}
