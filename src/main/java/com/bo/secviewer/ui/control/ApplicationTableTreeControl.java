/*
 * Shows a two-column tree of node names and their granted-or-denied view status, built from the
 * TreeDataModel held in a TableTreeModel container kept in the session. On the first call,
 * getDataBinding builds the whole tree and records the top item in the container. Later calls
 * rebuild only the container's current node. setTreeItemContents fills each row through the label
 * provider and recurses into the children. A label provider must be set before binding, since rows
 * and refresh use it without a null check.
 */
package com.bo.secviewer.ui.control;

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

public class ApplicationTableTreeControl extends BaseCustomTableTreeControl {
	private TreeDataModel homeModel = null;
	private TreeLabelProvider labelProvider = null;

	public ApplicationTableTreeControl(Composite parent, int style) {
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
		
		// Releases the label provider's resources when the tree widget is disposed; a null
		// provider is skipped.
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
			// No recorded root means a first display: clear any old items and build the full tree
			// under one new top-level item, which later calls reuse.
			if (tableTreeContainer.getRootNode() == null) {
				getListenerAdapter().removeAll();
				TreeDataModel treeDataModel = tableTreeContainer.getTreeModel();
				TreeItem rootItem = createTreeItem();
				this.setTreeContents(rootItem, treeDataModel);	
				tableTreeContainer.setRootNode(rootItem);
			} else {
				// A null current node leaves the tree unchanged.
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
		// Children are removed first so a rebuild does not append a second copy of the subtree.
		rootItem.removeAll();
		setTreeItemContents(rootItem, treeDataModel);
		
	}
	protected void setTreeItemContents(TreeItem rootItem, TreeDataModel treeDataModel) {
		String folderName = treeDataModel.getValue();				
		String view = "Denied";
		// Here "RIGHT_ID" holds a Boolean: TRUE gives "Granted", while FALSE or a missing value
		// gives "Denied" and the image for false.
		Boolean granted = (Boolean) treeDataModel.getData("RIGHT_ID");
		if (granted != null && granted) {
			view = "Granted";
		}
		if (granted == null) {
			granted = new Boolean(false);
		}
		rootItem.setText(0, folderName);
		Image image = this.getLabelProvider().getImage(treeDataModel);
		rootItem.setImage(0, image);
		rootItem.setText(1, view);
		rootItem.setImage(1, this.getLabelProvider().getImage(granted));
		// Stored so refresh and later rebuilds can map the item back to its model.
		rootItem.setData(TableTreeModel.TREE_MODEL, treeDataModel);			
		List childern = treeDataModel.getTreeElements();
		if (childern != null && childern.size() > 0) {
			// Depth first, in list order: children A and B yield A, then A's subtree, then B.
			Iterator iter = childern.iterator();
			while (iter.hasNext()) {
				TreeDataModel childNode = (TreeDataModel) iter.next();
				TreeItem childItem = new TreeItem(rootItem, 0);
				this.setTreeItemContents(childItem, childNode);
			}
		}
		
	}
	
	/**
	 * Only column 0 is updated; the view column and the children stay as they were.
	 */
	public void refresh(TreeItem treeItem) {
		TreeDataModel rootNode = (TreeDataModel) treeItem.getData(TableTreeModel.TREE_MODEL);
		treeItem.setText(0, rootNode.getValue());
		treeItem.setImage(0, this.getLabelProvider().getImage(rootNode));
		
	}
	
	/**
	 * Kept in the session per data context under "appList", so the recorded root item survives
	 * between bindings in that context.
	 */
	public TableTreeModel getContainer(String dataContext) {
		return (TableTreeModel) SessionManager.getInstance().getAttribute(dataContext, "appList");
	}
	
	public void setContainer(String dataContext, TableTreeModel tableTreeContainer) {
		SessionManager.getInstance().setAttribute(dataContext, "appList", tableTreeContainer);
	}
	
	
	public LabelProvider getLabelProvider() {
		return labelProvider;
	}
	public void setLabelProvider(TreeLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}
	
}
