package com.bo.secviewer.ui.control.provider;

/**
 * Labels of the connection tree table, as for the other tree tables.
 */
public class ConnectionLabelProvider extends ObjectsLabelProvider {

	public ConnectionLabelProvider(Class owner) {
		super(owner);
	}
}
