// Stand-in for the repository client library: folder queries.
package com.bo.repo_proxy;

import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.FolderList;
import com.bo.repo_proxy.serialization.ObjectIdentifier;

public class FolderFacade {
	private final Repository repository;

	FolderFacade(Repository repository) {
		this.repository = repository;
	}

	public Folder getRootUniverseFolder(InternalSessionInfo s, boolean withRights) {
		return folder(repository.root(8), withRights ? s.userId : -1);
	}

	public FolderList getChildUniverseFolderList(InternalSessionInfo s, int folderId, boolean withRights) {
		return children(folderId, -1, withRights ? s.userId : -1);
	}

	public FolderList getChildFolderList(InternalSessionInfo s, ObjectIdentifier folder, boolean withRights) {
		return children(folder.getId(), -1, withRights ? s.userId : -1);
	}

	/** Child folders of the tree kind, with the effective rights of the principal. */
	public FolderList getChildFolderListWithRights(InternalSessionInfo s, ObjectIdentifier folder, int kind,
			int principalId) {
		return children(folder.getId(), kind, principalId);
	}

	public Folder getRootFolderWithRights(InternalSessionInfo s, int kind, int principalId) {
		return folder(repository.root(kind), principalId);
	}

	private FolderList children(int folderId, int kind, int principalId) {
		FolderList list = new FolderList();
		for (Repository.Item item : repository.children("folder", folderId)) {
			if (kind == -1 || item.treeKind == kind) {
				list.collection.add(folder(item, principalId));
			}
		}
		return list;
	}

	private Folder folder(Repository.Item item, int principalId) {
		if (item == null) {
			return null;
		}
		Folder folder = new Folder();
		folder.folderId = item.id;
		folder.folderName = item.name;
		folder.repoObjectType = item.treeKind;
		folder.folderRights = repository.rights(item.id, principalId, false);
		return folder;
	}
}
