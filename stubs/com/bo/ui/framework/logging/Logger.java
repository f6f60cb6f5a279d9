// Stand-in for the UI framework's logger: debug lines go to standard error when -Dsecviewer.debug=true.
package com.bo.ui.framework.logging;

public class Logger {
	private final String name;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(Class owner) {
		return new Logger(owner.getName());
	}

	public boolean isDebugEnabled() {
		return Boolean.getBoolean("secviewer.debug");
	}

	public void debug(Object message) {
		System.err.println("DEBUG " + name + ": " + message);
	}
}
