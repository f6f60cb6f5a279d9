// Stand-in for the repository client library: a right chosen in the viewer and its value.
package com.bo.repo_proxy.serialization;

public class SecurityRight {
	private int id;

	private String description;

	private boolean granted;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isGranted() {
		return granted;
	}

	public void setGranted(boolean granted) {
		this.granted = granted;
	}
}
