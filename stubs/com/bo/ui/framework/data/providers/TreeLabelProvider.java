// Stand-in for the UI framework: a label provider showing a tree model's value.
package com.bo.ui.framework.data.providers;

import com.bo.ui.framework.data.providers.model.TreeDataModel;

import org.eclipse.jface.viewers.LabelProvider;

public class TreeLabelProvider extends LabelProvider {
	public String getText(Object element) {
		return element instanceof TreeDataModel ? ((TreeDataModel) element).getValue() : super.getText(element);
	}
}
