// Stand-in for the repository client library: a user with its rights.
package com.bo.repo_proxy.serialization;

import com.crystaldecisions.sdk.plugin.desktop.user.IUser;

public class User implements IUser {
	public int id;

	public String name;

	public ObjectRights userRights;

	public int getID() {
		return id;
	}

	public String getTitle() {
		return name;
	}
}
