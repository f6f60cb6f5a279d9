// Stand-in for the repository client library: a list of user groups.
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;
import java.util.List;

public class UserGroupList {
	public List collection = new ArrayList();
}
