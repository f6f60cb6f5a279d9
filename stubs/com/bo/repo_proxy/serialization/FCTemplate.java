// Stand-in for the repository client library: a full client template with its rights.
package com.bo.repo_proxy.serialization;

public class FCTemplate extends Document {
	public ObjectRights docRights;

	public FCTemplate(int id, String name, ObjectRights docRights) {
		super(id, name, "FullClientTemplate");
		this.docRights = docRights;
	}
}
