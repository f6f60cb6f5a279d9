/*
 * Adds to the connection tree table a View column whose width follows the session flag
 * "displayViewColumn", and keeps its container in the session under "rootFolders". The flag is
 * read again on each binding, so a change stored by the Properties dialog shows at the next
 * binding.
 */
package com.bo.secviewer.ui.control;

import com.bo.secviewer.model.TableTreeModel;
import com.bo.ui.framework.internal.session.SessionManager;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Two-column tree table (Name, View) for the document folder tree. The View column is shown only
 * while "displayViewColumn" is true.
 */
public class ObjectTableTreeControl extends ConnectionTableTreeControl {

	public ObjectTableTreeControl(Composite parent, int style) {
		super(parent, style);
	}

	protected Object getDataBinding(Object input) {
		boolean viewShown = Boolean.TRUE.equals(SessionManager.getInstance().getAttribute(
				getDataContext(), "displayViewColumn"));
		TreeColumn viewColumn = getListenerAdapter().getColumn(1);
		// Column 1 is the View column. Width 0 with resizing off keeps it closed and undraggable;
		// a missing or false flag both hide it, and true gives 75 pixels.
		viewColumn.setWidth(viewShown ? 75 : 0);
		viewColumn.setResizable(viewShown);
		return super.getDataBinding(input);
	}

	public TableTreeModel getContainer(String dataContext) {
		return (TableTreeModel) SessionManager.getInstance().getAttribute(dataContext, "rootFolders");
	}

	public void setContainer(String dataContext, TableTreeModel tableTreeContainer) {
		SessionManager.getInstance().setAttribute(dataContext, "rootFolders", tableTreeContainer);
	}
}
