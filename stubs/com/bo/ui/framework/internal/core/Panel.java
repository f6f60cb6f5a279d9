// Stand-in for the UI framework: a panel with its data context, event delegator and status bar.
package com.bo.ui.framework.internal.core;

import com.bo.ui.framework.internal.session.SessionManager;
import com.bo.ui.framework.internal.status.Navigator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Each panel has a data context of its own. Status levels: 1 information, 2 warning, 3 error.
 */
public abstract class Panel extends Composite {
	private static int panels = 0;

	protected SessionManager session = SessionManager.getInstance();

	private final String dataContext = "panel" + (++panels);

	private final EventDelegator eventDelegator = new EventDelegator(this);

	private Label statusBar = null;

	public Panel(Composite parent, int style) {
		super(parent, style);
	}

	public abstract void buildControls();

	public String getDataContext() {
		return dataContext;
	}

	public EventDelegator getEventDelegator() {
		return eventDelegator;
	}

	public void setStatusBar(Label statusBar) {
		this.statusBar = statusBar;
	}

	public void updateStatusBar(int level, String message) {
		if (statusBar != null && !statusBar.isDisposed()) {
			statusBar.setText((level >= 3 ? "Error: " : level == 2 ? "Warning: " : "") + message);
			statusBar.update();
		}
	}

	public Navigator createNavigator(String name, Composite parent, int style) {
		Navigator navigator = new Navigator(parent, style);
		navigator.setData("WIDGET_DATA", name);
		return navigator;
	}

	/** Closing the window asks this question and closes on Yes only. */
	public void setCloseDialogMsg(final String message) {
		getShell().addListener(SWT.Close, event -> event.doit = eventDelegator.openDialog(getShell().getText(), message));
	}
}
