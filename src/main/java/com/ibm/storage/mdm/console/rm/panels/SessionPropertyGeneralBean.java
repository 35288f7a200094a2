package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;

/** Bean class for the General subpage of the session properties notebook.
 *
 */
public class SessionPropertyGeneralBean extends RMPanelBean {
    /** Package resource bundles. */
    private RMPkg m_pkg; 
    
    /** SessionInfo object returned by RM Client */
    private SessionInfo m_sessionInfo;    	
       
    /** Available Approval Status Automatic and Manual */
    private ValueDescriptor statusAuto;
    /**
     * statusAuto and statusManual are the only two approval choices. Their titles come from the
     * resource bundle, so approval status is compared by these localized titles.
     */
    private ValueDescriptor statusManual;
    	    
    /** Store Name. */
    private String m_sGeneralName;

    /** Store Description. */
    private String m_sGeneralDescription;
    /**
     * Holds the description as loaded. persist sends the description only when the current value
     * differs from it.
     */
    private String m_sGeneralDescriptionInit;

    /** Store CopyType. */
    private String m_sGeneralCopyType;
    
    /** Store CurrentState. */
    private String m_sGeneralState;
    
    /** Store Status */
    private String m_sGeneralStatus;
    
    /** Store Group */
    private String m_sGeneralGroup;
    
    /** Store Source Volume Assignments */
    private String m_sGeneralSourceVolumes;
    
    /** Store Copy Set Approval Status */
    private String m_sGeneralApprovalStatus;
    /**
     * Holds the approval title as loaded. persist sends approval only when the current value
     * differs from it.
     */
    private String m_sGeneralApprovalStatusInit;
    
    /** Store Copy Set Approval Status Value Descriptor List. */  	
    private ValueDescriptor[] m_vdGeneralApprovalStatus;    
    	    
    /** RM client proxy and the session shown. */
    private RepMgrClient m_rmClient;
	/**
	 * The session name taken from here keys every server call.
	 */
	private UISession m_uiSession; 
  /**
   * Constructor for the SessionPropertyGeneralBean class.
   * Create a new class to represent the General panel state and actions.
   * @throws ConsoleException If the configuration cannot be initialized. 
   */
      public SessionPropertyGeneralBean(UISession uiSession) throws ConsoleException {
      // Fails if RMConfig cannot be obtained. The exception is logged and rethrown unchanged.
      super();
      final String method = "SessionPropertyGeneralBean";

      Enter (method);

      m_pkg = getPackage();
      m_uiSession = uiSession;
      statusAuto = new ValueDescriptor ("statusAuto", m_pkg.getString("SESSION_PROPERTIES_AUTOMATIC")); 
      statusManual = new ValueDescriptor ("statusManual", m_pkg.getString("SESSION_PROPERTIES_MANUAL"));     
      
      RMConfig config = null;
      try {
          config = RMConfig.getInstance();
      } catch (ConsoleException ex) {
          Debug (method, ex);
          throw ex;
      }
      m_rmClient = config.getRMClientProxy();
      Exit (method);     
  }
  
  /**
   * Getter for Capability.
   * Call this method to get the capabilities object which tells which
   * properties are available for a given UI source such as web or terminal.
   * @return null, to indicate that the default capabilities derived from
   *      bean property get/set methods are sufficient. 
   **/
  public Capabilities getCapabilities() {
      return null;
  }
      
  /* 
   * Setter for value of Approval Status 
   */	
  public void setGeneralApprovalStatus (String approvalStatus) throws IllegalUserDataException {
      EnterExit ("setGeneralApprovalStatus");
      m_sGeneralApprovalStatus = approvalStatus;
  }
    
  /* 
   * Getter for value of Approval Status 
   */	
  public String getGeneralApprovalStatus() {
      return m_sGeneralApprovalStatus;
  }
  
  /* 
   * Getter for ValueDescriptor list for Approval Status 
   */	
  public ValueDescriptor[] getGeneralApprovalStatusList() {
      return m_vdGeneralApprovalStatus;
  }
  
  /* 
   * Setter for value of CopyType 
   */	
  public void setGeneralCopyType (String copyType) throws IllegalUserDataException {
      m_sGeneralCopyType = copyType;
  }
    
  /* 
   * Getter for value of CopyType 
   */	
  public String getGeneralCopyType() {
      return m_sGeneralCopyType;
  }
  
  /* 
   * Setter for value of Description 
   */	
  public void setGeneralDescription (String description) throws IllegalUserDataException {
      m_sGeneralDescription = description;
  }
    
  /* 
   * Getter for value of Description
   */	
  public String getGeneralDescription () {
      return m_sGeneralDescription; 
  }
  
  /* 
   * Setter for value of Group 
   */	
  public void setGeneralGroup (String group) throws IllegalUserDataException {
      m_sGeneralGroup = group;
  }
    
  /* 
   * Getter for value of Group
   */	
  public String getGeneralGroup () {
      return m_sGeneralGroup;
  }
  
  /* 
   * Setter for value of Name 
   */	
  public void setGeneralName (String name) throws IllegalUserDataException {
      m_sGeneralName = name;
  }
 
  /* 
   * Getter for value of Name
   */	
  public String getGeneralName () {
      return m_sGeneralName; 
  }
  
  /* 
   * Setter for value of Source Volumes
   */	
  public void setGeneralSourceVolumes (String sourceVolumes) throws IllegalUserDataException {
      m_sGeneralSourceVolumes = sourceVolumes;
  }
 
  /* 
   * Getter for value of Source Volumes
   */	
  public String getGeneralSourceVolumes () {
      return m_sGeneralSourceVolumes; 
  }
  
  /* 
   * Setter for value of Session State
   */	
  public void setGeneralState (String state) throws IllegalUserDataException {
      m_sGeneralState = state;
  }
  
  /* 
   * Getter for value of Session State
   */	
  public String getGeneralState () {
      return m_sGeneralState; 
  }
  
  /* 
   * Setter for Session Status
   */	
  public void setGeneralStatus (String status) throws IllegalUserDataException {
      m_sGeneralStatus = status;
  }
  
  /* 
   * Getter for Session Status
   */	
  public String getGeneralStatus () {
      return m_sGeneralStatus; 
  }
  
  /**
   * Ignored since this subpage doesn't have any grids.
   */
  public void load() {} 
  
  /**
   * Load the general properties of the session from the server.
   */
  public void loadFromStore() throws RMConsoleException {
	
      final String methodName = "loadFromStore";

      Enter (methodName);	
	    
      // Fields are cleared before the server call. If the call throws, they stay empty while the
      // two baselines keep their earlier values.
      m_sGeneralName = "";
      m_sGeneralDescription = "";
      m_sGeneralCopyType = "";
      m_sGeneralState = "";
      m_sGeneralStatus = "";
      m_sGeneralGroup = "";
      m_sGeneralSourceVolumes = "";
      m_sGeneralApprovalStatus = "";
      m_vdGeneralApprovalStatus = new ValueDescriptor[0];
           
      m_sGeneralName = m_uiSession.getName();	
      
      // retrieve SessionInfo object        
      try {
          m_sessionInfo = m_rmClient.getSessionInfo(
              m_sGeneralName
          );
      } catch (Exception e) {
          // Any failure from the proxy is turned into the console exception type before it leaves
          // this method.
          throw RMUtilities.getProxyException(
              e, 
              this.getClass().getName(), 
              "loadFromStore"
          );
      }              
      
      // Value and baseline are set together, so persist sees no change until the user edits the
      // description.
      m_sGeneralDescriptionInit = m_sGeneralDescription = m_sessionInfo.getDescription();

    // Get the Copy Type string
    String copyType = m_uiSession.getCopyType();
    Debug(methodName, "copyType == " + copyType);
    // Only "ContinuousSynch" gets its own label. Every other copy type is shown as PointInTime.
    if (copyType.equals("ContinuousSynch"))
        m_sGeneralCopyType = m_pkg.getString("ContinuousSynch");
    else
        m_sGeneralCopyType = m_pkg.getString("PointInTime");
      
      m_sGeneralState = m_uiSession.getStateString(m_uiSession.getState());
                 
      m_sGeneralStatus =  m_uiSession.getStatusString();
      
      // Only the first group's ID is shown.
      m_sGeneralGroup = m_sessionInfo.getGroups()[0].getGroupID();
      
      // This field shows the copy set count as text. For example, 12 copy sets gives "12".
      m_sGeneralSourceVolumes = String.valueOf(m_sessionInfo.getNumCopysets());
      
      // Order is fixed, with 0 for automatic and 1 for manual. The approval flag below picks by
      // these indexes.
      m_vdGeneralApprovalStatus = new ValueDescriptor[2];
      m_vdGeneralApprovalStatus[0] = statusAuto;
      m_vdGeneralApprovalStatus[1] = statusManual;
      
      // A true server flag selects the automatic title and false selects manual. The baseline gets
      // the same title.
      if (m_sessionInfo.isApproveGeneratedCopysets())
          m_sGeneralApprovalStatusInit = m_sGeneralApprovalStatus = m_vdGeneralApprovalStatus[0].getTitle();
      else
          m_sGeneralApprovalStatusInit = m_sGeneralApprovalStatus = m_vdGeneralApprovalStatus[1].getTitle();          	       

      Exit (methodName);
  }
    
  /**
   * Send the changed approval status and description to the server.
   * @return list of the results of the modify commands issued. 
   * @throws RMConsoleException 
   */
  public ArrayList persist() throws RMConsoleException {
    // Must follow a successful loadFromStore, which sets the baselines. Only changed fields are
    // sent, approval before description. Nothing changed gives an empty list.
    final String methodName = "persist";
    Enter (methodName);   
    ArrayList results = new ArrayList();
    
    try {
    	if (!(m_sGeneralApprovalStatusInit.equals(m_sGeneralApprovalStatus))) { 
    		// Any title other than the automatic one, including an empty string, sends false.
    		if (m_sGeneralApprovalStatus.equals(statusAuto.getTitle()))
    			results.add(m_rmClient.modifyApproveGenerated(m_sGeneralName, true));
    		else
    			results.add(m_rmClient.modifyApproveGenerated(m_sGeneralName, false));
    	}    	      	    
      
    	if (!(m_sGeneralDescriptionInit.equals(m_sGeneralDescription)))
    		results.add(m_rmClient.modifyDescription(m_sGeneralName, m_sGeneralDescription));   
      
    	    
    } catch ( Exception e ) {
      // A failure on the second call still throws, and results already collected are not returned.
      throw RMUtilities.getProxyException(e, this.getClass().getName(), "");
    }      
    
    Exit(methodName);
    return results;
  }
    
  /**
   * Called after loading there are no lists or other arrays to recalcuate.
   */
  public void save() {} 
    
  /**
   * Ignored since TextControl alters data and needn't force it to the ui interface.
   */
  public void saveToStore() {} 
    
  /**
   * Called after the recalculate field is updated with a new valid value from user input.
   */
  public void verifyChanges() throws IllegalUserDataException {} 
}
