// Stand-in for the repository client library: an Excel document with its rights.
package com.bo.repo_proxy.serialization;

public class XlsDocument extends Document {
	public ObjectRights docRights;

	public XlsDocument(int id, String name, ObjectRights docRights) {
		super(id, name, "Excel");
		this.docRights = docRights;
	}
}
