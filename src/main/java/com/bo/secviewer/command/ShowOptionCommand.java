package com.bo.secviewer.command;

import com.bo.secviewer.ui.dialog.OptionsDialog;
import com.bo.ui.framework.internal.core.BaseCommand;
import com.bo.ui.framework.internal.core.EventDelegator;

import org.eclipse.swt.widgets.Display;

/**
 * Opens the Properties dialog, which stores the options in the session on OK.
 */
public class ShowOptionCommand extends BaseCommand {

	public ShowOptionCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		EventDelegator.open(new OptionsDialog(Display.getCurrent().getActiveShell(), getDataContext()));
		status.setStatus("true");
		return status;
	}
}
