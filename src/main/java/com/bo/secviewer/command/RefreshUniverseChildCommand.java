/*
 * Rebuilds the children of a universe folder node when the client asks for a refresh. execute
 * reads the proxy, logon token and principal id from the session into fields, fetches the child
 * folders with rights for that principal, clears the node, and adds folder nodes and then universe
 * nodes from buildFolders and buildUniverse. Both helpers rely on the fields set by execute. The
 * folder -9 is left as it is, with status true.
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.FolderList;
import com.bo.repo_proxy.serialization.LightUniverse;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RefreshUniverseChildCommand extends BaseCommand {
	/**
	 * Set by execute before buildUniverse uses it; null before that.
	 */
	private RepositoryProxy repoProxy = null;

	private InternalSessionInfo intSessInfo = null;

	private int principalId = -1;

	public RefreshUniverseChildCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(),
				"repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(
				getDataContext(), "logonToken");
		principalId = PrincipalHelper.getPrincipal(getDataContext());

		TreeDataModel model = (TreeDataModel) getEventData().getEventArgument(
				"selectedUnvFolder");
		Folder selectedFolder = (Folder) model.getUserObject();
		// For folder -9 no repository call is made and the node's children stay as they are, yet
		// the status is still true.
		if (selectedFolder.folderId == -9) {
			status.setStatus("true");
		} else {
			try {
				intSessInfo = repoProxy.getSessionRegistry(logonToken
						.logonToken());

				FolderList folders = repoProxy.getFolderFacade()
						.getChildFolderListWithRights(intSessInfo,
								new ObjectIdentifier(selectedFolder.folderId),
								8, principalId);

				// Clearing first removes the DUMMY placeholder and any earlier result, so a
				// repeated refresh does not duplicate nodes.
				model.removeAllChild();

				if (folders != null) {
					if (folders.collection.size() > 0) {
						model.addAll(buildFolders(folders));
					}
				}

				buildUniverse(model);

				status.setStatus("true");

			} catch (Exception e) {
				e.printStackTrace();
				status.setStatus("false");
			}
		}
		return status;
	}

	/**
	 * Creates a tree node for each of the given universe folders.
	 * 
	 * @param folders
	 *            the child folders
	 * @return the folder nodes
	 * @throws Exception
	 */
	private List buildFolders(FolderList folders) throws Exception {
		Folder folder = null;
		List children = new ArrayList();
		for (Iterator iter = folders.collection.iterator(); iter.hasNext();) {
			folder = (Folder) iter.next();
			// The type value is written onto each Folder object from the returned list before it
			// becomes the node's user object.
			folder.repoObjectType = 512;
			TreeDataModel childNode = new TreeDataModel(folder.folderName);
			// has Children
			childNode.add(createDummyNode());
			childNode.setUserObject(folder);
			childNode.setData("RIGHT_ID", folder.folderRights);

			children.add(childNode);

		}
		return children;
	}

	/**
	 * Adds a node for each universe of the folder held by the given node.
	 * 
	 * @param pNode
	 *            the folder node
	 * @throws Exception
	 */
	private void buildUniverse(TreeDataModel pNode) throws Exception {
		Folder folder = (Folder) pNode.getUserObject();

		// The universe list is fetched with rights for the principal, and each universe becomes a
		// leaf node without a placeholder child.
		for (Iterator iter = repoProxy.getUniverseFacade()
				.getAllUniverseSkelWithRight(intSessInfo,
						new ObjectIdentifier(folder.folderId), principalId).collection
				.iterator(); iter.hasNext();) {
			LightUniverse univ = (LightUniverse) iter.next();
			TreeDataModel universeNode = new TreeDataModel(univ.getName());
			universeNode.setData("RIGHT_ID", univ.unvRights);
			universeNode.setUserObject(univ);
			pNode.add(universeNode);

		}

	}

	/**
	 * Placeholder child that lets a folder node be expanded.
	 * 
	 * @return the placeholder node
	 */
	private TreeDataModel createDummyNode() {
		return new TreeDataModel("DUMMY");
	}

}
