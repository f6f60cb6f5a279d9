package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.repo_proxy.serialization.UserGroup;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;
import com.bo.ui.framework.internal.core.interfaces.IEventData;
import com.crystaldecisions.sdk.plugin.desktop.user.IUser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the users of a group, sorted by name, into "usersIdCache" and shows the first page of them
 * as "users". For a search ("selectedUserGroup" and "searchUser") only the users whose name
 * contains the text, case ignored, are listed.
 */
public class UserInfoCommand extends BaseCommand {

	public UserInfoCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		IEventData eventData = getEventData();
		UserGroup group = (UserGroup) eventData.getEventArgument("groupObject");
		String searchText = (String) eventData.getEventArgument("searchUser");
		if (group == null) {
			group = (UserGroup) ((TreeDataModel) eventData.getEventArgument("selectedUserGroup")).getUserObject();
		}
		// A newly chosen group is the principal; the user chosen before it is no longer selected.
		if ("GROUP".equals(eventData.getEventArgument("ACTION_TYPE"))) {
			session.setAttribute(getDataContext(), "selectedUser", null);
		}
		try {
			InternalSessionInfo intSessInfo = repoProxy.getSessionRegistry(logonToken.logonToken());
			List users = new ArrayList();
			for (Iterator iter = repoProxy.getSecurityFacade().getUserList(intSessInfo,
					new ObjectIdentifier(group.groupId), -1).collection.iterator(); iter.hasNext();) {
				IUser user = (IUser) iter.next();
				if (searchText == null || user.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
					users.add(user);
				}
			}
			users.sort(Comparator.comparing(IUser::getTitle, String.CASE_INSENSITIVE_ORDER));
			session.setAttribute(getDataContext(), "usersIdCache", users);
			TurnUserPageCommand.showPage(session, getDataContext(), 0);
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}
}
