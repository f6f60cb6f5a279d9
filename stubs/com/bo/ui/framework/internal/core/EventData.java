// Stand-in for the UI framework: the named arguments an event carries to its command.
package com.bo.ui.framework.internal.core;

import com.bo.ui.framework.internal.core.interfaces.IEventData;

import java.util.HashMap;
import java.util.Map;

public class EventData implements IEventData {
	private final Map<String, Object> arguments = new HashMap<>();

	public void setEventArgument(String name, Object value) {
		arguments.put(name, value);
	}

	public Object getEventArgument(String name) {
		return arguments.get(name);
	}
}
