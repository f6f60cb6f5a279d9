package com.bo.secviewer.ui.control.provider;

import com.bo.repo_proxy.serialization.Application;
import com.bo.repo_proxy.serialization.DataConnection;
import com.bo.repo_proxy.serialization.Document;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.LightUniverse;
import com.bo.repo_proxy.serialization.UserGroup;
import com.bo.ui.framework.data.providers.TreeLabelProvider;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.StyleManager;
import com.crystaldecisions.sdk.plugin.desktop.user.IUser;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Labels of the tree tables: a node shows its value and an image for the type of its user object;
 * a Boolean shows the granted or denied image. Images are loaded from "images/" beside the given
 * class.
 */
public class ObjectsLabelProvider extends TreeLabelProvider {
	private final Class owner;

	public ObjectsLabelProvider(Class owner) {
		this.owner = owner;
	}

	public Image getImage(Object element) {
		String image = null;
		if (element instanceof Boolean) {
			image = ((Boolean) element).booleanValue() ? "granted" : "denied";
		} else {
			Object object = ((TreeDataModel) element).getUserObject();
			if (object instanceof Folder) {
				image = "folder";
			} else if (object instanceof Document) {
				image = "document";
			} else if (object instanceof LightUniverse) {
				image = "universe";
			} else if (object instanceof DataConnection) {
				image = "connection";
			} else if (object instanceof Application) {
				image = "application";
			} else if (object instanceof UserGroup) {
				image = "group";
			} else if (object instanceof IUser) {
				image = "user";
			} else {
				return null;
			}
		}
		return StyleManager.getInstance(Display.getCurrent()).getImage(owner, "images/" + image + ".gif");
	}
}
