package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.repo_proxy.serialization.UserGroup;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the user groups. Given "selectedUserGrpFolder", it reloads the subgroups of that node;
 * otherwise it stores the whole group hierarchy in a new container "userGroup".
 */
public class RefreshUserGroupCommand extends BaseCommand {

	public RefreshUserGroupCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		try {
			InternalSessionInfo intSessInfo = repoProxy.getSessionRegistry(logonToken.logonToken());
			TreeDataModel model = getEventData() == null ? null
					: (TreeDataModel) getEventData().getEventArgument("selectedUserGrpFolder");
			if (model != null) {
				model.removeAllChild();
				model.addAll(buildGroups(repoProxy, intSessInfo, ((UserGroup) model.getUserObject()).groupId, -1));
			} else {
				Folder groupsFolder = repoProxy.getFolderFacade().getRootFolderWithRights(intSessInfo, 64, -1);
				TreeDataModel rootNode = new TreeDataModel(TreeDataModel.ROOT_NODE);
				rootNode.addAll(buildGroups(repoProxy, intSessInfo, groupsFolder.folderId, -1));
				TableTreeModel container = new TableTreeModel();
				container.setTreeModel(rootNode);
				session.setAttribute(getDataContext(), "userGroup", container);
			}
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}

	/**
	 * Creates a node for each group under the given parent, holding its own subgroups, with the
	 * principal's rights as "RIGHT_ID".
	 * 
	 * @param parentId
	 *            a group, or the groups root folder for the top-level groups
	 * @param principalId
	 *            the principal, or -1 for no rights
	 * @return the group nodes
	 */
	static List buildGroups(RepositoryProxy repoProxy, InternalSessionInfo intSessInfo, int parentId,
			int principalId) {
		List children = new ArrayList();
		for (Iterator iter = repoProxy.getSecurityFacade().getUserGroupList(intSessInfo,
				new ObjectIdentifier(parentId), principalId).collection.iterator(); iter.hasNext();) {
			UserGroup group = (UserGroup) iter.next();
			TreeDataModel groupNode = new TreeDataModel(group.groupName);
			groupNode.setUserObject(group);
			groupNode.setData("RIGHT_ID", group.groupRights);
			groupNode.addAll(buildGroups(repoProxy, intSessInfo, group.groupId, principalId));
			children.add(groupNode);
		}
		return children;
	}
}
