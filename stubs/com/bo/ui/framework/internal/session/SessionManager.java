// Stand-in for the UI framework's session: attributes kept per data context.
package com.bo.ui.framework.internal.session;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {
	private static final SessionManager INSTANCE = new SessionManager();

	private final Map<String, Map<String, Object>> contexts = new HashMap<>();

	public static SessionManager getInstance() {
		return INSTANCE;
	}

	public Object getAttribute(String dataContext, String key) {
		Map<String, Object> attributes = contexts.get(dataContext);
		return attributes == null ? null : attributes.get(key);
	}

	public void setAttribute(String dataContext, String key, Object value) {
		contexts.computeIfAbsent(dataContext, context -> new HashMap<>()).put(key, value);
	}
}
