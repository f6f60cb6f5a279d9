// Stand-in for the repository client library: a user group with its rights.
package com.bo.repo_proxy.serialization;

public class UserGroup {
	public int groupId;

	public String groupName;

	public ObjectRights groupRights;
}
