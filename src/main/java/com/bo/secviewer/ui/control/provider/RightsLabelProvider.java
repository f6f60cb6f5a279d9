package com.bo.secviewer.ui.control.provider;

import com.bo.ui.framework.data.providers.TreeLabelProvider;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.StyleManager;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Labels of the rights tree. A right node (one with a "RIGHT_ID") shows its description and value,
 * with the granted, denied or unset image; a category shows its name alone.
 */
public class RightsLabelProvider extends TreeLabelProvider {
	private final Class owner;

	public RightsLabelProvider(Class owner) {
		this.owner = owner;
	}

	public String getText(Object element) {
		TreeDataModel model = (TreeDataModel) element;
		Object right = model.getUserObject();
		if (model.getData("RIGHT_ID") == null || right == null) {
			return model.getValue();
		}
		return model.getValue() + ": " + (((Boolean) right).booleanValue() ? "Granted" : "Denied");
	}

	public Image getImage(Object element) {
		TreeDataModel model = (TreeDataModel) element;
		if (model.getData("RIGHT_ID") == null) {
			return null;
		}
		Object right = model.getUserObject();
		String image = right == null ? "unset" : ((Boolean) right).booleanValue() ? "granted" : "denied";
		return StyleManager.getInstance(Display.getCurrent()).getImage(owner, "images/" + image + ".gif");
	}
}
