// Stand-in for the repository client library: a folder with its rights.
package com.bo.repo_proxy.serialization;

public class Folder {
	public int folderId;

	public String folderName;

	public ObjectRights folderRights;

	/** The tree kind of the folder. */
	public int repoObjectType;
}
