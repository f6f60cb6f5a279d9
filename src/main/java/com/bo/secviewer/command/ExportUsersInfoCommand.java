/*
 * Reads the proxy, the token and the "selectedGroup" from the session, and the target file from
 * the export event. It writes a header line, then one line per member of the group in the order
 * getUserList returns them. Any failure is printed and reported as status "false", and
 * try-with-resources closes the writer in both cases.
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.repo_proxy.serialization.UserGroup;
import com.bo.ui.framework.internal.core.BaseCommand;
import com.crystaldecisions.sdk.plugin.desktop.user.IUser;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Iterator;

/**
 * Writes a CSV file of the users of "selectedGroup": one row per user with its id and name.
 */
public class ExportUsersInfoCommand extends BaseCommand {

	public ExportUsersInfoCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		UserGroup group = (UserGroup) session.getAttribute(getDataContext(), "selectedGroup");
		try (PrintWriter out = new PrintWriter(new FileWriter((String) getEventData().getEventArgument("ExportEvent.FileName")))) {
			out.println("\"Id\",\"Name\"");
			for (Iterator iter = repoProxy.getSecurityFacade().getUserList(
					repoProxy.getSessionRegistry(logonToken.logonToken()), new ObjectIdentifier(group.groupId), -1)
					.collection.iterator(); iter.hasNext();) {
				IUser user = (IUser) iter.next();
				// The id is written unquoted as a number. The title is quoted with inner quotes
				// doubled, so a name containing a comma stays in one column.
				out.println(user.getID() + ",\"" + user.getTitle().replace("\"", "\"\"") + "\"");
			}
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}
}
