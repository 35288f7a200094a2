/*
 * Drives the pool-selection panel of a session's properties. The Set action validates the location
 * filter, queries pools for it and refreshes the table elements, while CompleteButton runs the
 * commit. Commit copies the pool bean's choices into the wizard bean. It then sends the location
 * filter to the replication manager as new pool criteria for the selected sequence, under the
 * session's name. The wizard and pool beans are found lazily among the current task manager's data
 * objects and the sequence bean among the parent's; setSession must be called before any commit.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIPool;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.rm.base.LocationPoolCriteria;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

public class SessionPropertySelectPoolPanel extends RMMultiPanel {
	/**
	 * Filled lazily by setBeans; stays null if no such data object exists.
	 */
	private SessionCreateWizardBean m_wizBean;

	private TargetPoolsBean m_poolBean;
	private UISession m_session;
	/**
	 * Last pool list fetched by getAvailablePools; each call replaces it.
	 */
	private com.ibm.storage.mdm.console.rm.UIPool[] m_pools;

	
public SessionPropertySelectPoolPanel() {
	super();
	
	String method = "SessionPropertySelectPoolPanel";
	Enter(method);
	Exit(method);
}
/**
 * Must be called before a commit, since utmCommitHandler reads this session's name.
 */
public void setSession(UISession session)
{
	m_session = session;
}
/**
 * Closes the panel without touching the beans or the server.
 */
public void utmCancelHandler(
    com.ibm.ui.framework.TaskActionEvent event) {
	System.out.println("testingCancel");
	String method = "utmCancelHandler";  
	closePanelByCancel();
	
	EnterExit(method);
}
public void utmCommitHandler() {
	System.out.println("testingCommit");
	String method = "utmCommitHandler";  
	Enter(method);			

    // Refreshes the pools with the "%" wildcard before the elements are stored; a failure only
    // shows a message, and the commit carries on.
    try {        
        // update with latest pools and then cache.
        getPoolBean().updatePoolsPanel(
            getAvailablePools("%"));
    } catch (com.ibm.storage.mdm.console.rm.RMConsoleException e) {
        e.getMsgBox(this).invoke();
    }

    getCurrentUtm().storeElement("Locations");
    getCurrentUtm().storeElement("AvailablePools");
    getCurrentUtm().storeElement("Sequences");
    getCurrentUtm().storeElement("LocationCriteria");
        
    // The selections are copied between setDirty and setClean, so the wizard bean ends up marked
    // clean.
    getWizBean().setDirty();
    getWizBean().setLocationSelected(
        getPoolBean().getLocationCriteria());
    getWizBean().setPoolsSelected(
        getPoolBean().getPoolsFromCriteriaSelected());    
    getWizBean().setSequenceName(
        getPoolBean().getSequenceNameSelected());
    getWizBean().setClean();
    	Hashtable poolLocation = new Hashtable ();
    	LocationPoolCriteria locCriteria = new LocationPoolCriteria();
    	locCriteria.setLocationFilter(RMUtilities.convertToServerWildcardString(getPoolBean().getLocationCriteria()));
    	Object parentObjects[] = getParentUtm().getDataObjects();
		SessionPropertySequenceBean seqBean = null;
    	// If several sequence beans are present, the last one wins. The row used is the first
    	// selected sequence, and its first column's title keys the criteria map.
    	for (int i = 0; i < parentObjects.length; i++)
    	{
    		if (parentObjects[i] instanceof SessionPropertySequenceBean)
    		{
    			seqBean = (SessionPropertySequenceBean)parentObjects[i];
    		}	
    	}
    	ItemDescriptor[] row = seqBean.getSequencesTableRowAt(seqBean.getSequencesTableSelection()[0]);
    	Debug(method,"row[0].getTitle() = "+ row[0].getTitle());
    	Debug(method,"criteria:" + locCriteria);
    	poolLocation.put(row[0].getTitle(), locCriteria);
    	RepMgrClient rmc = null;
    	try
    	{
	    	rmc = RMConfig.getInstance().getRMClientProxy();
    	}
    	catch (RMConsoleException re)
    	{
    		// Without a client proxy the panel stays open after the message.
    		re.getMsgBox(this).invoke();
    		return;
    	}
    	// A failing modifyPoolCriteria is reported, but the panel still closes below, and the
    	// session keeps its old criteria.
    	try {
    		rmc.modifyPoolCriteria(m_session.getName(), poolLocation);
    		m_session.setLocationCriteria(locCriteria.getLocationFilter());
    	}
		catch (Exception e) {
	    	RMUtilities.getProxyException(e, this.getClass().getName(),
	        method).getMsgBox(this).invoke();	    	
		}
		
    // close frame.
    closePanelByCommit();        
		
	Exit(method);
}
public void utmNotifyCompleteHandler(
    com.ibm.ui.framework.TaskNotifyCompleteEvent event) {
  String method = "utmNotifyCompleteHandler";
  Enter(method);

  String elementName = event.getElementName();

    UserTaskManager utm = (UserTaskManager)(event.getSource());
    // Only "Locations" is registered in listNotifyCompleteNames, so this branch resets the
    // location list to an empty string and redraws it.
    if (elementName.compareTo("Locations") == 0) {
        getPoolBean().setLocations("");
        utm.refreshElement("Locations");
    }
    
  Exit(method);
}
/**
 * Queries pools matching a location pattern from the group-and-pool proxy and caches them in
 * m_pools.
 */
protected UIPool[] getAvailablePools(String locationCriteria)
        throws RMConsoleException {
    m_pools = UIPool.getPoolsForLocation(
        RMConfig.getInstance().getGPProxy(), locationCriteria);    

    return m_pools;
}
/**
 * Scans the current task manager's data objects; a later match of either type replaces an earlier
 * one.
 */
protected void setBeans() {
  UserTaskManager utm = getCurrentUtm();
  Object[] objects = utm.getDataObjects();
  for(int i = 0; i < objects.length; i++) {
    if(objects[i] instanceof SessionCreateWizardBean) {
      m_wizBean = (SessionCreateWizardBean)objects[i];
    } else if(objects[i] instanceof TargetPoolsBean) {
      m_poolBean = (TargetPoolsBean)(objects[i]);
    }
  }
}
/**
 * The getCurrentUtm result is discarded. The bean is looked up only while still null, so once it
 * is set, a later-added bean is not picked up.
 */
protected TargetPoolsBean getPoolBean() {
    getCurrentUtm();
    
    if (m_poolBean == null) {
        setBeans();
    }
    
    return m_poolBean;    
}
protected SessionCreateWizardBean getWizBean() {
  getCurrentUtm();

  if(m_wizBean == null) {
    setBeans();
  }

  return m_wizBean;
}
protected String[] listNotifyCompleteNames() {
  return new String[] { "Locations" };
}
protected void utmActionHandler(
    com.ibm.ui.framework.TaskActionEvent event) {
	System.out.println("testingActionHandler");
    String method = "utmActionHandler";
	Enter(method);
		
	String elementName = event.getElementName();
	
	UserTaskManager utm = (UserTaskManager)(event.getSource());
    // The progress panel is shown for both actions and closed at the end; on a Set failure it is
    // also closed before the message box.
    ConsoleProgressPanel progressPanel = ConsoleProgressPanel.showProgressPanel(this);    
	if (elementName.compareTo("Set") == 0) {
        utm.storeElement("LocationCriteria");
        try {        
            // The filter is validated once, and pools are queried separately for the table and for
            // the locations list.
            String location = RMUtilities.validateWildcardString(getPoolBean().getLocationCriteria());
            getPoolBean().updatePoolTable(getAvailablePools(location));
            getPoolBean().updateLocations(getAvailablePools(location));
            utm.refreshElement("Sequences");        
            utm.refreshElement("Locations");
            utm.refreshElement("AvailablePools");
        } catch (RMConsoleException e1) {
            ConsoleProgressPanel.closeProgressPanel(progressPanel);
			Debug(method, e1);
			e1.getMsgBox(this).invoke();
		}
            
	} else if(elementName.compareTo("CompleteButton") == 0){
          
		utmCommitHandler();
	} 
    ConsoleProgressPanel.closeProgressPanel(progressPanel);
	Exit(method);
}
}
