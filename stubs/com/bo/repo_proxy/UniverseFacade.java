// Stand-in for the repository client library: universe and data connection queries.
package com.bo.repo_proxy;

import com.bo.repo_proxy.serialization.DataConnection;
import com.bo.repo_proxy.serialization.DataConnectionList;
import com.bo.repo_proxy.serialization.LightUniverse;
import com.bo.repo_proxy.serialization.LightUniverseList;
import com.bo.repo_proxy.serialization.ObjectIdentifier;

public class UniverseFacade {
	private final Repository repository;

	UniverseFacade(Repository repository) {
		this.repository = repository;
	}

	public LightUniverseList getLightUniverseList(InternalSessionInfo s, int folderId, boolean withRights) {
		return universes(folderId, withRights ? s.userId : -1);
	}

	public LightUniverseList getAllUniverseSkelWithRight(InternalSessionInfo s, ObjectIdentifier folder,
			int principalId) {
		return universes(folder.getId(), principalId);
	}

	/** Every data connection, with the effective rights of the principal. */
	public DataConnectionList getDataConnectionsByPincipal(InternalSessionInfo s, int principalId) {
		DataConnectionList list = new DataConnectionList();
		for (Repository.Item item : repository.children("connection", null)) {
			DataConnection connection = new DataConnection();
			connection.id = item.id;
			connection.name = item.name;
			connection.connRights = repository.rights(item.id, principalId, false);
			list.collection.add(connection);
		}
		return list;
	}

	private LightUniverseList universes(int folderId, int principalId) {
		LightUniverseList list = new LightUniverseList();
		for (Repository.Item item : repository.children("universe", folderId)) {
			list.collection.add(new LightUniverse(item.id, item.name, repository.rights(item.id, principalId, false)));
		}
		return list;
	}
}
