// Stand-in for the repository client library: an application with its rights.
package com.bo.repo_proxy.serialization;

public class Application {
	public int id;

	public String name;

	public ObjectRights appRights;
}
