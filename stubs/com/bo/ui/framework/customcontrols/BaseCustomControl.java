// Stand-in for the UI framework: what its custom controls share, their binding to a session attribute.
package com.bo.ui.framework.customcontrols;

import com.bo.ui.framework.internal.core.Panel;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The framework binds a control whose auto update is on after each event, through updateBinding.
 */
public abstract class BaseCustomControl extends Composite {
	private boolean autoUpdate;

	private boolean expandAll = false;

	protected BaseCustomControl(Composite parent, int style, boolean autoUpdate) {
		super(parent, style);
		this.autoUpdate = autoUpdate;
		setLayout(new FillLayout());
	}

	public void setAutoUpdateOn() {
		autoUpdate = true;
	}

	public void setAutoUpdateOff() {
		autoUpdate = false;
	}

	public boolean isAutoUpdate() {
		return autoUpdate;
	}

	/** Expands every item after each binding. */
	public void setExpandAll(boolean expandAll) {
		this.expandAll = expandAll;
	}

	protected boolean isExpandAll() {
		return expandAll;
	}

	/** The data context of the panel that holds this control. */
	public String getDataContext() {
		for (Composite parent = getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof Panel) {
				return ((Panel) parent).getDataContext();
			}
		}
		return null;
	}

	/** Builds the control's contents; subclasses call it once after the constructor. */
	protected abstract void createContents();

	/** Called with the session attribute; for a tree, a non-null result becomes its input. */
	protected abstract Object getDataBinding(Object input);

	/** Binds the control to the value of its session attribute. */
	public abstract void updateBinding(Object value);
}
