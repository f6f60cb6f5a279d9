// Stand-in for the UI framework: a tree viewer of TreeDataModel nodes, auto update on.
package com.bo.ui.framework.customcontrols;

import com.bo.ui.framework.data.providers.TreeLabelProvider;
import com.bo.ui.framework.data.providers.model.TreeDataModel;

import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The input is a TreeDataModel whose children are the top items. Items that were expanded stay so
 * when they still exist after a binding.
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
		// Nodes with the same path and value are the same element, so that the items of a new
		// model stay expanded as they were.
		viewer.setComparer(new IElementComparer() {
			public boolean equals(Object a, Object b) {
				return key(a).equals(key(b));
			}

			public int hashCode(Object element) {
				return key(element).hashCode();
			}

			private Object key(Object element) {
				if (element instanceof TreeDataModel) {
					return ((TreeDataModel) element).getPath() + "/" + ((TreeDataModel) element).getValue();
				}
				return element;
			}
		});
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
		if (input == viewer.getInput()) {
			viewer.refresh();
		} else if (input != null) {
			Object[] expanded = viewer.getExpandedElements();
			// A selection is not carried over to a new input.
			viewer.getTree().deselectAll();
			viewer.setInput(input);
			viewer.setExpandedElements(expanded);
		}
		if (isExpandAll()) {
			viewer.expandAll();
		}
	}

	public static class ListenerAdapter extends TreeViewer {
		private Item expanding = null;

		ListenerAdapter(Composite parent) {
			// As JFace's default: GTK selects the first row of a single-selection tree on focus.
			super(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
			getTree().addListener(SWT.Expand, event -> expanding = (Item) event.item);
			getTree().addListener(SWT.Collapse, event -> expanding = null);
		}

		/** An item counts as expanded while it expands, so that a binding then keeps its children. */
		protected boolean getExpanded(Item item) {
			return item == expanding || super.getExpanded(item);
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
