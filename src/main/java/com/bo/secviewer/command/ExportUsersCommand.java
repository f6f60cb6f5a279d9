/*
 * execute reads the proxy and token from the session, and the object, path, tree and file name
 * from the export event. It opens the file, asks getPrincipals once for the rows, and calls
 * writeObject either for the object or for each user under the Users folder. writeObject writes
 * one block per object: the path line, a header built from the first principal's known rights, one
 * row per principal and an empty line. Subclasses change the rows by overriding getPrincipals. Any
 * exception is printed and reported as status "false".
 */
package com.bo.secviewer.command;

import com.bo.repo_proxy.InternalSessionInfo;
import com.bo.repo_proxy.RepositoryProxy;
import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.ObjectIdentifier;
import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.repo_proxy.serialization.SessionInfo;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.BaseCommand;
import com.bo.ui.framework.internal.core.interfaces.IEventData;
import com.crystaldecisions.sdk.occa.infostore.IRightID;
import com.crystaldecisions.sdk.plugin.desktop.user.IUser;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes a CSV file of the exported object: its path (an empty line when none is sent), then one
 * row per user with the user's effective value of each right that applies to the object. The
 * "Users" folder, id -100, stands for the users under it, each written in turn.
 */
public class ExportUsersCommand extends BaseCommand {

	public ExportUsersCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		RepositoryProxy repoProxy = (RepositoryProxy) session.getAttribute(getDataContext(), "repoProxy");
		SessionInfo logonToken = (SessionInfo) session.getAttribute(getDataContext(), "logonToken");
		IEventData eventData = getEventData();
		Object object = eventData.getEventArgument("ExportEvent.Object");
		String path = (String) eventData.getEventArgument("ExportEvent.Object.Path");
		TreeDataModel treeModel = (TreeDataModel) eventData.getEventArgument("ExportEvent.TreeModel");
		// try-with-resources closes the file whether or not a repository call throws.
		try (PrintWriter out = new PrintWriter(new FileWriter((String) eventData.getEventArgument("ExportEvent.FileName")))) {
			InternalSessionInfo sessionRegistry = repoProxy.getSessionRegistry(logonToken.logonToken());
			// Principals are fetched once and reused for every block, so a Users-folder export
			// makes one list call however many users it covers.
			Map principals = getPrincipals(repoProxy, sessionRegistry);
			// Under the Users folder each child node of the tree becomes its own block, with the
			// folder path plus the node label as its path. For example, path "Users" and node "u1"
			// give "Users/u1", and a null path gives just "u1".
			if (object instanceof Folder && ((Folder) object).folderId == -100) {
				for (Iterator iter = treeModel.getTreeElements().iterator(); iter.hasNext();) {
					TreeDataModel userNode = (TreeDataModel) iter.next();
					writeObject(out, repoProxy, sessionRegistry,
							(path == null ? "" : path + "/") + userNode.getValue(), userNode.getUserObject(), principals);
				}
			} else {
				writeObject(out, repoProxy, sessionRegistry, path, object, principals);
			}
			status.setStatus("true");
		} catch (Exception e) {
			e.printStackTrace();
			status.setStatus("false");
		}
		return status;
	}

	/**
	 * @return the names of the principals of the rows, by id
	 */
	protected Map getPrincipals(RepositoryProxy repoProxy, InternalSessionInfo sessionRegistry) {
		// Keys are Integer user ids and values are user titles. The LinkedHashMap keeps the list
		// order, which becomes the row order of every block.
		Map principals = new LinkedHashMap();
		for (Iterator iter = repoProxy.getSecurityFacade().getUserList(sessionRegistry, null, -1).collection
				.iterator(); iter.hasNext();) {
			IUser user = (IUser) iter.next();
			principals.put(new Integer(user.getID()), user.getTitle());
		}
		return principals;
	}

	private void writeObject(PrintWriter out, RepositoryProxy repoProxy, InternalSessionInfo sessionRegistry,
			String path, Object object, Map principals) {
		// The locale only selects the language of the right descriptions in the header.
		Locale locale = (Locale) session.getAttribute(getDataContext(), "SelectedLanguage");
		// A null path gives an empty first line, so every block starts with one line before the
		// header.
		out.println(path == null ? "" : csv(path));
		boolean header = true;
		for (Iterator iter = principals.entrySet().iterator(); iter.hasNext();) {
			Map.Entry principal = (Map.Entry) iter.next();
			// There is one repository call per principal and object, so a block of n principals
			// costs n calls.
			ObjectRights rights = repoProxy.getSecurityFacade().getObjectRights(sessionRegistry,
					new ObjectIdentifier(object), ((Integer) principal.getKey()).intValue(), false);
			IRightID[] knownRights = rights.getKnownRights();
			StringBuffer row = new StringBuffer(csv((String) principal.getValue()));
			StringBuffer headerRow = new StringBuffer(csv("Name"));
			// Both rows are built from this principal's own known rights, so the columns follow
			// that principal's list. Any value other than Boolean.TRUE, null included, is written
			// as Denied.
			for (int i = 0; i < knownRights.length; i++) {
				headerRow.append("," + csv(knownRights[i].getDescription(locale)));
				row.append("," + (Boolean.TRUE.equals(rights.getRight(knownRights[i].getID())) ? "Granted" : "Denied"));
			}
			// Only the first principal's header row is written; the headers built for later
			// principals are dropped. With no principals, the block is just the path line and the
			// blank line.
			if (header) {
				out.println(headerRow);
				header = false;
			}
			out.println(row);
		}
		out.println();
	}

	/**
	 * Wraps the value in double quotes and doubles the quotes inside it, so say "hi" becomes "say
	 * ""hi""" and commas stay inside one field.
	 */
	private String csv(String value) {
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}
}
