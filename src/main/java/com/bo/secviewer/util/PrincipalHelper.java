package com.bo.secviewer.util;

import com.bo.repo_proxy.serialization.UserGroup;
import com.bo.ui.framework.internal.session.SessionManager;
import com.crystaldecisions.sdk.plugin.desktop.user.IUser;

/**
 * Tells whose rights are shown: the selected user or group, as "Source_Rights_Action" says.
 */
public class PrincipalHelper {

	/**
	 * @param dataContext
	 *            the data context of the session
	 * @return the id of the selected user or group, or -1 when there is none
	 */
	public static int getPrincipal(String dataContext) {
		SessionManager session = SessionManager.getInstance();
		Object action = session.getAttribute(dataContext, "Source_Rights_Action");
		if ("USER".equals(action)) {
			return ((IUser) session.getAttribute(dataContext, "selectedUser")).getID();
		} else if ("GROUP".equals(action)) {
			return ((UserGroup) session.getAttribute(dataContext, "selectedGroup")).groupId;
		}
		return -1;
	}
}
