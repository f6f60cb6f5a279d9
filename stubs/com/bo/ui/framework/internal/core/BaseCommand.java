// Stand-in for the UI framework: a command run for an event, with the session of its data context.
package com.bo.ui.framework.internal.core;

import com.bo.ui.framework.internal.core.interfaces.IEventData;
import com.bo.ui.framework.internal.session.SessionManager;

/**
 * The parameters are the data context and the data the event was sent with.
 */
public abstract class BaseCommand {
	protected SessionManager session = SessionManager.getInstance();

	protected CommandStatus status = new CommandStatus();

	private final String dataContext;

	private final Object eventObject;

	public BaseCommand(Object[] commandParams) {
		dataContext = (String) commandParams[0];
		eventObject = commandParams[1];
	}

	public String getDataContext() {
		return dataContext;
	}

	/** The event's arguments, or null when it was sent without an IEventData. */
	public IEventData getEventData() {
		return eventObject instanceof IEventData ? (IEventData) eventObject : null;
	}

	/** The data the event was sent with, whatever its type. */
	public Object getEventObject() {
		return eventObject;
	}

	public abstract Object execute();
}
