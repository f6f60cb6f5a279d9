// Stand-in for the repository client library: a list of folders.
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;
import java.util.List;

public class FolderList {
	public List collection = new ArrayList();
}
