// Stand-in for the repository client library: a PDF document with its rights.
package com.bo.repo_proxy.serialization;

public class PdfDocument extends Document {
	public ObjectRights docRights;

	public PdfDocument(int id, String name, ObjectRights docRights) {
		super(id, name, "Pdf");
		this.docRights = docRights;
	}
}
