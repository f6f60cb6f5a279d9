/*
 * Reuses the CSV export of ExportUsersCommand and overrides only the row source: getPrincipals
 * returns every user group instead of every user, so each exported object gets one row per group
 * with that group's rights.
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.UserGroup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the same CSV file as ExportUsersCommand, with one row per group.
 */
public class ExportGroupsCommand extends ExportUsersCommand {

	public ExportGroupsCommand(Object[] data) {
		super(data);
	}

	/**
	 * Maps each group id to its name in list order. On a repeated id, the LinkedHashMap keeps the
	 * first position and the last name.
	 */
	protected Map getPrincipals(RepositoryProxy repoProxy, InternalSessionInfo sessionRegistry) {
		Map principals = new LinkedHashMap();
		for (Iterator iter = repoProxy.getSecurityFacade().getUserGroupList(sessionRegistry, null, -1).collection
				.iterator(); iter.hasNext();) {
			UserGroup group = (UserGroup) iter.next();
			principals.put(new Integer(group.groupId), group.groupName);
		}
		return principals;
	}
}
