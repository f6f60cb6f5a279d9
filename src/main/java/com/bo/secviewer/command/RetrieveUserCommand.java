/*
 * Takes the "selectedFolder" node from the event. When there is no such node, or no event data, it
 * builds a fresh Users folder node and stores it in a new TableTreeModel as "allUsersList". In
 * both cases the node's children are cleared and rebuilt from the user list with the principal's
 * rights, one node per user. Any exception is printed and reported as status "false".
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.repo_proxy.serialization.User;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;

import java.util.Iterator;

/**
 * Fills a "Users" folder node, folder id -100, with one node per user and the principal's rights
 * on it. Given "selectedFolder", that node is filled; otherwise a new one is stored as
 * "allUsersList".
 */
public class RetrieveUserCommand extends BaseCommand {

	public RetrieveUserCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		int principalId = PrincipalHelper.getPrincipal(getDataContext());
		try {
			InternalSessionInfo sessionRegistry = repoProxy.getSessionRegistry(logonToken.logonToken());
			// getEventData() may be null when the command runs without an event, and that is
			// handled like a missing "selectedFolder".
			TreeDataModel usersNode = getEventData() == null ? null
					: (TreeDataModel) getEventData().getEventArgument("selectedFolder");
			if (usersNode == null) {
				// The folder is made here, not read from the repository. Its -100 id is what
				// ExportUsersCommand checks to write each user under it as its own block.
				Folder usersFolder = new Folder();
				usersFolder.folderId = -100;
				usersFolder.folderName = "Users";
				usersNode = new TreeDataModel(usersFolder.folderName);
				usersNode.setUserObject(usersFolder);
				TableTreeModel model = new TableTreeModel();
				model.setTreeModel(usersNode);
				// The model is stored before the node is filled, so if the user list fails the
				// session holds an empty Users node.
				session.setAttribute(getDataContext(), "allUsersList", model);
			}
			// Clearing first makes the call repeatable: running it again on the same node replaces
			// its users instead of adding to them.
			usersNode.removeAllChild();
			for (Iterator iter = repoProxy.getSecurityFacade().getUserList(sessionRegistry, null, principalId)
					.collection.iterator(); iter.hasNext();) {
				User user = (User) iter.next();
				TreeDataModel userNode = new TreeDataModel(user.name);
				userNode.setUserObject(user);
				userNode.setData("RIGHT_ID", user.userRights);
				usersNode.add(userNode);
			}
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}
}
