/*
 * Rebuilds the children of a folder node in the objects tree when the client asks for a refresh.
 * execute reads the proxy, logon token and principal id from the session and keeps them in fields.
 * It then fetches the child folders, with rights for the principal when displayViewColumn is set,
 * clears the node, and adds folder nodes followed by document nodes built by buildFolders and
 * buildDocuments. Those helpers read the fields, so they only work after execute has set them. The
 * status is true on success and false if a repository call throws.
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.AgnosticDocument;
import com.bo.repo_proxy.serialization.Document;
import com.bo.repo_proxy.serialization.DocumentList;
import com.bo.repo_proxy.serialization.FCAddin;
import com.bo.repo_proxy.serialization.FCDocument;
import com.bo.repo_proxy.serialization.FCTemplate;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.FolderList;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.repo_proxy.serialization.PdfDocument;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.repo_proxy.serialization.WIDocument;
import com.bo.repo_proxy.serialization.XlsDocument;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;
import com.bo.ui.framework.internal.session.SessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RefreshObjectsChildCommand extends BaseCommand {
	/**
	 * Set by execute and read by buildDocuments; null until execute runs.
	 */
	private RepositoryProxy repoProxy = null;

	private InternalSessionInfo intSessInfo = null;

	/**
	 * Starts at -1 and is overwritten by execute with the value from PrincipalHelper before any
	 * rights query.
	 */
	private int principalId = -1;

	public RefreshObjectsChildCommand(Object[] data) {
		super(data);

	}

	public Object execute() {
		repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(),
				"repoProxy");

		SessionInfo logonToken = (SessionInfo) session.getAttribute(
				getDataContext(), "logonToken");

		// The event argument is the tree node being refreshed; its user object must be a Folder,
		// and this same node is cleared and refilled below.
		TreeDataModel model = (TreeDataModel) getEventData().getEventArgument(
				"selectedFolder");
		Folder selectedFolder = (Folder) model.getUserObject();

		principalId = PrincipalHelper.getPrincipal(getDataContext());

		try {
			intSessInfo = repoProxy.getSessionRegistry(logonToken.logonToken());

			FolderList folders = null;
			// When the view column is shown, the child folders carry rights for the principal;
			// otherwise the plain child list is fetched without rights.
			if (rightsAllowed()) {
				folders = repoProxy.getFolderFacade()
						.getChildFolderListWithRights(intSessInfo,
								new ObjectIdentifier(selectedFolder.folderId),
								1, principalId);
			} else {
				folders = repoProxy.getFolderFacade().getChildFolderList(
						intSessInfo,
						new ObjectIdentifier(selectedFolder.folderId), false);
			}

			/* the special folders -9 and -99 are left unchanged */
			if (!(selectedFolder.folderId == -9 || selectedFolder.folderId == -99)) {

				// Removing every child first drops the DUMMY placeholder and any earlier result,
				// so refreshing twice does not duplicate nodes; for the folders -9 and -99 this
				// block is skipped and the node keeps its current children.
				model.removeAllChild();

				if (folders != null) {
					if (folders.collection.size() > 0) {
						model.addAll(buildFolders(folders));
					}
				}

				// Documents are added after the folders, so folder nodes come first under the
				// refreshed node.
				buildDocuments(model);

			}

			status.setStatus("true");
		}

		catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}

		return status;
	}

	/**
	 * Creates a tree node for each of the given folders.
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
	 * Adds a node for each document of the folder held by the given node.
	 * 
	 * @param pNode
	 *            the folder node
	 * @throws Exception
	 */
	private void buildDocuments(TreeDataModel pNode) throws Exception {

		Folder folder = (Folder) pNode.getUserObject();
		ObjectIdentifier objId = new ObjectIdentifier(folder.folderId);
		DocumentList dList = null;
		// The sortObjColumn flag picks the property list: true gives SI_KIND then SI_NAME, and
		// false gives only SI_NAME.
		Boolean isSortObjCol = (Boolean) session.getAttribute(
				getDataContext(), "sortObjColumn");

		List props = new ArrayList(2);
		if (rightsAllowed()) {
			/* GETTING IDENTIFIER ID OR NAME FOR SORTING */
			if (isSortObjCol) {
				props.add("SI_KIND");
				props.add("SI_NAME");
				dList = repoProxy.getDocumentFacade()
						.getAllDocumentSkelWithRightsList(intSessInfo, objId,
								principalId, props);
			} else {
				props.add("SI_NAME");
			}
			// In the rights branch dList always comes from this call, with props holding whichever
			// list was chosen above.
			dList = repoProxy.getDocumentFacade()
					.getAllDocumentSkelWithRightsList(intSessInfo, objId,
							principalId, props);

		} else {
			/* GETTING IDENTIFIER ID OR NAME FOR SORTING */
			if (isSortObjCol) {
				props.add("SI_KIND");
				props.add("SI_NAME");
				dList = repoProxy.getDocumentFacade().getAllDocumentsSkelList(
						intSessInfo, objId, props);

			} else {
				props.add("SI_NAME");
				dList = repoProxy.getDocumentFacade().getAllDocumentsSkelList(
						intSessInfo, objId, props);

			}
		}

		for (Iterator iter = dList.collection.iterator(); iter.hasNext();) {
			Document document = (Document) iter.next();
			TreeDataModel documentNode = new TreeDataModel(document.getName());
			documentNode.setUserObject(document);
			// Only the listed document types carry docRights; any other Document subtype gets a
			// null RIGHT_ID.
			ObjectRights rights = null;
			if (document instanceof FCDocument) {
				rights = ((FCDocument) document).docRights;
			} else if (document instanceof WIDocument) {
				rights = ((WIDocument) document).docRights;
			} else if (document instanceof AgnosticDocument) {
				rights = ((AgnosticDocument) document).docRights;
			} else if (document instanceof FCAddin) {
				rights = ((FCAddin) document).docRights;
			} else if (document instanceof FCTemplate) {
				rights = ((FCTemplate) document).docRights;
			} else if (document instanceof XlsDocument) {
				rights = ((XlsDocument) document).docRights;
			} else if (document instanceof PdfDocument) {
				rights = ((PdfDocument) document).docRights;
			}
			documentNode.setData("RIGHT_ID", rights);
			pNode.add(documentNode);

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

	/**
	 * Reads displayViewColumn through the SessionManager singleton rather than the inherited
	 * session field, for the same data context.
	 */
	private boolean rightsAllowed() {
		Boolean displayViewColumn = (Boolean) SessionManager.getInstance()
				.getAttribute(getDataContext(),
						"displayViewColumn");
		if (displayViewColumn) {
			return true;
		}
		return false;
	}
}
