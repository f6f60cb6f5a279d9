package com.bo.secviewer.model;

import com.bo.ui.framework.data.providers.model.TreeDataModel;

import org.eclipse.swt.widgets.TreeItem;

/**
 * Container of a tree table: the model tree, the root item built from it, and the item whose
 * children the next binding rebuilds.
 */
public class TableTreeModel {
	/**
	 * Key under which each tree item keeps its TreeDataModel.
	 */
	public static final String TREE_MODEL = "TREE_MODEL";

	private TreeDataModel treeModel = null;

	private TreeItem rootNode = null;

	private TreeItem currentNode = null;

	public TreeDataModel getTreeModel() {
		return treeModel;
	}

	public void setTreeModel(TreeDataModel treeModel) {
		this.treeModel = treeModel;
	}

	public TreeItem getRootNode() {
		return rootNode;
	}

	public void setRootNode(TreeItem rootNode) {
		this.rootNode = rootNode;
	}

	public TreeItem getCurrentNode() {
		return currentNode;
	}

	public void setCurrentNode(TreeItem currentNode) {
		this.currentNode = currentNode;
	}
}
