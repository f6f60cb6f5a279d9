// Stand-in for the UI framework: an SWT tree with column headers, auto update off.
package com.bo.ui.framework.customcontrols;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Subclasses fill the tree in getDataBinding. Items that were expanded and still exist are
 * expanded again after a binding.
 */
public abstract class BaseCustomTableTreeControl extends BaseCustomControl {
	private Tree tree = null;

	protected BaseCustomTableTreeControl(Composite parent, int style) {
		super(parent, style, false);
	}

	protected void createContents() {
		tree = new Tree(this, SWT.SINGLE | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
	}

	public Tree getListenerAdapter() {
		return tree;
	}

	public void updateBinding(Object value) {
		List<TreeItem> expanded = new ArrayList<>();
		collectExpanded(tree.getItems(), expanded);
		getDataBinding(value);
		for (TreeItem item : expanded) {
			if (!item.isDisposed()) {
				item.setExpanded(true);
			}
		}
		if (isExpandAll()) {
			expandAll(tree.getItems());
		}
	}

	private void collectExpanded(TreeItem[] items, List<TreeItem> expanded) {
		for (TreeItem item : items) {
			if (item.getExpanded()) {
				expanded.add(item);
				collectExpanded(item.getItems(), expanded);
			}
		}
	}

	private void expandAll(TreeItem[] items) {
		for (TreeItem item : items) {
			item.setExpanded(true);
			expandAll(item.getItems());
		}
	}
}
