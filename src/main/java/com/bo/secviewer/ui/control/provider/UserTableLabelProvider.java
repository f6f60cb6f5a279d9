/*
 * Gives each row of the user table its text: every column of a row shows the user's title, and no
 * column has an image.
 */
package com.bo.secviewer.ui.control.provider;

import com.crystaldecisions.sdk.plugin.desktop.user.IUser;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;

/**
 * Labels of the user table: each row shows the user's title.
 */
public class UserTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	public UserTableLabelProvider(Table table, boolean showTitle) {
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// The element must be an IUser, whatever the column index.
		return ((IUser) element).getTitle();
	}
}
