// Stand-in for the repository client library: a web intelligence document with its rights.
package com.bo.repo_proxy.serialization;

public class WIDocument extends Document {
	public ObjectRights docRights;

	public WIDocument(int id, String name, ObjectRights docRights) {
		super(id, name, "Webi");
		this.docRights = docRights;
	}
}
