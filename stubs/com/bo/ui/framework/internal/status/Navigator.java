// Stand-in for the UI framework's navigator: a breadcrumb of names.
package com.bo.ui.framework.internal.status;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Navigator extends Composite {
	private final List<String> parts = new ArrayList<>();

	private final Label label;

	public Navigator(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		label = new Label(this, SWT.NONE);
	}

	public void resetNavigator() {
		parts.clear();
		show();
	}

	/** Appends a part. */
	public void pushUp(String text) {
		parts.add(text);
		show();
	}

	/** Replaces the last part. */
	public void pushDown(String text) {
		if (!parts.isEmpty()) {
			parts.remove(parts.size() - 1);
		}
		pushUp(text);
	}

	private void show() {
		label.setText(String.join(" > ", parts));
	}
}
