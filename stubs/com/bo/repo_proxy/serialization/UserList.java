// Stand-in for the repository client library: a list of users.
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;
import java.util.List;

public class UserList {
	public List collection = new ArrayList();
}
