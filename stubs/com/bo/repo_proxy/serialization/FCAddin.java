// Stand-in for the repository client library: a full client add-in with its rights.
package com.bo.repo_proxy.serialization;

public class FCAddin extends Document {
	public ObjectRights docRights;

	public FCAddin(int id, String name, ObjectRights docRights) {
		super(id, name, "FullClientAddin");
		this.docRights = docRights;
	}
}
