/*
 * Shows a two-column tree of node names and view status, built from the TreeDataModel in a
 * TableTreeModel container stored in the session. On the first binding, a "DUMMY" child is
 * appended to the model and the whole tree is built. The top item is then recorded in the
 * container. Later bindings re-render only the container's current node, using the model stored on
 * that item. Status comes from an ObjectRights on each node. A label provider must be set before
 * binding.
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

public class UniverseTableTreeControl extends BaseCustomTableTreeControl {
	private TreeDataModel homeModel = null;
	private TreeLabelProvider labelProvider = null;

	public UniverseTableTreeControl(Composite parent, int style) {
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

		// The label provider, if set, is disposed together with the tree widget.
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
			// Without a recorded root, old items are cleared and the full model is rendered under
			// one new top-level item.
			if (tableTreeContainer.getRootNode() == null) {
				getListenerAdapter().removeAll();
				TreeDataModel treeDataModel = tableTreeContainer.getTreeModel();
				// The "DUMMY" node is added to the container's own model, so it becomes the root
				// item's last child row. Having no "RIGHT_ID" data, that row shows "Denied".
				treeDataModel.add(createDummyNode());
				TreeItem rootItem = createTreeItem();
				this.setTreeContents(rootItem, treeDataModel);
				tableTreeContainer.setRootNode(rootItem);
			} else {
				// Rebuilds just this item's subtree; a null current node changes nothing.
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
		// Removing children first keeps a rebuild from adding a second copy of the subtree.
		rootItem.removeAll();
		setTreeItemContents(rootItem, treeDataModel);

	}

	/**
	 * Refreshes only column 0 from the stored model; the view column and children are untouched.
	 */
	public void refresh(TreeItem treeItem) {
		TreeDataModel rootNode = (TreeDataModel) treeItem
				.getData(TableTreeModel.TREE_MODEL);
		treeItem.setText(0, rootNode.getValue());
		treeItem.setImage(0, this.getLabelProvider().getImage(rootNode));

	}

	protected void setTreeItemContents(TreeItem rootItem,
			TreeDataModel treeDataModel) {
		String folderName = treeDataModel.getValue();
		// The view column reads right ID 3 from the node's ObjectRights. TRUE shows "Granted"; no
		// ObjectRights, a null right or FALSE shows "Denied" with the image for false.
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
		// The item keeps its model so refresh and later rebuilds can work from the item alone.
		rootItem.setData(TableTreeModel.TREE_MODEL, treeDataModel);
		List childern = treeDataModel.getTreeElements();
		// Children are rendered depth first, one new child item per model in list order.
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
	 * The container is stored per data context under the session key "rootUnvFolders".
	 */
	public TableTreeModel getContainer(String dataContext) {
		return (TableTreeModel) SessionManager
				.getInstance().getAttribute(dataContext, "rootUnvFolders");
	}

	public void setContainer(String dataContext,
			TableTreeModel tableTreeContainer) {
		SessionManager.getInstance().setAttribute(dataContext,
				"rootUnvFolders", tableTreeContainer);
	}

	private TreeDataModel createDummyNode() {
		return new TreeDataModel("DUMMY");
	}

	public LabelProvider getLabelProvider() {
		return labelProvider;
	}

	public void setLabelProvider(TreeLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}

}
