// Stand-in for the repository client library: the rights of a principal on an object.
package com.bo.repo_proxy.serialization;

import com.crystaldecisions.sdk.occa.infostore.IRightID;

import java.util.Arrays;

public class ObjectRights {
	private final Right[] rights;

	private final Boolean[] values;

	public ObjectRights(Right[] rights, Boolean[] values) {
		this.rights = rights;
		this.values = values;
	}

	/** Boolean.TRUE when granted, Boolean.FALSE when denied, null when unset. */
	public Object getRight(int rightId) {
		for (int i = 0; i < rights.length; i++) {
			if (rights[i].getID() == rightId) {
				return values[i];
			}
		}
		return null;
	}

	public IRightID[] getKnownRights() {
		return Arrays.copyOf(rights, rights.length, IRightID[].class);
	}

	public String getCategory(int rightId) {
		for (int i = 0; i < rights.length; i++) {
			if (rights[i].getID() == rightId) {
				return rights[i].category;
			}
		}
		return null;
	}
}
