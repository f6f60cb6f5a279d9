package com.bo.secviewer.command;

import com.bo.ui.framework.internal.core.BaseCommand;
import com.bo.ui.framework.internal.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the page of the user table: the event data is "FIRST", "PREVIOUS", "NEXT" or "LAST". Pages
 * hold "TopN" users of "usersIdCache"; a blank or 0 "TopN" shows them all on one page.
 */
public class TurnUserPageCommand extends BaseCommand {

	public TurnUserPageCommand(Object[] data) {
		super(data);
	}

	public Object execute() {
		String direction = (String) getEventObject();
		List users = (List) session.getAttribute(getDataContext(), "usersIdCache");
		Integer pageIndex = (Integer) session.getAttribute(getDataContext(), "userPageIndex");
		int pageSize = pageSize(session, getDataContext());

		int lastPage = pageSize < 1 || users.isEmpty() ? 0 : (users.size() - 1) / pageSize;
		int page = pageIndex == null ? 0 : pageIndex.intValue();
		if ("FIRST".equals(direction)) {
			page = 0;
		} else if ("PREVIOUS".equals(direction)) {
			page = Math.max(0, page - 1);
		} else if ("NEXT".equals(direction)) {
			page = Math.min(lastPage, page + 1);
		} else if ("LAST".equals(direction)) {
			page = lastPage;
		}
		showPage(session, getDataContext(), page);
		status.setStatus("true");
		return status;
	}

	/**
	 * Puts the users of that page of "usersIdCache" into "users" and the page into
	 * "userPageIndex".
	 */
	static void showPage(SessionManager session, String dataContext, int page) {
		List users = (List) session.getAttribute(dataContext, "usersIdCache");
		int pageSize = pageSize(session, dataContext);
		int from = pageSize < 1 ? 0 : Math.min(page * pageSize, users.size());
		int to = pageSize < 1 ? users.size() : Math.min(from + pageSize, users.size());
		session.setAttribute(dataContext, "users", new ArrayList(users.subList(from, to)));
		session.setAttribute(dataContext, "userPageIndex", new Integer(page));
	}

	private static int pageSize(SessionManager session, String dataContext) {
		String topN = (String) session.getAttribute(dataContext, "TopN");
		return topN == null || topN.trim().length() == 0 ? 0 : Integer.parseInt(topN.trim());
	}
}
