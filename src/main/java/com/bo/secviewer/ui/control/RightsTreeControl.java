/*
 * Builds a two-level tree of rights, grouped by category, from an ObjectRights input, for display
 * with RightsLabelProvider. Each category becomes a child of an expanded root node. Each
 * categorised known right becomes a leaf under it. A leaf carries the right's value as its user
 * object and its IRightID as "RIGHT_ID" data.
 */
package com.bo.secviewer.ui.control;

import com.bo.repo_proxy.serialization.ObjectRights;
import com.bo.secviewer.ui.control.provider.RightsLabelProvider;
import com.bo.ui.framework.customcontrols.BaseCustomTreeControl;
import com.bo.ui.framework.data.providers.model.TreeDataModel;
import com.bo.ui.framework.internal.session.SessionManager;
import com.crystaldecisions.sdk.occa.infostore.IRightID;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.eclipse.swt.widgets.Composite;

/**
 * Custom Tree control to display Principal rights 
 */
public class RightsTreeControl extends BaseCustomTreeControl {
	/**
	 * Mode 0 turns a missing right value into false; any other mode leaves it null.
	 */
	private int rightMode = 0;
	private Locale locale = null;
	public RightsTreeControl(Composite parent, int style) {
		super(parent, style);
		this.createContents();
		this.getListenerAdapter().setLabelProvider(new RightsLabelProvider(this.getClass()));
	}
	
	protected Object getDataBinding(Object input) {
		 // Right descriptions use the session's "SelectedLanguage" locale. The default locale is
		 // used only when that lookup throws and no locale was set before.
		 try {
			 locale = (Locale) SessionManager.getInstance().getAttribute(getDataContext(), "SelectedLanguage");	 
		 } catch(Exception e) {
			 System.out.println("Locale is not found for the selected language " + e.getMessage());
			 if(locale == null) {
				 locale = Locale.getDefault();
			 }
		 }
		  
		 TreeDataModel rootNode = new TreeDataModel(TreeDataModel.ROOT_NODE);
		 rootNode.setExpanded(true);
		 if(input != null) {
			 IRightID[]      knownRights = null;
			 // Insertion order is kept so categories appear in the order their first right was
			 // seen.
			 HashMap 		 rightsHashMap   = new LinkedHashMap();
			 TreeDataModel   categoryModel ;
			 TreeDataModel   rightModel;
			 String 		 category;
			 String 		 rightName;
			 ObjectRights    objectRights = (ObjectRights) input;
			 knownRights = objectRights.getKnownRights();
			 for (int i = 0; knownRights != null && i < knownRights.length; i++) {
				category =  objectRights.getCategory(knownRights[i].getID());
				// Rights with no category are left out of the tree.
				if(category != null) {
					categoryModel = (TreeDataModel) rightsHashMap.get(category);
					if(categoryModel == null) {
						categoryModel = new TreeDataModel(category);
						rightsHashMap.put(category, categoryModel);
					} 
					
					rightName = knownRights[i].getDescription(locale);
					rightModel = new TreeDataModel(rightName,true);
					
					Object objectRight = objectRights.getRight(knownRights[i].getID());
					if(rightMode == 0 && objectRight == null) {
						objectRight = new Boolean(false);
					}
					rightModel.setUserObject(objectRight);
					rightModel.setData("RIGHT_ID", knownRights[i]);
					categoryModel.add(rightModel);
				}
					
			 }
			 
			 if(!rightsHashMap.isEmpty()) {
				 Collection categories    = rightsHashMap.values();
				 Iterator iterator			     = categories.iterator();
				 TreeDataModel modelElem;
				 while (iterator.hasNext()) {
					 modelElem = (TreeDataModel) iterator.next();
					 // A category named "General", in any letter case, goes first; the rest follow
					 // in first-seen order. So categories seen as Edit, General, View give
					 // General, Edit, View.
					 if("General".equalsIgnoreCase(modelElem.getValue()))
						 rootNode.insert(modelElem, 0);
					 else
						 rootNode.add(modelElem);
				 }
			 }
		 }
		// With null input or no categorised rights, the root has no children.
		return rootNode;
	}

	
	public void setRightMode(int rightMode) {
		this.rightMode = rightMode;
    }

	

}
