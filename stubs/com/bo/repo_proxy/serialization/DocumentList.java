// Stand-in for the repository client library: a list of documents.
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;
import java.util.List;

public class DocumentList {
	public List collection = new ArrayList();
}
