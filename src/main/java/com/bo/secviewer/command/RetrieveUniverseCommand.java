package com.bo.secviewer.command;

/**
 * Stores the root folder of the universes, with the principal's rights, as a new "rootUnvFolders"
 * tree. Its content is loaded when the folder is expanded.
 */
public class RetrieveUniverseCommand extends RetrieveObjectCommand {

	public RetrieveUniverseCommand(Object[] data) {
		super(data, 8, "rootUnvFolders");
	}
}
