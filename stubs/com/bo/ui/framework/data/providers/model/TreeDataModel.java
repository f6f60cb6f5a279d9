// Stand-in for the UI framework's tree model: a node with a value, a user object, keyed data and children.
package com.bo.ui.framework.data.providers.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeDataModel {
	public static final String ROOT_NODE = "ROOT_NODE";

	private final String value;

	private final boolean leaf;

	private Object userObject = null;

	private final Map<String, Object> data = new HashMap<>();

	private final List children = new ArrayList();

	private TreeDataModel parent = null;

	private boolean expanded = false;

	private boolean selected = false;

	public TreeDataModel(String value) {
		this(value, false);
	}

	/** A leaf node never shows children. */
	public TreeDataModel(String value, boolean leaf) {
		this.value = value;
		this.leaf = leaf;
	}

	public String getValue() {
		return value;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public Object getData(String key) {
		return data.get(key);
	}

	public void setData(String key, Object value) {
		data.put(key, value);
	}

	public void add(TreeDataModel child) {
		insert(child, children.size());
	}

	public void addAll(List nodes) {
		for (Object node : nodes) {
			add((TreeDataModel) node);
		}
	}

	@SuppressWarnings("unchecked")
	public void insert(TreeDataModel child, int index) {
		child.parent = this;
		children.add(index, child);
	}

	public void removeAllChild() {
		children.clear();
	}

	public List getTreeElements() {
		return children;
	}

	public TreeDataModel getParent() {
		return parent;
	}

	/** The parent's path, names joined by "/"; null for a node at the top. */
	public String getPath() {
		if (parent == null) {
			return null;
		}
		String path = parent.getPath();
		return path == null ? parent.value : path + "/" + parent.value;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
