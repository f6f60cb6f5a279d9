// Stand-in for the repository client library: a full client document with its rights.
package com.bo.repo_proxy.serialization;

public class FCDocument extends Document {
	public ObjectRights docRights;

	public FCDocument(int id, String name, ObjectRights docRights) {
		super(id, name, "FullClient");
		this.docRights = docRights;
	}
}
