/*
 * Shows a two-column tree of node names and view status, built from the TreeDataModel in a
 * TableTreeModel container kept in the session. getDataBinding renders the whole model once and
 * records the top item as the container's root. Later calls re-render only the container's current
 * node from the model stored on that item. Each row gets its name, an image and "Granted" or
 * "Denied" from an ObjectRights on the node. A label provider must be set before binding, as it is
 * used without a null check.
 */
package com.bo.secviewer.ui.control;

import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.ui.framework.customcontrols.BaseCustomTableTreeControl;
import com.bo.ui.framework.data.providers.TreeLabelProvider;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.session.SessionManager;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class UserGroupsTableTreeControl extends BaseCustomTableTreeControl {
	private TreeDataModel homeModel = null;
	private TreeLabelProvider labelProvider = null;

	public UserGroupsTableTreeControl(Composite parent, int style) {
		super(parent, style);
		this.createContents();

	}

	protected void createContents() {
		super.createContents();
		TreeColumn column1 = new TreeColumn(getListenerAdapter(), SWT.LEFT);
		column1.setText("Name");
		column1.setWidth(300);
		TreeColumn column2 = new TreeColumn(getListenerAdapter(), SWT.LEFT);
		column2.setText("View");
		column2.setWidth(75);
		getListenerAdapter().pack();

		// Disposing the tree widget also disposes a label provider that has been set.
		getListenerAdapter().addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent disposeevent) {
				// dispose lable provider
				if (getLabelProvider() != null) {
					getLabelProvider().dispose();
				}

			}
		});

	}

	protected Object getDataBinding(Object input) {
		if (input != null) {
			TableTreeModel tableTreeContainer = (TableTreeModel) input;
			// First display: old items are cleared and one new top-level item receives the full
			// model before it is recorded as the root.
			if (tableTreeContainer.getRootNode() == null) {
				getListenerAdapter().removeAll();
				TreeDataModel treeDataModel = tableTreeContainer.getTreeModel();
				TreeItem rootItem = createTreeItem();
				this.setTreeContents(rootItem, treeDataModel);
				tableTreeContainer.setRootNode(rootItem);
			} else {
				// A null current node leaves the tree as it is.
				TreeItem treeItem = tableTreeContainer.getCurrentNode();
				if (treeItem != null) {
					this.setTreeContents(treeItem, (TreeDataModel) treeItem
							.getData(TableTreeModel.TREE_MODEL));
				}
			}
		}
		return homeModel;
	}

	private TreeItem createTreeItem() {
		return new TreeItem(getListenerAdapter(), 0);
	}

	private void setTreeContents(TreeItem rootItem, TreeDataModel treeDataModel) {
		// Clearing children first prevents a rebuild from duplicating the subtree.
		rootItem.removeAll();
		setTreeItemContents(rootItem, treeDataModel);

	}

	protected void setTreeItemContents(TreeItem rootItem,
			TreeDataModel treeDataModel) {
		String folderName = treeDataModel.getValue();
		// The view column reads right ID 3 from the ObjectRights. TRUE gives "Granted"; a missing
		// ObjectRights, a null right or FALSE gives "Denied" with the image for false.
		ObjectRights objectRights = (ObjectRights) treeDataModel
				.getData("RIGHT_ID");
		String view = "Denied";
		Boolean access = null;
		if (objectRights != null) {
			access = (Boolean) objectRights.getRight(3);
			if (access != null && access) {
				view = "Granted";
			}
		}
		if (access == null) {
			access = new Boolean(false);
		}
		rootItem.setText(0, folderName);
		Image image = this.getLabelProvider().getImage(treeDataModel);
		rootItem.setImage(0, image);
		rootItem.setText(1, view);
		rootItem.setImage(1, this.getLabelProvider().getImage(access));
		// Storing the model lets refresh and later rebuilds map the item back to it.
		rootItem.setData(TableTreeModel.TREE_MODEL, treeDataModel);
		List childern = treeDataModel.getTreeElements();
		// Children are filled recursively in list order, so children A and B render as A, A's
		// subtree, then B.
		if (childern != null && childern.size() > 0) {
			Iterator iter = childern.iterator();
			while (iter.hasNext()) {
				TreeDataModel childNode = (TreeDataModel) iter.next();
				TreeItem childItem = new TreeItem(rootItem, 0);
				this.setTreeItemContents(childItem, childNode);
			}
		}

	}

	/**
	 * Only column 0 is refreshed; the view column and children keep their current content.
	 */
	public void refresh(TreeItem treeItem) {
		TreeDataModel rootNode = (TreeDataModel) treeItem
				.getData(TableTreeModel.TREE_MODEL);
		treeItem.setText(0, rootNode.getValue());
		treeItem.setImage(0, this.getLabelProvider().getImage(rootNode));

	}

	/**
	 * Kept in the session per data context under "allGroupList", so the recorded root survives
	 * between bindings.
	 */
	public TableTreeModel getContainer(String dataContext) {
		return (TableTreeModel) SessionManager
				.getInstance().getAttribute(dataContext, "allGroupList");
	}

	public void setContainer(String dataContext,
			TableTreeModel tableTreeContainer) {
		SessionManager.getInstance().setAttribute(dataContext, "allGroupList",
				tableTreeContainer);
	}

	public LabelProvider getLabelProvider() {
		return labelProvider;
	}

	public void setLabelProvider(TreeLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}

}
