/*
 * Reads the principal from PrincipalHelper and the selected right and object from the event. It
 * asks getRightSources for the entries behind that right and builds a message: the right's
 * description and value, then one line per entry giving its value, object kind and name, and
 * principal kind and name. The message is shown in an information dialog through EventDelegator.
 * Any exception is printed and reported as status "false".
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.RightEntry;
import com.bo.repo_proxy.serialization.SecurityRight;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.internal.core.BaseCommand;
import com.bo.ui.framework.internal.core.EventDelegator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Shows where the effective value of "selectedRight" on the event's object comes from: the entries,
 * on the object or the nearest parent folder that sets it, for the principal or its groups.
 */
public class ShowInheritanceCommand extends BaseCommand {

	public ShowInheritanceCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		int principalId = PrincipalHelper.getPrincipal(getDataContext());
		SecurityRight right = (SecurityRight) getEventData().getEventArgument("selectedRight");
		Object object = getEventData().getEventArgument("ObjectEvent.Rights.Object");
		try {
			// The list starts empty, so with no object or no principal (-1) the repository is not
			// queried and the dialog still opens with the "set neither" line.
			List sources = new ArrayList();
			if (object != null && principalId != -1) {
				sources = repoProxy.getSecurityFacade().getRightSources(
						repoProxy.getSessionRegistry(logonToken.logonToken()), new ObjectIdentifier(object),
						principalId, right.getId());
			}
			// The headline value is the one carried by the SecurityRight from the event; it is not
			// recomputed from the entries listed below it.
			StringBuffer message = new StringBuffer(right.getDescription() + ": "
					+ (right.isGranted() ? "Granted" : "Denied") + "\n");
			if (sources.isEmpty()) {
				message.append("\nSet neither on this object nor on its folders, for the principal or its groups.");
			}
			for (Iterator iter = sources.iterator(); iter.hasNext();) {
				RightEntry entry = (RightEntry) iter.next();
				// Each entry gives one line such as: Denied on Folder "Reports" to Group "Staff".
				// The kind strings are shown exactly as the entry holds them, and entries keep the
				// order returned.
				message.append("\n" + (entry.granted ? "Granted" : "Denied") + " on " + entry.objectKind + " \""
						+ entry.objectName + "\" to " + entry.principalKind + " \"" + entry.principalName + "\"");
			}
			// The dialog is parented to the active shell of the current display, which exists only
			// on the SWT user-interface thread.
			EventDelegator.open(new MessageDialog(Display.getCurrent().getActiveShell(), "Right Inheritance", null,
					message.toString(), MessageDialog.INFORMATION, 0, "OK"));
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}
}
