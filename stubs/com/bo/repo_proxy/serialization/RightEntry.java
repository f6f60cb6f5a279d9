// Stand-in for the repository client library: a rights entry that decides a right's value.
package com.bo.repo_proxy.serialization;

public class RightEntry {
	public String objectName;

	/** The object's element name: "folder", "document", "user", "group", ... */
	public String objectKind;

	public String principalName;

	public String principalKind;

	public boolean granted;
}
