// Stand-in for the UI framework: a tree viewer of TreeDataModel nodes, auto update on.
package com.bo.ui.framework.customcontrols;

import com.bo.ui.framework.data.providers.TreeLabelProvider;
import com.bo.ui.framework.data.providers.model.TreeDataModel;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The input is a TreeDataModel whose children are the top items. Items that were expanded stay so
 * when they are still shown after a binding.
 */
public abstract class BaseCustomTreeControl extends BaseCustomControl {
	private ListenerAdapter viewer = null;

	private boolean refreshOnly = false;

	protected BaseCustomTreeControl(Composite parent, int style) {
		super(parent, style, true);
	}

	protected void createContents() {
		viewer = new ListenerAdapter(this);
		viewer.setContentProvider(new ModelContentProvider());
		viewer.setLabelProvider(new TreeLabelProvider());
	}

	public ListenerAdapter getListenerAdapter() {
		return viewer;
	}

	/** Until reset, a binding only re-draws the tree. */
	public void refreshOnlyTreeView() {
		refreshOnly = true;
	}

	public void resetRefreshOnlyTreeView() {
		refreshOnly = false;
	}

	public void updateBinding(Object value) {
		if (refreshOnly) {
			viewer.refresh();
			return;
		}
		Object input = getDataBinding(value);
		if (input != null) {
			Object[] expanded = viewer.getExpandedElements();
			if (input == viewer.getInput()) {
				viewer.refresh();
			} else {
				viewer.setInput(input);
			}
			if (isExpandAll()) {
				viewer.expandAll();
			} else {
				viewer.setExpandedElements(expanded);
			}
		}
	}

	public static class ListenerAdapter extends TreeViewer {
		ListenerAdapter(Composite parent) {
			super(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		}

		public void deselectAll() {
			getTree().deselectAll();
		}

		/** The selected item, or null. */
		public TreeItem getSelectedElement() {
			TreeItem[] selection = getTree().getSelection();
			return selection.length == 0 ? null : selection[0];
		}
	}

	private static class ModelContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object input) {
			return getChildren(input);
		}

		public Object[] getChildren(Object parent) {
			return ((TreeDataModel) parent).getTreeElements().toArray();
		}

		public Object getParent(Object element) {
			return ((TreeDataModel) element).getParent();
		}

		public boolean hasChildren(Object element) {
			return !((TreeDataModel) element).isLeaf() && getChildren(element).length > 0;
		}
	}
}
