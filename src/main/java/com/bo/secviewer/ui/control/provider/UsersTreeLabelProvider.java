package com.bo.secviewer.ui.control.provider;

/**
 * Labels of the user and group trees, as for the other tree tables.
 */
public class UsersTreeLabelProvider extends ObjectsLabelProvider {

	public UsersTreeLabelProvider(Class owner) {
		super(owner);
	}
}
