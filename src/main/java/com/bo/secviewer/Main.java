/*
 * Checks for exactly three arguments, builds a RepositoryProxy from the repository file and logs
 * on, then builds the window. open puts the proxy, the token and the display options into the
 * session under the panel's data context and runs InitConnectionCommand. Only when that command
 * does not report "false" does open build the panel's controls and fire the home view's
 * refreshUserGroup event. main then runs the SWT event loop until the shell is disposed. A logon
 * exception or an unread repository ends the process with a message on standard error and exit
 * status 1.
 */
package com.bo.secviewer;

import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.secviewer.command.InitConnectionCommand;
import com.bo.secviewer.ui.panel.SecurityMainPanel;
import com.bo.ui.framework.internal.core.CommandStatus;
import com.bo.ui.framework.internal.session.SessionManager;

import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Starts the viewer: logs on to the repository with a user name and password, then opens the main
 * panel with the user groups loaded.
 */
public class Main {

	public static void main(String[] args) {
		// Any argument count other than three prints the usage and exits with status 1.
		if (args.length != 3) {
			System.err.println("Usage: Main <repository file> <user name> <password>");
			System.exit(1);
		}
		RepositoryProxy repoProxy = null;
		SessionInfo logonToken = null;
		try {
			repoProxy = new RepositoryProxy(args[0]);
			// If either the proxy constructor or the logon throws, only the exception message is
			// printed and the process exits with status 1.
			logonToken = repoProxy.logon(args[1], args[2]);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}

		Display display = Display.getDefault();
		SecurityMainPanel panel = open(display, repoProxy, logonToken);
		if (panel == null) {
			System.err.println("The repository could not be read.");
			System.exit(1);
		}
		Shell shell = panel.getShell();
		// The usual SWT loop dispatches pending events, sleeps when none are queued and stops once
		// the main shell is disposed; the display is disposed after that.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Opens the main window for a session.
	 * 
	 * @return the main panel, or null when the repository could not be read
	 */
	public static SecurityMainPanel open(Display display, RepositoryProxy repoProxy, SessionInfo logonToken) {
		// A one-column GridLayout gives the panel all the spare space and puts a bordered label
		// below it, which the panel receives as its status bar.
		Shell shell = new Shell(display);
		shell.setText("Security Viewer");
		shell.setLayout(new GridLayout());
		SecurityMainPanel panel = new SecurityMainPanel(shell, SWT.NONE);
		panel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Label statusBar = new Label(shell, SWT.BORDER);
		statusBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		panel.setStatusBar(statusBar);

		// These attributes are keyed by the panel's data context, which the commands in this
		// package read through getDataContext(). They must be set before the connection command
		// runs, because the commands look up "repoProxy", "logonToken" and "SelectedLanguage"
		// there.
		String dataContext = panel.getDataContext();
		SessionManager session = SessionManager.getInstance();
		session.setAttribute(dataContext, "repoProxy", repoProxy);
		session.setAttribute(dataContext, "logonToken", logonToken);
		session.setAttribute(dataContext, "pageSize", "10");
		session.setAttribute(dataContext, "displayViewColumn", Boolean.TRUE);
		session.setAttribute(dataContext, "sortObjColumn", Boolean.FALSE);
		session.setAttribute(dataContext, "SelectedLanguage", Locale.ENGLISH);

		// The command gets the data context and a null second element; its CommandStatus string
		// decides whether the window is kept.
		CommandStatus status = (CommandStatus) new InitConnectionCommand(new Object[] { dataContext, null }).execute();
		// On "false" the shell is disposed together with its half-built panel, and null makes main
		// exit; any other status carries on.
		if ("false".equals(status.getStatus())) {
			shell.dispose();
			return null;
		}

		// Controls are built only after the connection succeeds, and the "refreshUserGroup" event
		// loads the group tree before the 1250 by 750 window opens.
		panel.buildControls();
		panel.getEventDelegator().triggerEvent("home", "refreshUserGroup", false, null);
		shell.setSize(1250, 750);
		shell.open();
		return panel;
	}
}
