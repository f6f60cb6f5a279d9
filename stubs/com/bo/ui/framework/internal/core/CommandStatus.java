// Stand-in for the UI framework: the outcome a command reports, "true" or "false".
package com.bo.ui.framework.internal.core;

public class CommandStatus {
	private String status = null;

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
