/*
 * Creates the object tree in the rights tab folder and wires its expand, collapse and selection
 * listeners to the main panel, which does the loading through events on its delegator. Expanding a
 * folder the first time fires "refreshChildObjects" after recording the item as the container's
 * current node; selecting an item fires "retrieveObjectRights" for its user object. Every listener
 * reads the item's model under TableTreeModel.TREE_MODEL. create must run before setControl, which
 * places the tree it built.
 */
package com.bo.secviewer.ui.panel.misc;

import com.bo.secviewer.model.TableTreeModel;
import com.bo.secviewer.ui.control.ObjectTableTreeControl;
import com.bo.secviewer.ui.control.provider.ObjectsLabelProvider;
import com.bo.secviewer.ui.panel.SecurityMainPanel;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.EventData;
import com.bo.ui.framework.internal.core.interfaces.IEventData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Builds the Objects tab: the document folder tree and its listeners, which work through the
 * panel's public members.
 */
public class ObjectTreeHandler {
	/**
	 * Set by create; null until then.
	 */
	private ObjectTableTreeControl objectTree = null;

	/**
	 * @param panel
	 *            the main panel
	 * @param tabFolder
	 *            the folder of the rights tabs
	 * @return the object tree
	 */
	public ObjectTableTreeControl create(final SecurityMainPanel panel, TabFolder tabFolder) {
		objectTree = new ObjectTableTreeControl(tabFolder, SWT.BORDER);
		objectTree.setLabelProvider(new ObjectsLabelProvider(panel.getClass()));
		objectTree.setData("WIDGET_DATA", "rootFolders");

		objectTree.getListenerAdapter().addTreeListener(new TreeListener() {
			public void treeCollapsed(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;

				objectTree.getListenerAdapter().deselectAll();
				// Precondition: the item carries its model under TREE_MODEL.
				TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
				model.setExpanded(false);
				objectTree.refresh(item);
			}

			public void treeExpanded(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;

				objectTree.getListenerAdapter().deselectAll();
				objectTree.setAutoUpdateOn();

				TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
				model.setExpanded(true);

				// The first expansion asks for the folder's content; later ones only redraw it.
				if (!model.isSelected()) {
					// isSelected serves as the loaded flag and is set before the event fires, so a
					// second expansion, even before the content arrives, does not ask again.
					model.setSelected(true);
					panel.updateStatusBar(1, "Updating folder content. Please wait...");
					// The next binding rebuilds the children of this current node.
					objectTree.getContainer(panel.getDataContext()).setCurrentNode(item);

					IEventData event1 = new EventData();
					event1.setEventArgument("selectedFolder", model);
					panel.getEventDelegator().triggerEvent("home", "refreshChildObjects", false, event1);
				} else {
					objectTree.refresh(item);
				}
				objectTree.setAutoUpdateOff();
			}});

		objectTree.getListenerAdapter().addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				TreeItem item = (TreeItem) event.item;
				// A selection event without an item, such as one sent for the tree itself, does
				// nothing.
				if (item != null) {
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					panel.setSelObject(model.getUserObject());
					panel.setSelObjectType(-1);

					IEventData event1 = new EventData();
					event1.setEventArgument("ObjectEvent.Rights.Object", model.getUserObject());
					// Rights_Mode is 0 in effective-rights mode and 1 otherwise.
					event1.setEventArgument("Rights_Mode", new Integer(panel.isEffectiveRightMode() ? 0 : 1));

					panel.setObjectHasSelected(true);
					panel.updateTabNavigator(model);
					panel.updateStatusBar(1, "Computing rights for the selected object. Please wait...");
					panel.getEventDelegator().triggerEvent("home", "retrieveObjectRights", false, event1);
				}
			}});

		return objectTree;
	}

	/**
	 * @param item
	 *            the Objects tab, which shows the object tree
	 */
	public void setControl(TabItem item) {
		item.setControl(objectTree);
	}
}
