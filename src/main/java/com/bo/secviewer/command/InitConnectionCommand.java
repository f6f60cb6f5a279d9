/*
 * Looks up the repository proxy and logon token kept in the session for the current data context,
 * resolves a session registry from the token, and gathers the child universe folders and light
 * universes directly under the root universe folder into one list. The list is stored in the
 * session as rootUnvFolders, and the returned status is true on success or false when a call
 * inside the try throws.
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.ui.framework.internal.core.BaseCommand;

import java.util.List;

public class InitConnectionCommand extends BaseCommand {

	public InitConnectionCommand(Object[] commandParams) {
		super(commandParams);
	}

	public Object execute() {

		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(
				getDataContext(), "repoProxy");

		SessionInfo logonToken = (SessionInfo) session.getAttribute(
				getDataContext(), "logonToken");
		InternalSessionInfo sessionRegistry = null;
		Folder rootFolder = null;
		try {
			sessionRegistry = repoProxy.getSessionRegistry(logonToken.logonToken());
			rootFolder = repoProxy.getFolderFacade().getRootUniverseFolder(
					sessionRegistry, false);
			List uniFolders = repoProxy.getFolderFacade().getChildUniverseFolderList(
					sessionRegistry, rootFolder.folderId, false).collection;
			// Universes are appended after the folders, so the stored list holds folders first and
			// then universes, both taken from the root folder id.
			uniFolders.addAll(repoProxy.getUniverseFacade()
					.getLightUniverseList(sessionRegistry, rootFolder.folderId,
							false).collection);

			session.setAttribute(getDataContext(),
					"rootUnvFolders", uniFolders);
			status.setStatus("true");
		}

		catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}

}
