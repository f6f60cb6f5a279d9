// Stand-in for the repository client library: a user of the repository.
package com.crystaldecisions.sdk.plugin.desktop.user;

public interface IUser {

	int getID();

	String getTitle();
}
