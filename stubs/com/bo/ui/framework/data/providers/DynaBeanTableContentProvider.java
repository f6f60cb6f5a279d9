// Stand-in for the UI framework: a table content provider giving the elements of a List input.
package com.bo.ui.framework.data.providers;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public class DynaBeanTableContentProvider implements IStructuredContentProvider {
	public Object[] getElements(Object input) {
		return input instanceof List ? ((List) input).toArray() : new Object[0];
	}
}
