package com.bo.secviewer.command;

import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.internal.core.BaseCommand;

/**
 * Stores as "rights" the principal's rights on the event's object: effective for "Rights_Mode" 0,
 * explicit for 1. With no object or no principal, "rights" is null.
 */
public class RetrieveRightsCommand extends BaseCommand {

	public RetrieveRightsCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		int principalId = PrincipalHelper.getPrincipal(getDataContext());
		// Application rights come under their own argument, which the Applications tab also uses
		// for the rights of its folder.
		Object object = getEventData().getEventArgument("ObjectEvent.Rights.Object");
		if (object == null) {
			object = getEventData().getEventArgument("AppObjectEvent.rights.applicationObject");
		}
		Integer rightsMode = (Integer) getEventData().getEventArgument("Rights_Mode");
		try {
			ObjectRights rights = null;
			if (object != null && principalId != -1) {
				rights = repoProxy.getSecurityFacade().getObjectRights(
						repoProxy.getSessionRegistry(logonToken.logonToken()), new ObjectIdentifier(object),
						principalId, rightsMode != null && rightsMode.intValue() == 1);
			}
			session.setAttribute(getDataContext(), "rights", rights);
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}
}
