// Stand-in for the repository client library: a list of applications.
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;
import java.util.List;

public class ApplicationList {
	public List collection = new ArrayList();
}
