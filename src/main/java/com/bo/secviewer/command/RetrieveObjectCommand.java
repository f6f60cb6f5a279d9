package com.bo.secviewer.command;

import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;

/**
 * Stores the root folder of the documents, with the principal's rights, as a new "rootFolders"
 * tree. Its content is loaded when the folder is expanded.
 */
public class RetrieveObjectCommand extends BaseCommand {
	private final int treeKind;

	private final String container;

	public RetrieveObjectCommand(Object[] data) {
		this(data, 1, "rootFolders");
	}

	protected RetrieveObjectCommand(Object[] data, int treeKind, String container) {
		super(data);
		this.treeKind = treeKind;
		this.container = container;
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		int principalId = PrincipalHelper.getPrincipal(getDataContext());
		try {
			Folder rootFolder = repoProxy.getFolderFacade().getRootFolderWithRights(
					repoProxy.getSessionRegistry(logonToken.logonToken()), treeKind, principalId);
			// Universe folders carry the type 512, as RefreshUniverseChildCommand sets on the
			// subfolders.
			if (treeKind == 8) {
				rootFolder.repoObjectType = 512;
			}
			TreeDataModel topNode = new TreeDataModel(rootFolder.folderName);
			topNode.setUserObject(rootFolder);
			topNode.setData("RIGHT_ID", rootFolder.folderRights);
			TableTreeModel model = new TableTreeModel();
			model.setTreeModel(topNode);
			session.setAttribute(getDataContext(), container, model);
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}
}
