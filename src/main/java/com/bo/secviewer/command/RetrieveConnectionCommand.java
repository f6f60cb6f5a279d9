/*
 * Builds a table tree of data connections for the principal chosen in the current data context and
 * stores it in the session as conxList. The root folder, fetched with rights, becomes the top
 * node, and each connection returned for the principal becomes a child holding its rights under
 * RIGHT_ID. The status is true on success and false when the principal id is -1 or a call in the
 * try throws.
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.DataConnection;
import com.bo.repo_proxy.serialization.DataConnectionList;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.secviewer.util.PrincipalHelper;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RetrieveConnectionCommand extends BaseCommand {
	public RetrieveConnectionCommand(Object[] data) {

		super(data);
	}

	public Object execute() {

		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(
				getDataContext(), "repoProxy");

		SessionInfo logonToken = (SessionInfo) session.getAttribute(
				getDataContext(), "logonToken");
		Folder rootFolder = null;
		InternalSessionInfo sessionRegistry = null;

		int principalId = PrincipalHelper.getPrincipal(getDataContext());
		// With principal id -1 the rights attribute is set to null and false is returned before
		// any repository call.
		if (principalId == -1) {

			session.setAttribute(getDataContext(), "rights",
					null);
			status.setStatus("false");

			return status;
		}

		// This call sits outside the try, so an exception here is not turned into a false status.
		sessionRegistry = repoProxy.getSessionRegistry(logonToken.logonToken());

		try {

			rootFolder = repoProxy.getFolderFacade().getRootFolderWithRights(
					sessionRegistry, 16, principalId);
			rootFolder.repoObjectType = 2048;

			TreeDataModel topNode = new TreeDataModel(rootFolder.folderName);

			topNode.setUserObject(rootFolder);
			topNode.setData("RIGHT_ID", rootFolder.folderRights);
			TableTreeModel model = new TableTreeModel();
			model.setTreeModel(topNode);

			// The connection query is timed, and the elapsed milliseconds are printed to standard
			// error.
			long stTime = System.currentTimeMillis();
			DataConnectionList connections = repoProxy.getUniverseFacade()
					.getDataConnectionsByPincipal(sessionRegistry, principalId);

			long enTime = System.currentTimeMillis();

			System.err
					.println("Connection Rights retrievel Took " + (enTime - stTime) + "ms");
			// When the collection is null the top node stays without children, yet the model is
			// still stored and the status is true.
			if (connections.collection != null) {
				topNode.addAll(buildConnection(connections));
			}

			session.setAttribute(getDataContext(), "conxList", model);
			status.setStatus("true");
		}

		catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}

		return status;

	}

	/**
	 * Creates a tree node for each of the given data connections.
	 * 
	 * @param connections
	 *            the data connections
	 * @return the connection nodes
	 * @throws Exception
	 */
	private List buildConnection(DataConnectionList connections)
			throws Exception {
		DataConnection connection = null;
		List children = new ArrayList();

		for (Iterator iter = connections.collection.iterator(); iter.hasNext();) {
			connection = (DataConnection) iter.next();
			TreeDataModel childNode = new TreeDataModel(connection.name);
			childNode.setUserObject(connection);
			childNode.setData("RIGHT_ID", connection.connRights);
			children.add(childNode);

		}
		return children;
	}

}
