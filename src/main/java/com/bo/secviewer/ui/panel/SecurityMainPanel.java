/*
 * Builds and drives the main SWT screen of a security-rights viewer, with a group tree and paged
 * user table on the left, six tabbed object trees in the middle and a rights tree on the right.
 * Choosing a principal (a group in the tree or a user in the table) stores it in the session and
 * reloads whichever tab is showing. Choosing a node in a tab stores it in selObject and asks for
 * its rights in effective or explicit mode. Loading goes through named events on the "home" target
 * of the event delegator, and the listeners share session attributes such as selectedGroup,
 * selectedUser, pageSize, TopN, userPageIndex and usersIdCache with those handlers. The index
 * checks in the group and user listeners rely on the tab order set in buildTabs, and the last
 * chosen node feeds the File menu exports through selObject, selObjectType and selModel.
 */
package com.bo.secviewer.ui.panel;

import com.bo.repo_proxy.serialization.Folder;
import com.bo.repo_proxy.serialization.SecurityRight;
import com.bo.repo_proxy.serialization.UserGroup;
import com.bo.secviewer.model.TableTreeModel;
import com.bo.secviewer.ui.control.ApplicationTableTreeControl;
import com.bo.secviewer.ui.control.ConnectionTableTreeControl;
import com.bo.secviewer.ui.control.ObjectTableTreeControl;
import com.bo.secviewer.ui.control.RightsTreeControl;
import com.bo.secviewer.ui.control.UniverseTableTreeControl;
import com.bo.secviewer.ui.control.UserGroupTreeControl;
import com.bo.secviewer.ui.control.UserGroupsTableTreeControl;
import com.bo.secviewer.ui.control.UsersTableTreeControl;
import com.bo.secviewer.ui.control.provider.ApplicationTableLabelProvider;
import com.bo.secviewer.ui.control.provider.ConnectionLabelProvider;
import com.bo.secviewer.ui.control.provider.ObjectsLabelProvider;
import com.bo.secviewer.ui.control.provider.UserTableLabelProvider;
import com.bo.secviewer.ui.control.provider.UsersTreeLabelProvider;
import com.bo.secviewer.ui.panel.misc.ObjectTreeHandler;
import com.bo.secviewer.util.PathFinder;
import com.bo.ui.framework.data.providers.DynaBeanTableContentProvider;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.core.EventData;
import com.bo.ui.framework.internal.core.Panel;
import com.bo.ui.framework.internal.core.StyleManager;
import com.bo.ui.framework.internal.core.interfaces.IEventData;
import com.bo.ui.framework.internal.status.Navigator;
import com.bo.ui.framework.logging.Logger;
import com.crystaldecisions.sdk.occa.infostore.IRightID;
import com.crystaldecisions.sdk.plugin.desktop.user.IUser;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Panel subclass whose child controls are all created in buildControls, not in the constructor, so
 * every widget field below stays null until buildControls has run.
 */
public class SecurityMainPanel extends Panel {
	
	/**
	 * logger
	 */
	private static final Logger logger = Logger.getLogger(SecurityMainPanel.class);

	/**
	 * Group tree in the left pane; its selection listener is the place where a group becomes the
	 * current principal and the shown tab is reloaded.
	 */
	UserGroupTreeControl groupTreeViewer = null;
	/**
	 * One control per tab, each assigned by its build...Tab method; objectTree comes from
	 * ObjectTreeHandler.create instead of being constructed here.
	 */
	ObjectTableTreeControl objectTree = null;
	UniverseTableTreeControl universeTree = null;
	ConnectionTableTreeControl connectionTree = null;
	UsersTableTreeControl usersTree = null;
	UserGroupsTableTreeControl userGroups = null;
	ApplicationTableTreeControl applicationTree = null;
	/**
	 * Object of the node last chosen in any tab, set by the tab selection listeners and read by
	 * the rights-mode listener and by prepareExportEvent. It is not tied to the tab now shown, and
	 * expandRootFolder does not change it.
	 */
	Object selObject = null;
    /**
     * Tag that prepareExportEvent uses to pick the tree for the path: -1 objects, 512 universes,
     * 2048 connections, 999 users, 9999 groups, 99999 applications. It starts at 0, which matches
     * none of these, so an export before any tab node is chosen carries a null path.
     */
    int selObjectType = 0;
    /**
     * Effective radio button; whenever a rights request is built, its selection chooses
     * Rights_Mode 0 (selected) or 1 (not selected).
     */
    Button effRightButton = null;

    /**
     * Right tree control
     */
    private RightsTreeControl rightTree = null;

    /**
     * Holds the tabs in the fixed order Applications, Objects, Universes, Connections, Users,
     * Groups; the code tests both the index 0 to 5 and the WIDGET_DATA_ID text of the items.
     */
    TabFolder tabFolder = null;
    
    /**
     * flag object explicitly selected or not
     */
    private boolean objectHasSelected = false;
    /**
     * True once a user row has been chosen since the last group selection; it decides whether the
     * actor navigator gets pushUp or pushDown for the next user.
     */
    boolean userHasSelected = false;
    boolean isGroupWidgetFocused = false;
    
    /**
     * Menu bar that createMenu installs on the panel's shell.
     */
    private Menu menuBar = null;
    
    /**
     * Paging buttons under the user table; their enabled states are set together through
     * operateButtonControl.
     */
    private Button lastButton = null;
    private Button firstButton = null;
    private Button previousButton = null;
    private Button nextButton = null;
    
    /**
     * actorNavigator shows the chosen group and then the chosen user, while objectNavigator shows
     * the path of the node chosen in a tab.
     */
    Navigator actorNavigator = null;
    Navigator objectNavigator = null;
    
    /**
     * used to search for user
     */
    Text searchField = null;
    
    /**
     * Language for right descriptions, read again from the session at each double-click on the
     * rights tree.
     */
    private Locale locale = null;
    
    private StyleManager styleManager = null;
    
    /**
     * Tree model of the last node chosen in the Users tab, sent along with type 999 exports.
     */
    TreeDataModel selModel = null;
    

	/**
	 * Only hands parent and style to Panel; the controls themselves are created later by
	 * buildControls.
	 */
	public SecurityMainPanel(Composite parent, int style) {
		super(parent, style);
		
	}

	
	
	/*
	 * @see Panel#buildControls()
	 */
	public void buildControls() {
		// The panel fills its parent with one column: a navigator row above a row of three panes.
		setLayout(new FillLayout());
		styleManager = StyleManager.getInstance(getDisplay());
		
		Composite mainPanel = new Composite(this, SWT.NONE);
		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 1;
		mainPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		mainPanel.setLayout(mainLayout);
		
		
		//Actor and Object Navigators
		Composite navigatorPanel = new Composite(mainPanel, SWT.NONE);
		// Three columns with no margins: the actor navigator takes the first, the object navigator
		// spans the other two.
		GridLayout navigatorLayout = new GridLayout();
		navigatorLayout.numColumns = 3;
		navigatorLayout.marginHeight = 0;
		navigatorLayout.marginWidth = 0;
		navigatorLayout.verticalSpacing = 0;
		navigatorLayout.horizontalSpacing = 10;
		navigatorPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		navigatorPanel.setLayout(navigatorLayout);
		
		//actor
		actorNavigator = createNavigator("actor", navigatorPanel, SWT.NONE);
		// Fixed width of 370 pixels with the default height, since -1 is SWT.DEFAULT.
		GridData actorNavigatorGridData = new GridData(370, -1);
		actorNavigator.setLayoutData(actorNavigatorGridData);
		actorNavigator.redraw();
		
		//object
		objectNavigator = createNavigator("object", navigatorPanel, SWT.NONE);
		GridData objectNavigatorGridData =
			new GridData(SWT.FILL, SWT.FILL, true, false, 2, -1);
		objectNavigator.setLayoutData(objectNavigatorGridData);
		objectNavigator.redraw();
		
		//Composite trees
		Composite treesPanel = new Composite(mainPanel, SWT.NONE);
		treesPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		GridLayout treesLayout = new GridLayout();
		// Three columns holding the users pane, the tabs pane and the rights pane, created in that
		// order below.
		treesLayout.numColumns = 3;
		treesLayout.marginTop = 0;
		treesLayout.marginHeight = 15;
		treesLayout.marginWidth = 0;
		treesPanel.setLayout(treesLayout);
		
		// create Users pane
		Composite userPanel = new Composite(treesPanel, SWT.NONE);
		GridData userPanelGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
	    // Width hint of 275 for the users pane, next to the 300 hint of the rights pane; the tabs
	    // pane in between has no hint and shares the rest.
	    userPanelGridData.widthHint = 275;
	    userPanel.setLayoutData(userPanelGridData);
	    FillLayout userPanelLayout = new FillLayout(SWT.VERTICAL);
	    userPanel.setLayout(userPanelLayout);
	    
	    // The vertical FillLayout of userPanel splits it equally between this group tree panel and
	    // the user table container added by buildUserTable.
	    Composite groupTreePanel = new Composite(userPanel, SWT.BORDER);
	    FillLayout groupTreeFillLayout = new FillLayout(SWT.VERTICAL);
	    groupTreePanel.setLayout(groupTreeFillLayout);
	    
	    groupTreeViewer = new UserGroupTreeControl(groupTreePanel, SWT.NONE);
	    
	    groupTreeViewer.setData("WIDGET_DATA", "userGroup");
	    
	    // Makes the clicked group the current principal, clears user and object state, then
	    // reloads only the tab being shown; the other tabs reload through the tab folder listener
	    // when they are opened later.
	    groupTreeViewer.getListenerAdapter().getTree().addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent event) {

	    		// Cleared before the same-group check, so clicking the group already chosen still
	    		// empties the stored rights.
	    		session.setAttribute(getDataContext(), "rights", null);
	    		
	    		TreeItem item = (TreeItem) event.item;
	    		if(item != null) {
	    			TreeDataModel model = (TreeDataModel) item.getData();
	    			UserGroup group = (UserGroup)model.getUserObject();
	    			model.setSelected(true);
	    			
	    			// User page size as text; a missing or blank value becomes "0", which turns
	    			// paging off below. It has to parse as an integer, because parseInt is applied
	    			// to it further down.
	    			String pageSize = (String) session.getAttribute(
	    					getDataContext(), "pageSize");
	    			if(pageSize == null || pageSize.trim().length() == 0) {
	    				pageSize = "0";
	    			}
	    			
	    			UserGroup previousSelectedGroup = (UserGroup) session.getAttribute(
	    					getDataContext(), "selectedGroup");
	    			// groupId values are compared with ==, so clicking the group already chosen
	    			// stops here without reloading anything.
	    			if(previousSelectedGroup != null && 
	    					previousSelectedGroup.groupId == group.groupId){
	    				return;
	    			}
	    			
	    			session.setAttribute(getDataContext(), "selectedGroup", group);
	    			
	    			// caption source for the rights
	    			session.setAttribute(getDataContext(), "Source_Rights_Action", "GROUP");
	    			
	    			// Clearing userPageIndex and copying pageSize into TopN puts the user list on
	    			// its first page; the Next button reads TopN, not pageSize.
	    			session.setAttribute(getDataContext(), "userPageIndex", null);
	    			session.setAttribute(getDataContext(), "TopN", pageSize);
	    			
	    			// The actor navigator restarts from the group name, and the object navigator
	    			// is emptied because no tab node belongs to the new principal yet.
	    			actorNavigator.resetNavigator();
					actorNavigator.pushUp(group.groupName);
					objectNavigator.resetNavigator();
					// Both flags are reset here; expandRootFolder sets objectHasSelected again
					// when the shown tab is reloaded below, and the next user row will use pushUp.
					setObjectHasSelected(false);
					setUserHasSelected(false);
	    			
	    			// userInfo receives the group as groupObject with ACTION_TYPE GROUP; the
	    			// search text is emptied so an old query does not stay next to the new group.
	    			IEventData event1 = new EventData();
					event1.setEventArgument("ACTION_TYPE", "GROUP");
					event1.setEventArgument("groupObject", group);
					searchField.setText("");
					
					getEventDelegator().triggerEvent("home", "userInfo", false, event1);
	    			
	    			//refresh tabs
	    			if(tabFolder.getSelectionIndex() == 0) {
	    				// Index 0 to 5 follows the tab order of buildTabs. Each branch triggers
	    				// the tab's load event before expandRootFolder reads the container's root
	    				// node, then refreshes that node and focuses the tree, all between
	    				// setAutoUpdateOn and setAutoUpdateOff.
	    				applicationTree.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "applications", 
	                            false, null);
	    				applicationTree.refresh(expandRootFolder(applicationTree.getContainer(getDataContext()),"appList"));
	    				applicationTree.setFocus();
	    				applicationTree.setAutoUpdateOff();
	    				
	    			} else if(tabFolder.getSelectionIndex() == 1) {
	    				objectTree.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "objects", 
	                            false, null);
	    				objectTree.refresh(expandRootFolder(objectTree.getContainer(getDataContext()),"rootFolders"));
	                
	    				objectTree.setFocus();
	    				objectTree.setAutoUpdateOff();
	    				
	    			} else if(tabFolder.getSelectionIndex() == 2) {
		    				
	    				universeTree.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "universes", 
	                            false, null);
	    				universeTree.refresh(expandRootFolder(universeTree.getContainer(getDataContext()),"rootUnvFolders"));
	    				universeTree.setFocus();
		            	universeTree.setAutoUpdateOff();

	    			} else if(tabFolder.getSelectionIndex() == 3) {
	    				
	    				connectionTree.setAutoUpdateOn();
	    				// Only the connections branch shows a wait message of its own before
	    				// loading.
	    				updateStatusBar(1, "Computing " +
	    						"connection rights for the selected user or group. " +
	    						"Please wait...");
	    				getEventDelegator().triggerEvent("home", "connections", 
	                            false, null);
	    				connectionTree.refresh(expandRootFolder(
	    						connectionTree.getContainer(getDataContext()),"conxList"));
	                
	    				connectionTree.setFocus();
	    				connectionTree.setAutoUpdateOff();
	    				
	    			}  else if(tabFolder.getSelectionIndex() == 4) {
	    				
	    				usersTree.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "users", 
                                false, null);
	    				usersTree.refresh(expandRootFolder(
	    						usersTree.getContainer(getDataContext()),"allUsersList"));
	    				
	    				usersTree.setFocus();
	    				usersTree.setAutoUpdateOff();
	    				
	    			} else if(tabFolder.getSelectionIndex() == 5) {
	    				
	    				userGroups.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "allGroups", 
                                false, null);
	    				userGroups.refresh(expandRootFolder(
	    						userGroups.getContainer(getDataContext()),"allGroupList"));
	    				
	    				userGroups.setFocus();
	    				userGroups.setAutoUpdateOff();
	    				
	    			}
	    			
	    			// Paging rule: all buttons are off when the cached user list fits in one page
	    			// or the page size is below 1; otherwise only Next and Last are on, because
	    			// the list starts at page one. Example: pageSize "50" with 120 cached ids
	    			// enables Next and Last, while "0" disables all four; a null cache with a
	    			// positive size also enables Next and Last.
	    			List all_users = (List) session.getAttribute(getDataContext(), "usersIdCache");
	    			if((all_users != null && all_users.size() <= Integer.parseInt(pageSize)) 
	    					|| Integer.parseInt(pageSize) < 1) {
	    				operateButtonControl(false, false, false, false);
	    			} else {
	    				operateButtonControl(false, false, true, true);
	    			}
	    			
	    		}
	    		
	    	}
	    });
	    
	    groupTreeViewer.getListenerAdapter().getTree().addTreeListener(new TreeListener() {

			public void treeCollapsed(TreeEvent event) {

				// Collapsing only marks the model closed and redraws the item; the loaded children
				// and the model's selected flag are kept, so expanding again does not fetch
				// anything.
				TreeItem item = (TreeItem) event.item;
				
				groupTreeViewer.getListenerAdapter().deselectAll();
				TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
				model.setExpanded(false);
				groupTreeViewer.refresh(item);
			}

			public void treeExpanded(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				
				groupTreeViewer.getListenerAdapter().deselectAll();
				groupTreeViewer.setAutoUpdateOn();
				TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
				model.setExpanded(true);
				
				// isSelected marks a node whose children were already requested. The first
				// expansion sets it and asks for the children by event. Later expansions only
				// redraw the item. A group node marked by the group selection listener above also
				// skips the fetch.
				if(!model.isSelected()) {
					model.setSelected(true);
					updateStatusBar(1, "Updating folder content. Please wait...");
					// The container's current node is set to this item before
					// refreshChildUserGroup is triggered with the folder model.
					groupTreeViewer.getContainer(getDataContext()).setCurrentNode(item);
					
                    IEventData event1 = new EventData();
                    event1.setEventArgument("selectedUserGrpFolder", model);

                    getEventDelegator().triggerEvent("home",
                            "refreshChildUserGroup", false, event1);
				} else {
					groupTreeViewer.refresh(item);
				}
				groupTreeViewer.setAutoUpdateOff();
			}});
	    
	    // The user table and its paging row go under the group tree in the same pane.
	    buildUserTable(userPanel);
	  
	    //Composite rights tabs
	    Composite tabsPanel = new Composite(treesPanel, SWT.NONE);
	    tabsPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    GridLayout tabsPanelLayout = new GridLayout();
	    tabsPanel.setLayout(tabsPanelLayout);
	    buildTabs(tabsPanel);
	    
	    
	    //rights tree
	    Composite rightsPanel = new Composite(treesPanel, SWT.NONE);
	    GridData rightsPanelGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
	    rightsPanelGridData.widthHint = 300;
	    rightsPanel.setLayoutData(rightsPanelGridData);
		GridLayout rightsPanelLayout = new GridLayout();
		rightsPanelLayout.marginTop = 20;
		rightsPanel.setLayout(rightsPanelLayout);
		
		// create rights panel
		buildRightTree(rightsPanel);

		// createMenu installs the menu bar on this panel's shell, which replaces any bar the shell
		// already had.
		createMenu();
		setCloseDialogMsg("Are you sure you want to quit?");
		
		// Focus starts in the group tree, since a group or user has to be chosen before a tab
		// shows rights.
		groupTreeViewer.getListenerAdapter().getTree().forceFocus();
		
	}

	

	
	/**
	 * build tabs for rights
	 * 
	 * @param parent the parent Composite
	 */
	private void buildRightTree(Composite parent) {
		// Bordered box holding the title row with the mode buttons, and the rights tree under it.
		Composite rightsContainer = new Composite(parent, SWT.BORDER);
	    rightsContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    rightsContainer.setLayout(new GridLayout());
		
	    //label Rights and 2 buttons
	    Composite bPanel = new Composite(rightsContainer, SWT.NONE);
		GridLayout bPanelLayout = new GridLayout();
		bPanelLayout.numColumns = 2;
		bPanel.setLayout(bPanelLayout);
		
		Label rightsLabel = new Label(bPanel, SWT.NONE);
		rightsLabel.setText("Rights");
		rightsLabel.setData("STYLE_FONT", "STYLE_FONT_DEFAULT_BOLD");

		// Empty label fills the second column of the title row, so the two radio buttons start on
		// the next row, side by side.
		new Label(bPanel, SWT.NONE); //empty
		
	    // Effective and Explicit share bPanel, so SWT keeps exactly one of them selected;
	    // effective mode is the start state.
	    effRightButton = new Button(bPanel, SWT.RADIO);
	    effRightButton.setLayoutData(new GridData());
	    effRightButton.setText("Effective");
	    effRightButton.setSelection(true);
	    // SWT sends a selection event both to the radio that loses the selection and to the one
	    // that gains it, so this single listener runs on every switch between modes and reads
	    // getSelection to learn which mode is now active.
	    effRightButton.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent event) {
				// The tab now shown picks the request. The Applications tab sends a non-Folder
				// object to retrieveAppRights and a Folder to retrieveObjectRights; every other
				// tab sends selObject to retrieveObjectRights. selObject is whatever was last
				// chosen in any tab.
				String widgetID = (String) tabFolder.getItem(
						tabFolder.getSelectionIndex()).getData(
						"WIDGET_DATA_ID");
				
				IEventData eventData = new EventData();
				
				// 1 = explicit rights, 0 = effective rights
				if (!effRightButton.getSelection()) {
					eventData.setEventArgument(
						"Rights_Mode", new Integer(1));
					
					// setRightMode keeps the rights tree in step with the mode sent in the
					// request.
					rightTree.setRightMode(1);
				} else{
					eventData.setEventArgument(
							"Rights_Mode", new Integer(0));
					
					rightTree.setRightMode(0);
				}
				
				if ("Applications".equalsIgnoreCase(widgetID)) {
					
					eventData.setEventArgument("AppObjectEvent.rights.applicationObject", 
							selObject);
					
					if(selObject instanceof Folder) {
						getEventDelegator().triggerEvent("home", "retrieveObjectRights", 
								false, eventData);
					} else {
						getEventDelegator().triggerEvent("home", "retrieveAppRights", 
                            false, eventData);
					}
				} else if ("Objects".equalsIgnoreCase(widgetID)) {
					eventData.setEventArgument(
							"ObjectEvent.Rights.Object", selObject);
					
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", 
							false, eventData);
				} else if ("Universes".equalsIgnoreCase(widgetID)) {
					eventData.setEventArgument(
							"ObjectEvent.Rights.Object", selObject);
					
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", 
							false, eventData);
				} else if ("Connections".equalsIgnoreCase(widgetID)) {
					eventData.setEventArgument(
							"ObjectEvent.Rights.Object", selObject);
					
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", 
							false, eventData);
				} else if ("Users".equalsIgnoreCase(widgetID)) {
					eventData.setEventArgument(
							"ObjectEvent.Rights.Object", selObject);
					
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", 
							false, eventData);
				} else if ("Groups".equalsIgnoreCase(widgetID)) {
					eventData.setEventArgument(
							"ObjectEvent.Rights.Object", selObject);
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", 
							false, eventData);
				}			
				
			}

			public void widgetDefaultSelected(SelectionEvent event) {
				// do nothing
			}});
	    
	    // Explicit has no listener of its own; switching to it is handled by the Effective
	    // button's listener above.
	    final Button exRightButton = new Button(bPanel, SWT.RADIO);
	    exRightButton.setLayoutData(new GridData());
	    exRightButton.setText("Explicit");
	    
		//tree
	    Composite rightTreeContainer = new Composite(rightsContainer, SWT.NONE);
	    rightTreeContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    rightTreeContainer.setLayout(new GridLayout());
	    
	    rightTree = new RightsTreeControl(rightTreeContainer, SWT.BORDER);
	    rightTree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    rightTree.setData("WIDGET_DATA", "rights");
	    rightTree.setExpandAll(true);
	    // Double-clicking a right asks for its inheritance, but only in effective mode; nodes that
	    // carry no RIGHT_ID are ignored.
	    rightTree.getListenerAdapter().addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {
				if(exRightButton.getSelection()) {
					//readonly
					return;
				}
				StructuredSelection sel = (StructuredSelection)event.getSelection();
				
				TreeDataModel rightModel = (TreeDataModel)sel.getFirstElement();
				if(rightModel != null) {
					
					IEventData eventData = new EventData();
					
					if (rightModel.getData("RIGHT_ID") != null) {
							IRightID right = (IRightID)rightModel.getData("RIGHT_ID");
							
							// The user object of a right node is its granted flag; a null flag is
							// sent as not granted.
							Boolean granted = (Boolean)rightModel.getUserObject();
							
							SecurityRight secRight = new SecurityRight();
							secRight.setId(right.getID());
							// The description is taken in the session's SelectedLanguage, or in
							// the JVM default locale when the session holds none.
							locale = (Locale) session.getAttribute(
									getDataContext(), "SelectedLanguage");
							
							if(locale== null) {
								locale = Locale.getDefault();
							}
							
							secRight.setDescription(right.getDescription(locale));
							if(granted != null) {
								secRight.setGranted(granted.booleanValue());
							} else {
								secRight.setGranted(false);
							}
							
							eventData.setEventArgument("selectedRight", secRight);
							eventData.setEventArgument("ObjectEvent.Rights.Object", selObject);
							// showInheritance is triggered while refreshOnlyTreeView is in force
							// on the rights tree, and resetRefreshOnlyTreeView switches that off
							// again right after the call returns.
							rightTree.refreshOnlyTreeView();
							
							updateStatusBar(1, "Computing right inheritance. Please wait...");
                            getEventDelegator().triggerEvent("home",
									"showInheritance", false, eventData);
                            rightTree.resetRefreshOnlyTreeView();
					}
				}
			}});
	    
		
	}

	/****************************************************************
	 * build Users table
	 * @param parent parent
	 */
	private void buildUserTable(Composite parent) {

		// Table above the paging row, with no margins except 10 pixels on top.
		Composite tableConatiner = new Composite(parent, SWT.NONE);
	    GridLayout tableConatinerLayout = new GridLayout();
	    tableConatinerLayout.marginWidth = 0;
	    tableConatinerLayout.marginHeight = 0;
	    tableConatinerLayout.marginTop = 10;
	    tableConatinerLayout.horizontalSpacing = 0;
	    tableConatiner.setLayout(tableConatinerLayout);
		TableLayout tableLayout = new TableLayout();
		// A single column with weight 1, a minimum width of 395 pixels and no resizing.
		tableLayout.addColumnData(new ColumnWeightData(1, 395, false));

		int tableStyle = SWT.BORDER | SWT.FULL_SELECTION;

		final Table userTable = new Table(tableConatiner,
				tableStyle);
		userTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		userTable.setData("WIDGET_DATA", "users");

		userTable.setLayout(tableLayout);
		userTable.showSelection();
		userTable.forceFocus();

		TableColumn column = new TableColumn(userTable, SWT.CENTER);
		column.setText("User Name");
        column.setData("WIDGET_DATA", "title");
		userTable.setHeaderVisible(true);

		// Rows are filled through DynaBeanTableContentProvider; the viewer is stored on the table
		// under TABLE_VIEWER, so code that only has the table can reach it.
		TableViewer viewer = new TableViewer(userTable);

		viewer.setContentProvider(new DynaBeanTableContentProvider());
		viewer
				.setLabelProvider(new UserTableLabelProvider(
						userTable, true));

		userTable.setData("TABLE_VIEWER", viewer);
		// Makes the clicked user the current principal and reloads the shown tab with the same
		// per-index branches as the group listener. Unlike that listener it does not clear the
		// stored rights, the paging state or the selected group.
		userTable.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				TableItem item = (TableItem) event.item;
				if(item != null) {
					IUser user = (IUser)item.getData();
					//check selection
					IUser current_user = (IUser) session.getAttribute(
							getDataContext(), "selectedUser");
					// IDs are compared with ==, so clicking the user already chosen does nothing
					// more.
					if(current_user != null && 
							current_user.getID() == user.getID()) {
						return;
					}
					
					// The first user after a group uses pushUp; later users use pushDown until the
					// group listener resets userHasSelected.
					if(userHasSelected) {
						actorNavigator.pushDown(user.getTitle());
					} else {
						actorNavigator.pushUp(user.getTitle());
					}
					userHasSelected = true;
					// objectHasSelected is cleared here and set again by expandRootFolder when the
					// shown tab reloads below.
					setObjectHasSelected(false);
					session.setAttribute(
							getDataContext(), "selectedUser", user);
	    			
	    			// caption source for the rights
	    			session.setAttribute(getDataContext(), "Source_Rights_Action", "USER");
					
					//refresh tabs
	    			if(tabFolder.getSelectionIndex() == 0) {
	    				applicationTree.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "applications", 
	                            false, null);
	    				applicationTree.refresh(expandRootFolder(applicationTree.getContainer(getDataContext()),"appList"));
	    				applicationTree.setFocus();
	    				applicationTree.setAutoUpdateOff();
	    				
	    			} else if(tabFolder.getSelectionIndex() == 1) {
	    				objectTree.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "objects", 
                                false, null);
	    				objectTree.refresh(expandRootFolder(objectTree.getContainer(getDataContext()),"rootFolders"));
	                
	    				objectTree.setFocus();
	    				objectTree.setAutoUpdateOff();
	    				
	    			} else if(tabFolder.getSelectionIndex() == 2) {
		    				
	    				universeTree.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "universes", 
                                false, null);
	    				universeTree.refresh(expandRootFolder(universeTree.getContainer(getDataContext()),"rootUnvFolders"));
	    				universeTree.setFocus();
		            	universeTree.setAutoUpdateOff();

	    			} else if(tabFolder.getSelectionIndex() == 3) {
	    				
	    				connectionTree.setAutoUpdateOn();
	    				updateStatusBar(1, "Computing " +
	    						"connection rights for the selected user or group. " +
	    						"Please wait...");
	    				getEventDelegator().triggerEvent("home", "connections", 
                                false, null);
	    				connectionTree.refresh(expandRootFolder(
	    						connectionTree.getContainer(getDataContext()),"conxList"));
	                
	    				connectionTree.setFocus();
	    				connectionTree.setAutoUpdateOff();
	    				
	    			}  else if(tabFolder.getSelectionIndex() == 4) {
	    				
	    				usersTree.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "users", 
                                false, null);
	    				usersTree.refresh(expandRootFolder(
	    						usersTree.getContainer(getDataContext()),"allUsersList"));
	    				
	    				usersTree.setFocus();
	    				usersTree.setAutoUpdateOff();
	    				
	    			} else if(tabFolder.getSelectionIndex() == 5) {
	    				
	    				userGroups.setAutoUpdateOn();
	    				getEventDelegator().triggerEvent("home", "allGroups", 
                                false, null);
	    				userGroups.refresh(expandRootFolder(
	    						userGroups.getContainer(getDataContext()),"allGroupList"));
	    				
	    				userGroups.setFocus();
	    				userGroups.setAutoUpdateOff();
	    				
	    			}
					
				}
				
			}});
		
		
		
		
 	     //add button panel
		 Composite buttonPanel =  new Composite(tableConatiner, SWT.NONE);
		 GridLayout buttonPanelLayout =  new GridLayout();
		 buttonPanelLayout.numColumns = 3;
		 buttonPanelLayout.horizontalSpacing = 0;
		 buttonPanelLayout.marginWidth = 0;
		 buttonPanelLayout.marginHeight = 0;
		 buttonPanelLayout.marginTop = 2;
		 buttonPanel.setLayout(buttonPanelLayout);
		 buttonPanel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, true, false));
		 
		 // Search text box; the group listener empties it whenever a new group is chosen.
		 searchField = new Text(buttonPanel, SWT.BORDER);
		 searchField.setLayoutData(new GridData(120, 20));
		 searchField.setSize(50, -1);
		 searchField.setData("WIDGET_DATA", "searchUser");
		 searchField.setData("STYLE_FONT", "STYLE_FONT_TEXTFIELD");
		 
		 Button searchButton = new Button(buttonPanel, SWT.NONE);
		 searchButton.setLayoutData(new GridData(25, 26));
		 searchButton.setImage(styleManager.getImage(getClass(),
                 "images/search.gif"));
		 searchButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
			
				// Text that is empty after trimming becomes null, and then no search is made.
				String search_text = searchField.getText();
				if(search_text != null) {
					
					search_text = search_text.trim();
					if(search_text.length() == 0) {
						search_text = null;
					}
				}
				
				// The search runs inside the group selected in the tree, sent as its tree model;
				// without a selected group nothing happens.
				TreeItem selUserGroupItem = groupTreeViewer.getListenerAdapter().getSelectedElement();
				if(selUserGroupItem != null && search_text != null) {
					
					IEventData eventData1 = new EventData();
					
					TreeDataModel selUserGroup = (TreeDataModel) selUserGroupItem.getData();
					eventData1.setEventArgument("selectedUserGroup", selUserGroup);
					eventData1.setEventArgument("searchUser", search_text);
					getEventDelegator().triggerEvent("home", "searchUser", false, eventData1);
			
					// The same paging rule as in the group listener, computed from the cache read
					// after the searchUser event returns; TopN is not updated here.
					String pageSize = (String) session.getAttribute(
							getDataContext(), "pageSize");	
		    		if(pageSize == null || pageSize.trim().length() == 0) {
		    				pageSize = "0";
		    		}
		    		
		    		@SuppressWarnings("unchecked")
					List all_users = (List) session.getAttribute(getDataContext(), "usersIdCache");
		    		if((all_users != null && all_users.size() <= Integer.parseInt(pageSize)) 
		    				|| Integer.parseInt(pageSize) < 1) {
		    				operateButtonControl(false, false, false, false);
		    		} else {
		    				operateButtonControl(false, false, true, true);
		    		}
					
				} 
				
			}});
		 
		 //add paging panel
		 Composite pagingPanel =  new Composite(buttonPanel, SWT.NONE);
		 // Paging buttons sit at the right end of the row, 20 pixels after the search button.
		 pagingPanel.setLayoutData(new GridData(GridData.END, GridData.END, true, false));
		 
		 GridLayout pagingPanelLayout =  new GridLayout();
		 pagingPanelLayout.numColumns = 4;
		 pagingPanelLayout.horizontalSpacing = 0;
		 pagingPanelLayout.marginWidth = 0;
		 pagingPanelLayout.marginHeight = 0;
		 pagingPanelLayout.marginLeft = 20;
		 pagingPanelLayout.marginRight = 0;
		 pagingPanelLayout.marginTop = 0;
		 pagingPanel.setLayout(pagingPanelLayout);
		 
		 firstButton = new Button(pagingPanel, SWT.NONE);
		 firstButton.setLayoutData(new GridData(25, 26));
		 firstButton.setImage(styleManager.getImage(getClass(), "images/page_first.gif"));
		 firstButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				
				// On the first page, First and Previous are off and Next and Last are on, whatever
				// the size of the list.
				getEventDelegator().triggerEvent("home", "turnUserPage", false, "FIRST");
				
				operateButtonControl(false, false, true, true);
				
			}});
		 
		 previousButton = new Button(pagingPanel, SWT.NONE);
		 previousButton.setLayoutData(new GridData(25, 26));
		 previousButton.setImage(styleManager.getImage(getClass(), "images/page_prev.gif"));
		 previousButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				
				// userPageIndex is read after turnUserPage has run and must hold an Integer by
				// then; index 0 means the first page.
				getEventDelegator().triggerEvent("home", "turnUserPage", false,	"PREVIOUS");
				
				//disable first two buttons on the first page
				int pageIndex = ((Integer)session.getAttribute(
						getDataContext(), "userPageIndex")).intValue();
				if(pageIndex == 0) {
					operateButtonControl(false, false, true, true);
				} else {
					operateButtonControl(true, true, true, true);
				}	
			}});
		 
		 nextButton = new Button(pagingPanel, SWT.NONE);
		 nextButton.setLayoutData(new GridData(25, 26));
		 nextButton.setImage(styleManager.getImage(getClass(), "images/page_next.gif"));
		 nextButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
			
				// Next uses TopN, copied from pageSize by the group listener, as the page size.
				// Example: TopN "50", index 2 after the turn and 120 cached ids gives (2+1)*50 =
				// 150 >= 120, so this is the last page and Next and Last are disabled; with index
				// 1, 100 < 120 keeps all four on.
				getEventDelegator().triggerEvent("home", "turnUserPage", false,	"NEXT");
				
				@SuppressWarnings("unchecked")
				List usersIdCache = (List) session.getAttribute(getDataContext(), "usersIdCache");
				String pageSize = (String) session.getAttribute(
						getDataContext(), "TopN");	
	    		if(pageSize == null || pageSize.trim().length() == 0) {
	    				pageSize = "0";
	    		}
	    				
				//disable last two buttons on the last page, and all of them when no users are cached
				if(usersIdCache == null) {
					operateButtonControl(false, false, false, false);
				} else if((((Integer)session.getAttribute(getDataContext(), "userPageIndex")).intValue() + 1)
						* Integer.parseInt(pageSize) >= usersIdCache.size()) {
					operateButtonControl(true, true, false, false);
				} else {
					operateButtonControl(true, true, true, true);
				}
				
			}});
		 
		 lastButton = new Button(pagingPanel, SWT.NONE);
		 lastButton.setLayoutData(new GridData(25, 26));
		 lastButton.setImage(styleManager.getImage(getClass(), "images/page_last.gif"));
		 lastButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				
				getEventDelegator().triggerEvent("home", "turnUserPage", false, "LAST");
				
				// The last page leaves only first and previous enabled.
				operateButtonControl(true, true, false, false);
				
			}});
		 
		 // Paging starts fully disabled and is first set by a group selection.
		 operateButtonControl(false, false, false, false);
	}

	
	/**
	 * build Universe Tree tab
	 * @param foder TabFolder
	 * 
	 */
	private void buildUniverseTab(TabFolder foder, TabItem item) {
		// Universe tree: folders are loaded lazily on their first expansion, and a chosen node
		// becomes selObject with type 512.
		universeTree = new UniverseTableTreeControl(foder, SWT.BORDER);
		universeTree.setLabelProvider(new ObjectsLabelProvider(getClass()));
		universeTree.setData("WIDGET_DATA", "rootUnvFolders");
		
		item.setControl(universeTree);
		
		
		universeTree.getListenerAdapter().addTreeListener(new TreeListener() {
			public void treeCollapsed(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				
				universeTree.getListenerAdapter().deselectAll();
				TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
				model.setExpanded(false);
				universeTree.refresh(item);
			}

			public void treeExpanded(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				
				universeTree.getListenerAdapter().deselectAll();
				universeTree.setAutoUpdateOn();
				
				TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
				model.setExpanded(true);
				
				// Same lazy-load rule as the group tree: a model not yet marked selected fetches
				// its children through refreshChildUniverse, later expansions only redraw the
				// item.
				if(!model.isSelected()) {
					
					model.setSelected(true);
					updateStatusBar(1, "Updating folder content. Please wait...");
					universeTree.getContainer(getDataContext()).setCurrentNode(item);
					
					IEventData event1 = new EventData();
					event1.setEventArgument("selectedUnvFolder", model);
                    if(logger.isDebugEnabled()) {
                        logger
                                .debug("Selected Object from Tree :[" + model.getUserObject() + " ] "); 
                    }
					
					getEventDelegator().triggerEvent("home", "refreshChildUniverse", false, event1);	
				} else {
					universeTree.refresh(item);
				}
				universeTree.setAutoUpdateOff();
			}});
		
		universeTree.getListenerAdapter().addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					//selection changed
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					// For universes selObject is not written to the session, unlike in the users,
					// groups and application-folder tabs.
					selObject = model.getUserObject();
					//for verifying rights for universe
					selObjectType = 512;
					
					IEventData event1 = new EventData();
					event1.setEventArgument("ObjectEvent.Rights.Object", selObject);
					
					if(!effRightButton.getSelection()) {
						event1.setEventArgument("Rights_Mode", 
								new Integer(1));
					} else {
						event1.setEventArgument("Rights_Mode", 
								new Integer(0));
					}
					
					// Order of steps: flag, navigator path, wait message, then the rights request
					// with the current mode.
					setObjectHasSelected(true);
					updateTabNavigator(model);
					blinkRightsStatus();
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", false, event1);
				}
			}});
		
	}

	/**
	 * build connection tree
	 * @param foder TabFolder
	 * 
	 */
	private void buildConnectionTab(TabFolder foder, TabItem item) {
		connectionTree = new ConnectionTableTreeControl(foder, SWT.BORDER);
		connectionTree.setLabelProvider(new ConnectionLabelProvider(getClass()));
		connectionTree.setData("WIDGET_DATA", "conxList");
		
		item.setControl(connectionTree);
		
		// Connection nodes are not fetched on expansion; expanding or collapsing only updates the
		// model's expanded flag and redraws the item.
		connectionTree.getListenerAdapter().addTreeListener(new TreeListener() {

			public void treeCollapsed(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null){
					connectionTree.getListenerAdapter().deselectAll();
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					model.setExpanded(false);
					connectionTree.refresh(item);
				}
			}

			public void treeExpanded(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null){
					connectionTree.getListenerAdapter().deselectAll();
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					model.setExpanded(true);
					connectionTree.refresh(item);
				}
				
			}});
		
		connectionTree.getListenerAdapter().addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				TreeItem item = (TreeItem) event.item;	
				if(item != null) {
					
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					// Type 2048 makes an export look up the path in the connection tree.
					selObject = model.getUserObject();
					selObjectType = 2048;
					
					IEventData event1 = new EventData();
					event1.setEventArgument("ObjectEvent.Rights.Object", selObject);
					setObjectHasSelected(true);
					updateTabNavigator(model);
					
					if(!effRightButton.getSelection()) {
						event1.setEventArgument("Rights_Mode", 
								new Integer(1));
					} else {
						event1.setEventArgument("Rights_Mode", 
								new Integer(0));
					}
					
					blinkRightsStatus();
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", false, event1);
				}
				
			}});
		
	}

	/**
	 * build users tree
	 * @param foder TabFolder
	 * 
	 */
	private void buildUsersTab(TabFolder foder, TabItem item) {
		usersTree = new UsersTableTreeControl(foder, SWT.BORDER);
		usersTree.setLabelProvider(new UsersTreeLabelProvider(getClass()));
		usersTree.setData("WIDGET_DATA", "allUsersList");
		item.setControl(usersTree);
		usersTree.setExpandAll(true);
		usersTree.getListenerAdapter().addTreeListener(new TreeListener() {

			public void treeCollapsed(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					usersTree.getListenerAdapter().deselectAll();
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					model.setExpanded(false);
					usersTree.refresh(item);
				}
			}

			public void treeExpanded(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					
					usersTree.setAutoUpdateOn();
					usersTree.getListenerAdapter().deselectAll();
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					model.setExpanded(true);
					
					// Lazy load through getUsers with the folder model as selectedFolder; no wait
					// message is shown here, unlike in the group and universe trees.
					if(!model.isSelected()) {	
						model.setSelected(true);
						usersTree.getContainer(getDataContext()).setCurrentNode(item);
						
						IEventData eventData = new EventData();
						eventData.setEventArgument("selectedFolder", model);
						
						getEventDelegator().triggerEvent("home", "getUsers", false, eventData);
					} else {
						usersTree.refresh(item);
					}
					
					usersTree.setAutoUpdateOff();
				}
				
			}});
		
		usersTree.getListenerAdapter().addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					selObject = model.getUserObject();
					// A Folder whose folderId is -100 is sent to the rights and session calls as a
					// null object. After the event the model's user object goes back into
					// selObject, so an export afterwards still sees the real Folder.
					if((selObject instanceof Folder) 
							&& ((Folder)selObject).folderId == -100) {
						selObject = null;
					}
					// Type 999 makes prepareExportEvent look up the path in the users tree and
					// also pass selModel.
					selObjectType = 999;
					session.setAttribute(getDataContext(), "selObject", selObject);
					IEventData event1 = new EventData();
					event1.setEventArgument("ObjectEvent.Rights.Object", selObject);
					setObjectHasSelected(true);
					
					updateTabNavigator(model);
					
					if(!effRightButton.getSelection()) {
						event1.setEventArgument("Rights_Mode", 
								new Integer(1));
					} else {
						event1.setEventArgument("Rights_Mode", 
								new Integer(0));
					}
					
					blinkRightsStatus();
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", false, event1);
					
					// selObject is restored after the event, because it may have been cleared above
					// for the -100 folder. selModel is kept so that prepareExportEvent can pass
					// the tree model for type 999.
					selObject = model.getUserObject();
					selModel = model;
				}
				
			}});
		
	}

	
	/**
	 * build user groups tab
	 * @param foder TabFolder
	 * 
	 */
	private void buildUserGroupsTab(TabFolder foder, TabItem item) {
		userGroups = new UserGroupsTableTreeControl(foder, SWT.BORDER);
		userGroups.setLabelProvider(new UsersTreeLabelProvider(userGroups.getClass()));
		userGroups.setData("WIDGET_DATA", "allGroupList");
		
		item.setControl(userGroups);
		
		// Expanding a group node loads nothing; the listener only updates the expanded flag and
		// redraws the item.
		userGroups.getListenerAdapter().addTreeListener(new TreeListener() {

			public void treeCollapsed(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					userGroups.getListenerAdapter().deselectAll();
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					model.setExpanded(false);
					userGroups.refresh(item);
				}
			}

			public void treeExpanded(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					userGroups.getListenerAdapter().deselectAll();
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					model.setExpanded(true);
					userGroups.refresh(item);
				}
				
			}});
		
		userGroups.getListenerAdapter().addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					selObject = model.getUserObject();
					// Type 9999 makes an export look up the path in the groups tree; selObject is
					// also written to the session below.
					selObjectType = 9999;
					IEventData event1 = new EventData();
					event1.setEventArgument("ObjectEvent.Rights.Object", selObject);
					setObjectHasSelected(true);
					
					updateTabNavigator(model);
					
					session.setAttribute(getDataContext(), "selObject", selObject);
					if(!effRightButton.getSelection()) {
						event1.setEventArgument("Rights_Mode", 
								new Integer(1));
					} else {
						event1.setEventArgument("Rights_Mode", 
								new Integer(0));
					}
					
					blinkRightsStatus();
					getEventDelegator().triggerEvent("home", "retrieveObjectRights", false, event1);
				}
				
			}});
		
	}

	/**
	 * build Application Tree tab
	 * @param foder TabFolder
	 * 
	 */
	private void buildApplicationTab(TabFolder foder, TabItem item) {
		
		applicationTree = new ApplicationTableTreeControl(foder, SWT.BORDER);
		applicationTree.setLabelProvider(new ApplicationTableLabelProvider(getClass()));
		applicationTree.setData("WIDGET_DATA", "appList");
		item.setControl(applicationTree);
				
		applicationTree.getListenerAdapter().addTreeListener(new TreeListener() {

			public void treeCollapsed(TreeEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					applicationTree.getListenerAdapter().deselectAll();
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					model.setExpanded(false);
					applicationTree.refresh(item);
				}
			}

			public void treeExpanded(TreeEvent event) {
				
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					applicationTree.getListenerAdapter().deselectAll();
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					model.setExpanded(true);
					applicationTree.refresh(item);	
				}
				 				
			}});
		
		// Folders and application objects take different routes: a Folder goes to
		// retrieveObjectRights under ObjectEvent.Rights.Object and is stored in the session,
		// anything else goes to retrieveAppRights under AppObjectEvent.rights.applicationObject
		// and is not stored. The rights-mode listener repeats this split.
		applicationTree.getListenerAdapter().addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				TreeItem item = (TreeItem) event.item;
				if(item != null) {
					
					TreeDataModel model = (TreeDataModel) item.getData(TableTreeModel.TREE_MODEL);
					selObject = model.getUserObject();
					// Type 99999 is set for both kinds of node, so exports always use the
					// application tree for them.
					selObjectType = 99999;
					
					IEventData event1 = new EventData();
					
					if(selObject instanceof Folder) {
						event1.setEventArgument("ObjectEvent.Rights.Object", selObject);
						setObjectHasSelected(true);
						
						updateTabNavigator(model);
						
						session.setAttribute(getDataContext(), "selObject", selObject);
						if(!effRightButton.getSelection()) {
							event1.setEventArgument("Rights_Mode", 
									new Integer(1));
						} else {
							event1.setEventArgument("Rights_Mode", 
									new Integer(0));
						}
						blinkRightsStatus();
						getEventDelegator().triggerEvent("home", "retrieveObjectRights", 
								false, event1);
						
					} else {
						//getRights
						event1.setEventArgument("AppObjectEvent.rights.applicationObject", selObject);
						setObjectHasSelected(true);
						
						updateTabNavigator(model);
						
						
						if(!effRightButton.getSelection()) {
							event1.setEventArgument("Rights_Mode", 
									new Integer(1));
						} else {
							event1.setEventArgument("Rights_Mode", 
									new Integer(0));
						}
						blinkRightsStatus();
						getEventDelegator().triggerEvent("home", "retrieveAppRights", 
								false, event1);
					}
				}
				
			}});
		
	}

	/**
	 * build Object Tree tab
	 * @param foder TabFolder
	 * 
	 */
	private void buildObjectTab(TabFolder foder, TabItem item) {
		
		// The object tab is built by ObjectTreeHandler, which is given this panel and the folder;
		// the tab item is then handed to its setControl.
		ObjectTreeHandler handler = new ObjectTreeHandler();
		objectTree = handler.create(this, foder);
		handler.setControl(item);
		
	}

	
	/**
	 * create all tabs for rights
	 * @param parent
	 */
    private void buildTabs(Composite parent) {
    	
    	// Tabs are created in this order, and that order is the index tested by the group and user
    	// listeners, so moving a tab means changing those index checks too.
    	tabFolder = new TabFolder(parent, SWT.NONE);
    	
    	GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
    	tabFolder.setLayoutData(data);
    	tabFolder.setData("STYLE_FONT", "STYLE_FONT_DEFAULT_BOLD");
    	
    	
    	//Application tree
    	TabItem appTab = new TabItem(tabFolder, SWT.NONE);
    	appTab.setText("Applications");
    	appTab.setData("WIDGET_DATA_ID", "Applications");
    	buildApplicationTab(tabFolder, appTab);
    	
    	//object tree
    	TabItem objectTab = new TabItem(tabFolder, SWT.NONE);
    	objectTab.setText("Objects");
    	objectTab.setData("WIDGET_DATA_ID", "Objects");
    	buildObjectTab(tabFolder, objectTab);
    	
    	//universe tree
    	TabItem universeTab = new TabItem(tabFolder, SWT.NONE);
    	universeTab.setText("Universes");
        universeTab.setData("WIDGET_DATA_ID", "Universes");
    	buildUniverseTab(tabFolder, universeTab);
    	
    	//connection tree
    	TabItem connectionTab = new TabItem(tabFolder, SWT.NONE);
    	connectionTab.setText("Connections");
    	connectionTab.setData("WIDGET_DATA_ID", "Connections");
    	buildConnectionTab(tabFolder, connectionTab);
    	
    	//user tree
    	TabItem usersTab = new TabItem(tabFolder, SWT.NONE);
    	usersTab.setText("Users");
    	usersTab.setData("WIDGET_DATA_ID", "Users");
    	buildUsersTab(tabFolder, usersTab);
    	
    	//group tree
    	TabItem groupsTab = new TabItem(tabFolder, SWT.NONE);
    	groupsTab.setText("Groups");
    	groupsTab.setData("WIDGET_DATA_ID", "Groups");
    	buildUserGroupsTab(tabFolder, groupsTab);
    	
    	// Reloads the newly shown tab. With no principal chosen the folder jumps back to the first
    	// tab with a warning; with a user but no group in the session the switch is allowed but
    	// nothing is reloaded.
    	tabFolder.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				
				boolean isPrincipalChosen = verifyPrincipalChosen();
				if(!isPrincipalChosen) {
					//display warning message
					tabFolder.setSelection(0);
					updateStatusBar(2, "Select a group or a user");
			    	return;
				} 
				
				 TabItem item = (TabItem) event.item;
				 // Here the tab is identified by its WIDGET_DATA_ID text, not by index as in the
				 // principal listeners.
				 String widgetID = (String) item.getData("WIDGET_DATA_ID");
		    	
		    	UserGroup selectedGroup = (UserGroup) session.getAttribute(
		    			getDataContext(), "selectedGroup");
		    	
		    	if(selectedGroup == null) {
		    		//do nothing
					return;
				} 
		    	
		    	//synchronize refresh
		    	if("Applications".equalsIgnoreCase(widgetID)) {
		    		applicationTree.setAutoUpdateOn();
		    		getEventDelegator().triggerEvent("home", "applications", false, null);
		    		applicationTree.refresh(expandRootFolder(applicationTree.getContainer(getDataContext()),"appList"));
		    		applicationTree.setFocus();
		    		applicationTree.setAutoUpdateOff();
		    	} else if("Objects".equalsIgnoreCase(widgetID)) {
		    		objectTree.setAutoUpdateOn();
		    		getEventDelegator().triggerEvent("home", "objects", false, null);
		    		objectTree.refresh(expandRootFolder(objectTree.getContainer(getDataContext()),"rootFolders"));
                    
		    		objectTree.setFocus();
		    		objectTree.setAutoUpdateOff();
		    	} else if("Universes".equalsIgnoreCase(widgetID)) {
		    		universeTree.setAutoUpdateOn();
		    		getEventDelegator().triggerEvent("home", "universes", false, null);
		    		universeTree.refresh(expandRootFolder(universeTree.getContainer(getDataContext()), "rootUnvFolders"));
		    		universeTree.setFocus();
		    		universeTree.setAutoUpdateOff();
		    	} else if("Connections".equalsIgnoreCase(widgetID)) {
		    		connectionTree.setAutoUpdateOn();
		    		updateStatusBar(1, "Computing " +
    						"connection rights for the selected user or group. " +
    						"Please wait...");
		    		getEventDelegator().triggerEvent("home", "connections", false, null);
		    		connectionTree.refresh(expandRootFolder(connectionTree.getContainer(getDataContext()),"conxList"));
                    
		    		connectionTree.setFocus();
		    		connectionTree.setAutoUpdateOff();
		    	} else if("Users".equalsIgnoreCase(widgetID)) {
		    		usersTree.setAutoUpdateOn();
		    		getEventDelegator().triggerEvent("home", "users", false, null);
		    		usersTree.refresh(expandRootFolder(usersTree.getContainer(getDataContext()), "allUsersList"));
		    		usersTree.setFocus();
		    		usersTree.setAutoUpdateOff();
		    	} else if("Groups".equalsIgnoreCase(widgetID)) {
		    		userGroups.setAutoUpdateOn();
		    		getEventDelegator().triggerEvent("home", "allGroups", false, null);
		    		userGroups.refresh(expandRootFolder(userGroups.getContainer(getDataContext()), "allGroupList"));
		    		userGroups.setFocus();
		    		userGroups.setAutoUpdateOff();
		    	}
		    	
			}});
    	
    	
    }

    /**
     * expand the root node of a tree and request the rights of its object
     * @param container the container of the tree
     * @param key the widget data of the tree
     * @return the root node
     */
    final TreeItem expandRootFolder(TableTreeModel container, String key) {
    	
    	// The root node is read from the container as it is at call time, so callers trigger the
    	// tab's load event first; the current node is set to the root before any child request.
    	TreeItem rootNode = container.getRootNode();
    	TreeDataModel rootModel = (TreeDataModel) rootNode.getData(TableTreeModel.TREE_MODEL);
		container.setCurrentNode(rootNode);
		// Only the object and universe trees request the root's children here, through
		// refreshChildObjects and refreshChildUniverse; other keys skip this step.
		if(key.equals("rootFolders")){
			IEventData event = new EventData();
			event.setEventArgument("selectedFolder", rootModel);
			getEventDelegator().triggerEvent("home", "refreshChildObjects", false, event);
			
		} else if(key.equals("rootUnvFolders")){
		    
		    IEventData event = new EventData();
		    
		    event.setEventArgument("selectedUnvFolder", rootModel);
			getEventDelegator().triggerEvent("home", "refreshChildUniverse",
					false, event);
		} 
        
		// Marking the root model selected means a later expansion of the root only redraws it,
		// following the lazy-load rule of the tree listeners.
		rootNode.setExpanded(true);
		rootModel.setExpanded(true);
		rootModel.setSelected(true);
		
		IEventData event = new EventData();
		
		// Rights are requested for the root's object with the current mode; selObject and
		// selObjectType are left as they were, so they still name the last node chosen in a tab.
		event.setEventArgument("ObjectEvent.Rights.Object", rootModel.getUserObject());
		setObjectHasSelected(true);
		updateTabNavigator(rootModel);
		
		if(!effRightButton.getSelection()) {
			event.setEventArgument("Rights_Mode", 
					new Integer(1));
		} else {
			event.setEventArgument("Rights_Mode", 
					new Integer(0));
		}
		
		blinkRightsStatus();
		getEventDelegator().triggerEvent("home", "retrieveObjectRights", 
				false, event);
		
		// Returned so the caller can pass it straight to the control's refresh.
		return rootNode;
		
	}
	
    /**
     * create action and menu
     *
     */
    private void createMenu() {
        // Menu bar with File and Tools drop-downs and a plain About item, all owned by the panel's
        // shell.
        menuBar = new Menu(getShell(), SWT.BAR);
        getShell().setMenuBar(menuBar);
        
        MenuItem fileItem = new MenuItem(menuBar, SWT.CASCADE);
        fileItem.setText("&File");

        Menu fileMenu = new Menu(getShell(), SWT.DROP_DOWN);
        fileItem.setMenu(fileMenu);

        MenuItem toolItem = new MenuItem(menuBar, SWT.CASCADE);
        toolItem.setText("&Tools");

        Menu toolMenu = new Menu(getShell(), SWT.DROP_DOWN);
        toolItem.setMenu(toolMenu);

        /**==========================================
         *File menu
         */
        final MenuItem exportUsersItem = new MenuItem(fileMenu, SWT.PUSH);
        exportUsersItem.setText("Export for all users...");
        // Each export item asks for a file name first, then for confirmation inside
        // prepareExportEvent; a null name or a declined confirmation stops before the export
        // event.
        exportUsersItem.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {

                String value = selectFileName();
                if(value != null) {
                    IEventData eventData = prepareExportEvent(value);
                    if(eventData != null) {
                        getEventDelegator().triggerEvent("home", "exportUsers",
                                false, eventData);
                    }
                }
            }});

        final MenuItem exportGroupsItem = new MenuItem(fileMenu, SWT.PUSH);
        exportGroupsItem.setText("Export for all groups...");
        exportGroupsItem.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {

                String value = selectFileName();
                if(value != null) {

                    IEventData eventData = prepareExportEvent(value);
                    if(eventData != null) {
                        getEventDelegator().triggerEvent("home", "exportGroups",
                                false, eventData);
                    }
                }
            }});

        final MenuItem exportUsersInfoItem = new MenuItem(fileMenu, SWT.PUSH);
        exportUsersInfoItem.setText("Export Users Info...");
        exportUsersInfoItem.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {
                String value = selectFileName();
                if(value != null) {

                    IEventData eventData = prepareExportEvent(value);
                    if(eventData != null) {
                        getEventDelegator().triggerEvent("home", "exportUsersInfo",
                                false, eventData);
                    }
                }
            }
        });

        MenuItem propertiesItem = new MenuItem(fileMenu, SWT.PUSH);
        propertiesItem.setText("Properties...");
        propertiesItem.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {
                getEventDelegator().triggerEvent("home", "showOption",
                        false, null);
            }});

        MenuItem exitItem = new MenuItem(fileMenu, SWT.PUSH);
        exitItem.setText("&Exit");
        exitItem.addSelectionListener(new SelectionAdapter() {

            // The close event goes to the secMainPanel target, not home, and only after the user
            // confirms.
            public void widgetSelected(SelectionEvent event) {
                Shell shell = getShell();
                boolean result = getEventDelegator().openDialog(
                		shell.getText(), "Are you sure you want to quit?");
                if (result)
                getEventDelegator().triggerEvent("secMainPanel", "close",
                		false, null);
            }

        });

        MenuItem aboutItem = new MenuItem(menuBar, SWT.PUSH);
        aboutItem.setText("&About");
        aboutItem.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {
                getEventDelegator().triggerEvent("home", "showHelp", false,
                        null);
            }
        });

        /**======================================
         *File menu listener
         */
        fileMenu.addMenuListener(new MenuAdapter() {

            // Enabled states are worked out each time the File menu opens: Export Users Info needs
            // a selected group in the session, and the two bulk exports need objectHasSelected.
            public void menuShown(MenuEvent event) {
               UserGroup selectedGroup = (UserGroup) session.getAttribute(
            			getDataContext(), "selectedGroup");
                if(selectedGroup != null ) {
                    exportUsersInfoItem.setEnabled(true);
                } else {
                    exportUsersInfoItem.setEnabled(false);
                }
                
                if(isObjectHasSelected()) {
                    exportUsersItem.setEnabled(true);
                    exportGroupsItem.setEnabled(true);
                } else {
                    exportUsersItem.setEnabled(false);
                    exportGroupsItem.setEnabled(false);
                }
            }});

        //"Refresh Group" menu
        MenuItem refreshGroupItem = new MenuItem(toolMenu, SWT.PUSH);
        refreshGroupItem.setText("Refresh Group");
        refreshGroupItem.addSelectionListener(new SelectionAdapter() {

            // update runs before refreshUserGroup and keepSelected after it, around the reload of
            // the group tree.
            public void widgetSelected(SelectionEvent event) {
            	updateStatusBar(1, "Refreshing user groups. Please wait...");
                groupTreeViewer.update();

                getEventDelegator().triggerEvent("home", "refreshUserGroup",
                        false, null);
                
                groupTreeViewer.keepSelected();
            
            }});
    }

    /**
     * prepare export file
     * @param selectedFileName
     * @return
     */
    protected IEventData prepareExportEvent(String selectedFileName) {
        // Returns null when the user declines, which the menu items treat as cancel; otherwise it
        // shows a wait message and builds the export arguments.
        if(getEventDelegator().openDialog(
                "Export",
                "Depending on the number of objects and users/groups to export," +
                " this export can take several minutes. Do you want to continue?")) {
            

        	updateStatusBar(1, "Export in progress. Please wait...");
            String selObjPath = null;
            
            IEventData eventData = new EventData();
            
            // selObjectType picks the tree whose PathFinder path is sent with selObject; a type
            // none of these branches match leaves the path null, and only type 999 adds the tree
            // model.
            if(selObjectType == -1) {
                selObjPath = PathFinder.findPath(objectTree);
            } else if(selObjectType == 512) {
                selObjPath = PathFinder.findPath(universeTree);
            } else if(selObjectType == 2048) {
                selObjPath = PathFinder.findPath(connectionTree);
            } else if(selObjectType == 99999) {
                selObjPath = PathFinder.findPath(applicationTree);
            } else if(selObjectType == 999) {
                selObjPath = PathFinder.findPath(usersTree);
                eventData.setEventArgument("ExportEvent.TreeModel", selModel);
            } else if(selObjectType == 9999) {
                selObjPath = PathFinder.findPath(userGroups);
            }
            
            // The four arguments are always set, even when the object or its path is null.
            eventData.setEventArgument("ExportEvent.Object", selObject);
            eventData.setEventArgument("ExportEvent.Object.Type", new Integer(selObjectType));
            eventData.setEventArgument("ExportEvent.Object.Path", selObjPath);
            eventData.setEventArgument("ExportEvent.FileName", selectedFileName);
            return eventData;
        } else {
            return null;
        }
    }

    /**
     * select file name for export
     * @return
     */
    final String selectFileName() {
        Shell shell = getShell();
        String selectedFileName = null;
        boolean flag = true;
        // Loops until the user gives a name that does not exist yet or agrees to replace the file;
        // declining the replace question opens the file dialog again. A null or empty name from
        // the dialog is returned at once.
        do {
            selectedFileName = getEventDelegator().openFileDialog();
            
            if(selectedFileName == null || selectedFileName.length() == 0) {
                return selectedFileName;
            }
            
            File file = new File(selectedFileName);
            if(file.exists()) {
                flag = getEventDelegator().openDialog(shell.getText(),
                        file.getName() + " already exists. Do you want to replace it?");
            } else {
                return selectedFileName;
            }
        } while(!flag);
        
        return selectedFileName;
    }
    
    public boolean verifyPrincipalChosen() {
    	UserGroup group = (UserGroup) session.getAttribute(getDataContext(), "selectedGroup");
    	IUser user = (IUser) session.getAttribute(getDataContext(), "selectedUser");
    	// Either a group or a user in the session is enough for a principal to count as chosen.
    	if(group == null && user == null) {
    		return false;
    	}
    	return true;
    }
    
    /**
     * blink status
     */
    final void blinkRightsStatus(){
    	// Shared wait message shown just before each rights request made from a tab or from
    	// expandRootFolder.
    	updateStatusBar(1, "Computing rights for the " +
    			"selected object. Please wait...");
    }
    
    /**
     * update the object navigator with the path of the given node
     * @param object
     */
	public void updateTabNavigator(TreeDataModel object) {
	
		// Rebuilt from scratch each time: the node's path when it has one, then the node's value.
		// Example: path "Root/Sales" and value "Q1" leave two entries, "Root/Sales" then "Q1"; a
		// node with a null path leaves only its value.
		objectNavigator.resetNavigator();
		
		String path = object.getPath();
		if(path != null) {
			objectNavigator.pushUp(path);
		}
		
			
		objectNavigator.pushUp(object.getValue());
	} 
    
	final void operateButtonControl(boolean firstState, boolean previousState, 
			boolean nextState, boolean lastState) {
		
		// Arguments run first, previous, next, last; each button is checked for null, so the
		// method can be called before buildUserTable has created them.
		if(firstButton != null) {
			firstButton.setEnabled(firstState);
		}
		if(lastButton != null) {
			lastButton.setEnabled(lastState);
		}
		if(nextButton != null) {
			nextButton.setEnabled(nextState);
		}
		if(previousButton != null) {
			previousButton.setEnabled(previousState);
		}
		
	}
	
    /**
     * @return Returns the selObject.
     */
    public Object getSelObject() {
        return selObject;
    }

    /**
     * @param selObject The selObject to set.
     */
    public void setSelObject(Object selObject) {
        this.selObject = selObject;
    }

    /**
     * @return Returns the selObjectType.
     */
    protected int getSelObjectType() {
        return selObjectType;
    }

    /**
     * @param selObjectType The selObjectType to set.
     */
    public void setSelObjectType(int selObjectType) {
        // Lets code outside the listeners set the type tag, including -1 for the objects tree,
        // which no listener in this class sets.
        this.selObjectType = selObjectType;
    }


	protected boolean isUserHasSelected() {
		return userHasSelected;
	}

	protected void setUserHasSelected(boolean userHasSelected) {
		this.userHasSelected = userHasSelected;
	}
	
	/**
	 * has object selected
	 */
	protected boolean isObjectHasSelected() {
		return objectHasSelected;
	}

	/**
	 * set object selection status
	 * @param objectHasSelected
	 */
	public void setObjectHasSelected(boolean objectHasSelected) {
		this.objectHasSelected = objectHasSelected;
	}

	public boolean isEffectiveRightMode() {
		// Reads the radio button directly, so buildControls must have run before this is called.
		return effRightButton.getSelection();
	}
}
