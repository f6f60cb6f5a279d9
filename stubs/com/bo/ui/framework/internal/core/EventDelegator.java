// Stand-in for the UI framework's event delegator: runs the command mapped to an event, then re-binds the panel.
package com.bo.ui.framework.internal.core;

import com.bo.ui.framework.customcontrols.BaseCustomControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Deque;
import java.util.Properties;
import java.util.function.Consumer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * The event-to-command map is the resource /events.properties: target.event=command class. After
 * a command, every custom control whose auto update is on, and every Table carrying a
 * TABLE_VIEWER, is bound to the session attribute named by its WIDGET_DATA.
 */
public class EventDelegator {
	/**
	 * When set, dialogs are not shown: each takes the next answer instead (a Boolean for Yes/No, a
	 * String or null for the file dialog, a Consumer of the open Shell for a window).
	 */
	public static Deque<Object> answers = null;

	private static Properties commands = null;

	private final Panel panel;

	public EventDelegator(Panel panel) {
		this.panel = panel;
	}

	public void triggerEvent(String target, String event, boolean async, Object data) {
		if ("close".equals(event)) {
			panel.getShell().dispose();
			return;
		}
		try {
			BaseCommand command = (BaseCommand) Class.forName(commands().getProperty(target + "." + event))
					.getConstructor(Object[].class).newInstance((Object) new Object[] { panel.getDataContext(), data });
			command.execute();
			boolean failed = "false".equals(command.status.getStatus());
			panel.updateStatusBar(failed ? 3 : 0, failed ? "The request \"" + event + "\" could not be completed." : "");
		} catch (Exception e) {
			e.printStackTrace();
			panel.updateStatusBar(3, "The request \"" + event + "\" failed: " + e);
		}
		bind(panel);
	}

	private void bind(Composite parent) {
		for (Control control : parent.getChildren()) {
			Object value = panel.session.getAttribute(panel.getDataContext(), (String) control.getData("WIDGET_DATA"));
			if (control instanceof BaseCustomControl) {
				if (((BaseCustomControl) control).isAutoUpdate()) {
					((BaseCustomControl) control).updateBinding(value);
				}
			} else if (control.getData("TABLE_VIEWER") instanceof TableViewer) {
				TableViewer viewer = (TableViewer) control.getData("TABLE_VIEWER");
				if (viewer.getInput() == value) {
					viewer.refresh();
				} else {
					viewer.setInput(value);
				}
			} else if (control instanceof Composite) {
				bind((Composite) control);
			}
		}
	}

	private static synchronized Properties commands() throws IOException {
		if (commands == null) {
			commands = new Properties();
			try (InputStream in = EventDelegator.class.getResourceAsStream("/events.properties")) {
				commands.load(in);
			}
		}
		return commands;
	}

	/** A Yes/No question; true for Yes. */
	public boolean openDialog(String title, String message) {
		if (answers != null) {
			return Boolean.TRUE.equals(answers.poll());
		}
		MessageBox box = new MessageBox(panel.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		box.setText(title);
		box.setMessage(message);
		return box.open() == SWT.YES;
	}

	/** A save dialog for a CSV file; the chosen path, or null. */
	public String openFileDialog() {
		if (answers != null) {
			return (String) answers.poll();
		}
		FileDialog dialog = new FileDialog(panel.getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.csv", "*.*" });
		return dialog.open();
	}

	/** Opens a JFace window until it closes and returns its return code. */
	@SuppressWarnings("unchecked")
	public static int open(Window window) {
		if (answers == null) {
			return window.open();
		}
		window.setBlockOnOpen(false);
		window.open();
		Consumer<Shell> answer = (Consumer<Shell>) answers.poll();
		if (answer != null) {
			answer.accept(window.getShell());
		}
		if (window.getShell() != null) {
			window.close();
			return Window.CANCEL;
		}
		return window.getReturnCode();
	}
}
