// Stand-in for the repository client library: a logged-on session.
package com.bo.repo_proxy;

public class InternalSessionInfo {
	final int userId;

	InternalSessionInfo(int userId) {
		this.userId = userId;
	}
}
