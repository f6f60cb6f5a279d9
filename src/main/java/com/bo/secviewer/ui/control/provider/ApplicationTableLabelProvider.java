package com.bo.secviewer.ui.control.provider;

/**
 * Labels of the application tree table, as for the other tree tables.
 */
public class ApplicationTableLabelProvider extends ObjectsLabelProvider {

	public ApplicationTableLabelProvider(Class owner) {
		super(owner);
	}
}
