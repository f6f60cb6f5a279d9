/*
 * Shows a two-column tree of node names and view status, built from the TreeDataModel in a
 * TableTreeModel container stored in the session. getDataBinding builds the whole tree once and
 * records its top item in the container. After that it rebuilds only the container's current node.
 * Rows take the status from an ObjectRights on each node. The status column is left blank for a
 * Folder node whose folderId is -100. A label provider must be set before binding, since rows are
 * filled through it without a null check.
 */
package com.bo.secviewer.ui.control;

import com.bo.repo_proxy.serialization.Folder;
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

public class UsersTableTreeControl extends BaseCustomTableTreeControl {

	private TreeDataModel homeModel = null;
	private TreeLabelProvider labelProvider = null;
	
	
	public UsersTableTreeControl(Composite parent, int style) {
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
		
		// The label provider, when set, is disposed along with the tree widget.
		getListenerAdapter().addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent disposeevent) {
				// dispose lable provider
				if(getLabelProvider() != null){
					getLabelProvider().dispose();
				}

			}
		});
		
	}
	protected Object getDataBinding(Object input) {
		if (input != null) {
			TableTreeModel tableTreeContainer = (TableTreeModel) input;
			// Without a recorded root, old items are cleared and the full model is rendered under
			// a single new top-level item, which later calls reuse.
			if (tableTreeContainer.getRootNode() == null) {
				getListenerAdapter().removeAll();
				TreeDataModel treeDataModel = tableTreeContainer.getTreeModel();
				TreeItem rootItem = createTreeItem();
				this.setTreeContents(rootItem, treeDataModel);	
				tableTreeContainer.setRootNode(rootItem);
			} else {
				// Re-renders only this item's subtree from its stored model; a null current node
				// changes nothing.
				TreeItem treeItem = tableTreeContainer.getCurrentNode();
				if(treeItem != null) {
					this.setTreeContents(treeItem, (TreeDataModel) treeItem.getData(TableTreeModel.TREE_MODEL));
				}
			}
		}
		return homeModel;
	}
	private TreeItem createTreeItem() {
		return new TreeItem(getListenerAdapter(), 0);
	}
	private void setTreeContents(TreeItem rootItem, TreeDataModel treeDataModel) {
		// Children are cleared first so a rebuild does not append them twice.
		rootItem.removeAll();	
		setTreeItemContents(rootItem, treeDataModel);
		
	}
	
	protected void setTreeItemContents(TreeItem rootItem, TreeDataModel treeDataModel) {
		String folderName = treeDataModel.getValue();				
		// The status comes from right ID 3 of the ObjectRights. TRUE gives "Granted"; a missing
		// ObjectRights, a null right or FALSE gives "Denied" and the image for false.
		ObjectRights objectRights  = (ObjectRights) treeDataModel.getData("RIGHT_ID");
		String view = "Denied";
		Boolean access = null;
		if (objectRights != null) {
			access = (Boolean)objectRights.getRight(3);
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
		// A Folder user object with folderId -100 gets empty text and no image in column 1. Every
		// other node shows the computed status.
		if (treeDataModel.getUserObject() instanceof Folder && ((Folder) treeDataModel.getUserObject()).folderId == -100) {
			rootItem.setText(1, "");
			rootItem.setImage(1, null);
		} else {
			rootItem.setText(1, view);
			rootItem.setImage(1, this.getLabelProvider().getImage(access));
		}
		
		// The stored model lets refresh and later rebuilds find this item's data.
		rootItem.setData(TableTreeModel.TREE_MODEL, treeDataModel);			
		List childern = treeDataModel.getTreeElements();
		// One new child item per child model, in list order, filled recursively depth first.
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
	 * Updates only column 0; the status column and children stay unchanged.
	 */
	public void refresh(TreeItem treeItem) {
		TreeDataModel rootNode = (TreeDataModel) treeItem.getData(TableTreeModel.TREE_MODEL);
		treeItem.setText(0, rootNode.getValue());
		treeItem.setImage(0, this.getLabelProvider().getImage(rootNode));
		
	}
	
	/**
	 * The container is kept per data context under the session key "allUsersList".
	 */
	public TableTreeModel getContainer(String dataContext) {
		return (TableTreeModel) SessionManager.getInstance().getAttribute(dataContext, "allUsersList");
	}
	
	public void setContainer(String dataContext, TableTreeModel tableTreeContainer) {
		SessionManager.getInstance().setAttribute(dataContext, "allUsersList", tableTreeContainer);
	}
	
	
	public LabelProvider getLabelProvider() {
		return labelProvider;
	}
	public void setLabelProvider(TreeLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}
	
}
