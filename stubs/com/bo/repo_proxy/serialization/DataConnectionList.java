// Stand-in for the repository client library: a list of data connections.
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;
import java.util.List;

public class DataConnectionList {
	public List collection = new ArrayList();
}
