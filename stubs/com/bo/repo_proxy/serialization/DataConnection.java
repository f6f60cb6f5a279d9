// Stand-in for the repository client library: a data connection with its rights.
package com.bo.repo_proxy.serialization;

public class DataConnection {
	public int id;

	public String name;

	public ObjectRights connRights;
}
