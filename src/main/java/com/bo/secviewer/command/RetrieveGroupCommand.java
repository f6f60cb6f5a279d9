/*
 * Gets the principal from PrincipalHelper and fetches the root folder for kind 64 with that
 * principal's rights. Under it, it hangs the nodes from RefreshUserGroupCommand.buildGroups, which
 * recurses through the subgroups with the same principal. The tree is wrapped in a new
 * TableTreeModel that replaces "allGroupList". An exception leaves the previous value in place and
 * returns status "false".
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;

/**
 * Stores the groups root folder with the whole group hierarchy below it, each with the
 * principal's rights, as a new "allGroupList" tree.
 */
public class RetrieveGroupCommand extends BaseCommand {

	public RetrieveGroupCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		int principalId = PrincipalHelper.getPrincipal(getDataContext());
		try {
			InternalSessionInfo sessionRegistry = repoProxy.getSessionRegistry(logonToken.logonToken());
			Folder rootFolder = repoProxy.getFolderFacade().getRootFolderWithRights(sessionRegistry, 64, principalId);
			TreeDataModel topNode = new TreeDataModel(rootFolder.folderName);
			topNode.setUserObject(rootFolder);
			// The root stores the folder's rights object unconverted, unlike
			// RetrieveApplicationCommand, which reduces it to a Boolean.
			topNode.setData("RIGHT_ID", rootFolder.folderRights);
			// Passing the principal id rather than -1 makes buildGroups attach that principal's
			// rights to every group at every depth.
			topNode.addAll(RefreshUserGroupCommand.buildGroups(repoProxy, sessionRegistry, rootFolder.folderId,
					principalId));
			TableTreeModel model = new TableTreeModel();
			model.setTreeModel(topNode);
			session.setAttribute(getDataContext(), "allGroupList", model);
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}
}
