// Stand-in for the repository client library: a document of the documents tree.
package com.bo.repo_proxy.serialization;

public class Document {
	private final int id;

	private final String name;

	private final String kind;

	public Document(int id, String name, String kind) {
		this.id = id;
		this.name = name;
		this.kind = kind;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getKind() {
		return kind;
	}
}
