/*
 * Gets the principal from PrincipalHelper and fetches the root folder for kind 32 with that
 * principal's rights. It then lists the applications in that folder and adds one child node per
 * application. Each node keeps its repository object as its user object, for later rights lookups.
 * The new TableTreeModel replaces any earlier "appList"; if an exception is thrown, the earlier
 * one stays and the status is "false".
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.Application;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;

import java.util.Iterator;

/**
 * Builds a one-level tree of the applications under their folder and stores it as "appList". Each
 * node's "RIGHT_ID" is a Boolean: View granted to the principal.
 */
public class RetrieveApplicationCommand extends BaseCommand {

	public RetrieveApplicationCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		int principalId = PrincipalHelper.getPrincipal(getDataContext());
		try {
			InternalSessionInfo sessionRegistry = repoProxy.getSessionRegistry(logonToken.logonToken());
			Folder rootFolder = repoProxy.getFolderFacade().getRootFolderWithRights(sessionRegistry, 32, principalId);

			TreeDataModel topNode = new TreeDataModel(rootFolder.folderName);
			topNode.setUserObject(rootFolder);
			// The folder node stores the same Boolean form as its children, whereas
			// RetrieveGroupCommand stores the folder's ObjectRights unchanged.
			topNode.setData("RIGHT_ID", viewGranted(rootFolder.folderRights));
			for (Iterator iter = repoProxy.getSecurityFacade().getApplicationList(sessionRegistry,
					new ObjectIdentifier(rootFolder.folderId), principalId).collection.iterator(); iter.hasNext();) {
				Application application = (Application) iter.next();
				TreeDataModel childNode = new TreeDataModel(application.name);
				childNode.setUserObject(application);
				childNode.setData("RIGHT_ID", viewGranted(application.appRights));
				// The tree has one level only: applications go straight under the folder with no
				// recursion.
				topNode.add(childNode);
			}
			TableTreeModel model = new TableTreeModel();
			model.setTreeModel(topNode);
			session.setAttribute(getDataContext(), "appList", model);
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}

	/**
	 * Reduces ObjectRights that may be null to a Boolean: null rights, or right 3 holding anything
	 * other than Boolean.TRUE, give FALSE.
	 */
	private Boolean viewGranted(ObjectRights rights) {
		return Boolean.valueOf(rights != null && Boolean.TRUE.equals(rights.getRight(3)));
	}
}
