package com.bo.secviewer.ui.control;

import com.bo.repo_proxy.serialization.UserGroup;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.secviewer.ui.control.provider.UsersTreeLabelProvider;
import com.bo.ui.framework.customcontrols.BaseCustomTreeControl;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.session.SessionManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Tree of the user groups, bound to the container "userGroup". Each item carries its
 * TreeDataModel both as its data and under TableTreeModel.TREE_MODEL.
 */
public class UserGroupTreeControl extends BaseCustomTreeControl {

	public UserGroupTreeControl(Composite parent, int style) {
		super(parent, style);
		this.createContents();
		getListenerAdapter().setLabelProvider(new UsersTreeLabelProvider(getClass()));
		// The viewer creates the children of an item when it expands, before the panel's listener
		// runs; they get their model key here.
		getListenerAdapter().getTree().addListener(SWT.Expand,
				event -> tagItems(((TreeItem) event.item).getItems()));
	}

	protected Object getDataBinding(Object input) {
		return input == null ? null : ((TableTreeModel) input).getTreeModel();
	}

	public void updateBinding(Object value) {
		super.updateBinding(value);
		tagItems(getListenerAdapter().getTree().getItems());
	}

	/**
	 * Updates the item's label only; its children are left as they are.
	 */
	public void refresh(TreeItem treeItem) {
		getListenerAdapter().update(treeItem.getData(), null);
	}

	public TableTreeModel getContainer(String dataContext) {
		return (TableTreeModel) SessionManager.getInstance().getAttribute(dataContext, "userGroup");
	}

	/**
	 * Binds the tree to the current container, then selects again the group in "selectedGroup"
	 * when it is shown.
	 */
	public void keepSelected() {
		updateBinding(getContainer(getDataContext()));
		UserGroup group = (UserGroup) SessionManager.getInstance().getAttribute(getDataContext(), "selectedGroup");
		TreeItem item = group == null ? null : findShown(getListenerAdapter().getTree().getItems(), group.groupId);
		if (item != null) {
			getListenerAdapter().getTree().setSelection(item);
		}
	}

	private TreeItem findShown(TreeItem[] items, int groupId) {
		for (TreeItem item : items) {
			TreeDataModel model = (TreeDataModel) item.getData();
			if (model != null && ((UserGroup) model.getUserObject()).groupId == groupId) {
				return item;
			}
			TreeItem found = item.getExpanded() ? findShown(item.getItems(), groupId) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void tagItems(TreeItem[] items) {
		for (TreeItem item : items) {
			item.setData(TableTreeModel.TREE_MODEL, item.getData());
			tagItems(item.getItems());
		}
	}
}
