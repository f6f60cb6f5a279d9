// Stand-in for the repository client library: the identifier of a repository object.
package com.bo.repo_proxy.serialization;

public class ObjectIdentifier {
	private final int id;

	public ObjectIdentifier(int id) {
		this.id = id;
	}

	/** Takes the id of a Folder, Document, LightUniverse, DataConnection, Application, UserGroup or User. */
	public ObjectIdentifier(Object repositoryObject) {
		this(idOf(repositoryObject));
	}

	public int getId() {
		return id;
	}

	private static int idOf(Object o) {
		if (o instanceof Folder) {
			return ((Folder) o).folderId;
		} else if (o instanceof Document) {
			return ((Document) o).getId();
		} else if (o instanceof LightUniverse) {
			return ((LightUniverse) o).getId();
		} else if (o instanceof DataConnection) {
			return ((DataConnection) o).id;
		} else if (o instanceof Application) {
			return ((Application) o).id;
		} else if (o instanceof UserGroup) {
			return ((UserGroup) o).groupId;
		} else if (o instanceof User) {
			return ((User) o).id;
		}
		throw new IllegalArgumentException("Not a repository object: " + o);
	}
}
