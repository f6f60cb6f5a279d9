// Stand-in for the UI framework: the named arguments an event carries to its command.
package com.bo.ui.framework.internal.core.interfaces;

public interface IEventData {
	void setEventArgument(String name, Object value);

	Object getEventArgument(String name);
}
