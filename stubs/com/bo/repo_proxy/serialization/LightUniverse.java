// Stand-in for the repository client library: a universe with its rights.
package com.bo.repo_proxy.serialization;

public class LightUniverse {
	private final int id;

	private final String name;

	public ObjectRights unvRights;

	public LightUniverse(int id, String name, ObjectRights unvRights) {
		this.id = id;
		this.name = name;
		this.unvRights = unvRights;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
