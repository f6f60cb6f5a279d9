// Stand-in for the repository client library: an agnostic document with its rights.
package com.bo.repo_proxy.serialization;

public class AgnosticDocument extends Document {
	public ObjectRights docRights;

	public AgnosticDocument(int id, String name, ObjectRights docRights) {
		super(id, name, "Agnostic");
		this.docRights = docRights;
	}
}
