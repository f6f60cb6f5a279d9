/*
 * Builds an information MessageDialog over the active shell, with the VersionInfo constants on
 * separate lines and a single OK button. It hands the dialog to EventDelegator.open and reports
 * status "true" without looking at the dialog's result.
 */
package com.bo.secviewer.command;

import com.bo.secviewer.version.VersionInfo;
import com.bo.ui.framework.internal.core.BaseCommand;
import com.bo.ui.framework.internal.core.EventDelegator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Shows the About dialog with the version, build number and build date.
 */
public class ShowHelpCommand extends BaseCommand {

	public ShowHelpCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		// Display.getCurrent() is non-null only on the SWT user-interface thread, so this command
		// must run there.
		EventDelegator.open(new MessageDialog(Display.getCurrent().getActiveShell(), "About", null,
				"Security Viewer\n\nVersion: " + VersionInfo.VERSION + "\nBuild number: " + VersionInfo.BUILD_NUMBER
						+ "\nBuild date: " + VersionInfo.BUILD_DATE, MessageDialog.INFORMATION, 0, "OK"));
		status.setStatus("true");
		return status;
	}
}
