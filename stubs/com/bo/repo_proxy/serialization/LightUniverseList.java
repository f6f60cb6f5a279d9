// Stand-in for the repository client library: a list of universes.
package com.bo.repo_proxy.serialization;

import java.util.ArrayList;
import java.util.List;

public class LightUniverseList {
	public List collection = new ArrayList();
}
