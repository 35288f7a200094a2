package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.common.Service;
import com.ibm.storage.management.ec.proxy.ServiceProviderProxy;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.cmn.UICmdResult;
import com.ibm.storage.mdrm.base.CmdResult;
import com.ibm.storage.rm.base.LocationPoolCriteria;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.policy.PointInTimeRules;
import com.ibm.storage.rm.base.policy.Sequence;
import com.ibm.storage.rm.base.proxy.RepMgrClient;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import org.apache.soap.SOAPException;

/**
 * represents a Replication sessions. At this level it is used to build a session list and 
 * perform RM session actions over its proxies.
 */
public class UISession extends UIEntity implements RMConstants, RMMessages{
    
    /**
     * This is assigned only in the two-argument constructor. The YES/NO, state and status strings
     * are looked up through it, while getExceptionVols uses the package from getPackage instead.
     */
    private RMPkg m_pkg;
    private RepMgrClient m_proxy;
    private SessionInfo m_sessionInfo;
    private String m_copyType;
    private String m_description;
    private String m_locationCrit;
    private String m_name;
    private String m_sequenceName;
    private String m_state;
    /**
     * This is built from m_groups on the first getGroupNames call and kept until setGroups
     * clears it.
     */
    private String[] m_groupNames;
    private UIGroup[] m_groups;
    private UIPool[] m_pools;
   
    /**
     * Both flags are overwritten from the session info by the two-argument constructor and by the
     * refreshing getters.
     */
    private boolean m_recoverable = true;
    private boolean m_shadowing = true;
    private int m_approval;
    private boolean   m_exceptionVols = false;
    /**
     * Status codes are 0 normal, 1 warning, 2 severe and 3 unknown. The value picks the status
     * image and the STATUS_ message key.
     */
    private int     m_status;

    public UISession(){
    	super(null);
    }

    /**
     * @param ent the Replication Manager service entity related to the session or null
     * @param sesinfo the session information or null
     */
    public UISession(Service ent, SessionInfo sesinfo){

        super(ent);
        m_pkg = RMConfig.getPackage();

        m_sessionInfo = sesinfo;


        if (ent != null || sesinfo != null) {
            m_recoverable = sesinfo.isRecoverable();
            m_shadowing = sesinfo.isShadowing();
            setName(sesinfo.getSessionName());
                        
            // set the description
            setDescription(sesinfo.getDescription());

            // An empty copy type keeps the equals checks in setStatus off null and yields status
            // 3.
            setCopyType(sesinfo.getCopyRules() != null ? sesinfo.getCopyRules().getName() : "");

            m_state = sesinfo.getState();

            // This runs after setCopyType and after m_sessionInfo is assigned, because the copy
            // type picks the status formula and both formulas read the session info.
            setStatus();
            	
            m_exceptionVols = sesinfo.isExceptionFound();  	
            
            Group[] sGroups = sesinfo.getGroups();
            UIGroup[] groups = new UIGroup[sGroups.length];
            
            for (int i = 0; i < sGroups.length; i++) {
                groups[i] = new UIGroup(sGroups[i]);
            }
            setGroups(groups);
      
            //Find the location criteria
            SequenceInfo[] sequences = sesinfo.getSequences();
            // The first sequence whose pool criteria is a LocationPoolCriteria supplies the
            // filter. If there is none, the location criteria stays null.
            for (int i = 0; i < sequences.length; i++) {
                if (sequences[i].getPoolCriteria() instanceof LocationPoolCriteria) {
                            m_locationCrit = ((LocationPoolCriteria)sequences[i].getPoolCriteria()).getLocationFilter();
                    break;
                }
            }
        }
    }

    /**
     * gets an array of all the installed Replication Manager Replication Sessions.
     * @param proxy a ServiceProviderProxy instance
     * @return an array including all the installed Replication Manager Replication Sessions
     */ 

   public static UISession[] getAllSessions(ServiceProviderProxy proxy) 
   throws RMConsoleException{
	   Hashtable values = new Hashtable();

	   // Only services of type "Replication Manager" are requested.
	   values.put("serviceType", new String[] { "Replication Manager" });
	   return sendRequest(proxy, values);		   
    }

  /**
   * sends a request with an unknown attribute.
   * @param proxy a ServiceProviderProxy instance
   * @return the sessions returned for the request
   */
  public static UISession[] getBadRequest(ServiceProviderProxy proxy) 
  throws RMConsoleException{
	  Hashtable values = new Hashtable();

    values.put("crap", new String[] { "Replication Managerfoo" });
	return sendRequest(proxy, values);
   }


    /**
     * gets a dummy array of UISession objects
     */
    public static UISession[] getDummySessions() {
        
        UISession ses1 = new UISession(null, null);
        ses1.setName("foo");
        ses1.setCopyType("PIT");
        ses1.setStatus();
        
        UISession ses2 = new UISession(null, null);
        ses2.setName("foo2");
        ses2.setCopyType("PPRC");
        ses2.setStatus();

        return new UISession[]{ses1, ses2};        
    }

    /**
     * gets an array which represents the session matching the given name.
     * @param proxy a ServiceProviderProxy instance
     * @return null
     */ 
    public static UISession[] getSession(ServiceProviderProxy proxy,
            String name) throws RMConsoleException
    {
	return null;
    }

    /**
     * gets an array including all Replication Manager Replication Sessions matching
     * some specific criteria.
     * @param proxy a ServiceProviderProxy instance
     * @param attributeName an attribute name to be used for searching the session
     * @param attributeValue an attribute value to be used for searching the session
     * @return null
     */ 
    public static UISession[] getSessions(ServiceProviderProxy proxy,
        String attributeName, String attributeValue)
    {
        return null;
    }        

   public static Hashtable getSessionsInHash(ServiceProviderProxy proxy)
	throws RMConsoleException
    {
	 return null;
    }

    /**
     * set the approval for this session.
     * @param type the approval type
     */ 
    public void setApproval(int type){
    m_approval = type;
    }
    
    public int getApproval(){
    return m_approval;
    }
   
   public UIGroup[] getAvaiableGroups(){
        return null;
   }

    /**
     * get list of the known available copy types.
     * @return null
     */
    public String[] getAvailableCopyTypes() {
        return null;
    }

    /**
     * set the copy type for this session.
     * @param copyType the copy type associated to this session
     */ 
    public void setCopyType(String copyType){
        m_copyType = copyType;
    }

    public String getCopyType(){
        return m_copyType;
    }    

    /**
     * set the description for this session.
     * @param description the description for this session
     */ 
    public void setDescription(String description){
    m_description = description;
    }

    public String getDescription(){
    return m_description;
    }

    /**
     * set the indicator for whether or not there are volumes in an exception state.
     * @param exception true if there are volumes in an exception state
     */ 
    public void setExceptionVols(boolean exception){

	m_exceptionVols = exception;
    }
   public String getExceptionVols(){

	String exception = "";

 	if (m_exceptionVols == true)
           exception = this.getPackage().getString(Locale.getDefault(),"YES");
	else			   
           exception = this.getPackage().getString(Locale.getDefault(),"NO");


	return exception;
    }    
    /**
     * get group names currently associated to this session. 
     * @return an array including group names
     */ 
    public String[] getGroupNames(){
        if (m_groupNames == null) {
            // m_groups must be set before the first call. An empty group array gives an empty name
            // array.
            m_groupNames = new String[m_groups.length];
            for (int i = 0; i < m_groups.length; i++) {
                m_groupNames[i] = m_groups[i].getGroupID();
            }
        }
       return m_groupNames;
    }
    
    /**
     * set groups to this session.
     * @param groups the new groups for this session
     */ 
    public void setGroups(UIGroup[] groups){
        m_groups = groups;
        m_groupNames = null;
    }

    /**
     * gets the groups of this session.
     * @return null
     */ 
    public UIGroup[] getGroups(){
        return null;
    }

    /**
     * set the location criteria for this session.
     * @param locCriteria the location criteria for this session
     */ 
    public void setLocationCriteria(String locCriteria){
        m_locationCrit = locCriteria;
    }

    public String getLocationCriteria(){
        return m_locationCrit;
    }    
    
    public void setName(String name){
    m_name = name;
    }

    public String getName(){
    return m_name;
    }

    /**
     * set the pools for this session.
     * @param pools the pools associated to this session
     */ 
    public void setPools(UIPool[] pools){
	m_pools = pools;
    }

    public UIPool[] getPools(){
	return m_pools;
    }


    /**
     * set the proxy for this session.
     * @param proxy the proxy for this session
     */ 
    public void setRMProxy(RepMgrClient proxy){
    m_proxy = proxy;
    }




    /**
     * return whether the session is recoverable or not.
     * @return the recoverable flag for the session
     */ 

  public boolean isRecoverable(){
     // This refreshes the cached flag from the session info, and getRecoverableString then reads
     // that flag. Without this call the string shows the constructor value or the last value
     // passed to isRecoverable(boolean).
     m_recoverable =  m_sessionInfo.isRecoverable();
	return m_recoverable;
   }


  /**
   * set the recoverable flag for this session.
   * @param value the new recoverable flag for this session
   * @return the value stored as the recoverable flag for this session
   */ 
  public boolean isRecoverable(boolean value){
      // Despite its name, this overload stores the flag and returns it.
      m_recoverable = value;
      return m_recoverable;
   }


  /**
   * return the recoverable binary flag as a String.
   * @return the recoverable flag for this session as String
   */ 
  public String getRecoverableString(){
	 if (m_recoverable == true)
	return m_pkg.getString("YES");
	else
	return m_pkg.getString("NO");

}



    /**
     * set the sequence name for this session.
     * @param name the sequence name associated to this session
     */ 
    public void setSequenceName(String name){
	    m_sequenceName = name;
	}
    
    /**
     * get the name of the sequence for this session.
     * @return the sequence name of this session
     */ 
    public String getSequenceName(){
	 // For point-in-time sessions, any name set with setSequenceName is replaced on every call by
	 // the first key enumerated from a fresh PointInTimeRules. nextElement throws
	 // NoSuchElementException if those rules hold no sequences.
	 if (getCopyType().equals("PointInTime")) {	
		// point-in-time sessions take the name of the first sequence of the default rules
		PointInTimeRules copyrules = new PointInTimeRules();
		Hashtable sequences = copyrules.getSequences();
		Enumeration enumeration = sequences.keys();
		String key = (String) enumeration.nextElement();
		Sequence sequence = (Sequence) sequences.get(key);
		m_sequenceName = sequence.getName();

			return this.m_sequenceName;
		} else if (getCopyType().equals("ContinuousSynch")) {
			return this.m_sequenceName;
		}
		else
			return this.m_sequenceName;
	}
    
    /**
     * get shadowing value currently associated with this session. 
     * @return the shadowing flag for this session
     */ 
    public boolean isShadowing(){
		// This follows the same refresh pattern as isRecoverable; getShadowingString reads the
		// cached field.
		m_shadowing = m_sessionInfo.isShadowing();
		return m_shadowing;
	}	

    /**
     * set the shadowing flag for this session.
     * @return stored shadowing flag for this session
     */ 
    public boolean isShadowing(boolean value){
		// Despite its name, this overload stores the flag and returns it.
		m_shadowing = value;
		return m_shadowing;
	}	

    /**
     * return the shadowing flag as a String.
     * @return the shadowing flag as a String
     */ 
    public String getShadowingString(){

	if (m_shadowing == true)
	return m_pkg.getString("YES");
	else
	return m_pkg.getString("NO");
}	
    
    
    /**
     * return the state of the session.
     * @return The current session state
     */ 

    public String getState(){
    	
 	m_state = m_sessionInfo.getState();

	return m_state;
    }

    
    /**
     * return the state of the session as String.
     * @return The current session state as String
     */ 

    public String getStateString(String state){
		Debug("getStateString","State is " + state + " for " + this.getName());
		// For example, state "Prepared" looks up STATE_PREPARED, with uppercasing done in the
		// default locale. The cached m_state is overwritten with the display text, and getState
		// reads the raw state from the session info again.
		m_state = m_pkg.getString(new StringBuffer("STATE_").append(state.toUpperCase()).toString());
		return m_state;
	}

   
    /**
     * set the status of the session from its copy type.
     */ 
     public void setStatus(){
	if (getCopyType().equals("ContinuousSynch"))
		m_status = pprcStatus();
	else if (getCopyType().equals("PointInTime"))
		m_status = flashCopyStatus();
	else
		m_status = STATUS_UNKNOWN;

    }
    
    /**
     * return the status of the session.
     * @return The current session status
     */ 
    public int getStatus(){
 
	return m_status;	
    }
   
    /**
     * return the image for the status of the session.
     * @return the resource path of the status image
     */ 
    public String getStatusImage(){

	RMPkg pkg = m_pkg;
	String val;

// Only 0, 1 and 2 have their own image; 3 and any other value get the unknown image.
switch (m_status)
{
	case STATUS_NORMAL:
        	val = "com/ibm/ps/uil/nls/status_normal_16.gif";
		break;

	case STATUS_WARNING:
        	val = "com/ibm/ps/uil/nls/status_warning03_16.gif";
		break;

	case STATUS_SEVERE:
        	val = "com/ibm/ps/uil/nls/status_warning05_16.gif";
		break;

	default:
        	val = "com/ibm/ps/uil/nls/status_unknown_16.gif";

}

	return val;	
    }     
     
    /**
     * return the status of the session as String.
     * @return The current session status as String
     */ 
     public String getStatusString(){


	// For example, status 2 looks up the key STATUS_2.
	return m_pkg.getString(new StringBuffer("STATUS_").append(getStatus()).toString());	
    }
    
    /**
     * create a new Replication Session.
     * @return this session
     * @throws RMConsoleException if errors happen during the session creation
     */
    public UIEntity create() throws RMConsoleException {

	Hashtable poolLocation = new Hashtable();
	boolean approval = true;

	// At least one group is required, and only the first group's name is sent to replicateGroup.
	if ( this.m_groups == null || this.m_groups.length < 1 ){	
	   throw new RMConsoleException("SESSION_CREATE", new String[] {"Group not specified"});
	}
	String groupName = this.m_groups[0].getName();
	String sessionName = this.m_name;
	    {
		CopyRules rules = RMConfig.getInstance().getCopyRule(getCopyType());
		LocationPoolCriteria locCriteria = new LocationPoolCriteria();
		locCriteria.setLocationFilter(RMUtilities.convertToServerWildcardString(this.getLocationCriteria()));
		// The pool criteria map has a single entry keyed by the sequence name, so for
		// point-in-time sessions the key comes from the default rules rather than setSequenceName.
		poolLocation.put(this.getSequenceName(), locCriteria);

		// Values other than 0 and 1 leave approval at its default of true.
		if (m_approval == APPROVAL_AUTO){
			approval = true;
		}else if (m_approval == APPROVAL_MANUAL){
			approval = false;
		}

		
		String description;
		// Null and empty descriptions are both sent as an empty string.
		if (this.m_description == null || m_description.length() < 1){
			description = "";
		}else{
			description = this.m_description;
		}

		try {
		    // m_proxy must be set through setRMProxy before create is called. delete and
		    // runRmCommand instead fetch the client from RMConfig on each call.
		    RMCmdResult result = m_proxy.replicateGroup(groupName,
						       sessionName, rules,
							     poolLocation, description,approval);
			CmdResult[] results = null;
		    // Either a null result or the message key IWNR1066I counts as success. The session is
		    // then read back by name, so m_sessionInfo reflects what the server created.
		    if (result == null || 
			    result != null && result.getMsgKey().equals("IWNR1066I"))
		    {
			m_sessionInfo = m_proxy.getSessionInfo(this.getName());
		    } else		
		    {
			results = result.getResults();
			if (results != null && results.length > 0){
				throw new RMConsoleException(result, results);
			}else{
				throw new RMConsoleException(result);
			}
		    }
		}catch (java.net.MalformedURLException mue) {
			// Transport failures surface as the bare SESSION_CREATE message without the cause
			// text, whereas delete and runRmCommand pass the exception text along.
			throw new RMConsoleException("SESSION_CREATE");
		} catch (org.apache.soap.SOAPException soapEx) {
			throw new RMConsoleException("SESSION_CREATE");
	}

	}

	return this;
    }


    /**
     * delete the Replication Session.
     */

    public void delete() throws RMConsoleException {

	try
	{
	    final String M = "delete";	
		Enter(M);
	    final RepMgrClient rplMgr = RMConfig.getInstance().getRMClientProxy();
		
	    RMCmdResult result = rplMgr.destroySession(getName());
	     
	    // result type 2 marks a failed command
	    if (result.getResultType() == 2)
	    {
		Debug(M, "result:" + result.getMsgKey());       	
                CmdResult[] results = result.getResults();
                if(results != null && results.length > 0){
					throw new RMConsoleException(result, results);
                } else {
					throw new RMConsoleException(result);
                }
	    }       	
	}catch(RMConsoleException rmEx) {
	    // Failures raised inside the try block are traced and rethrown unchanged, so only
	    // transport exceptions are wrapped below, with their text as the message argument.
	    Debug("delete", "delete exception:" + rmEx.getMessage());
        throw (rmEx);
	} catch (MalformedURLException ex) {
		throw new RMConsoleException ("SESSION_DELETE_ERR", new String[] {ex.toString()});
	}catch (SOAPException ex) {
		throw new RMConsoleException ("SESSION_DELETE_ERR", new String[] {ex.toString()});
	}
    }


    /**
     * run a Session request. 
     * @param rmCommand the rm command line utility command to run against the replication session
     */ 
        public void runRmCommand(String rmCommand) throws RMConsoleException
		{
		try
		{
		    final String M = "runRmCommand";	
			Enter(M);
		    Debug(M, "command to run: " + rmCommand);
		    final RepMgrClient rplMgr = RMConfig.getInstance().getRMClientProxy();
			
		    RMCmdResult result = rplMgr.runCommand(getName(), rmCommand);
		     
		    if (result.getResultType() == 2)
		    {
				Debug(M, "result:" + result.getMsgKey());       	
		        CmdResult[] results = result.getResults();
		        if(results != null && results.length > 0){
					throw new RMConsoleException(result, results);
		        } else {
					throw new RMConsoleException(result);
		        }
		    }       	
		}catch(RMConsoleException rmEx) {
		    // As in delete, command failures are rethrown as they are, and only transport
		    // exceptions become SESSION_ACTION_ERR.
		    Debug("runRmCommand", rmEx.getMessage());
			throw (rmEx);
		} catch (MalformedURLException ex) {
			throw new RMConsoleException ("SESSION_ACTION_ERR", new String[] {ex.toString()});
		}catch (SOAPException ex) {
			throw new RMConsoleException ("SESSION_ACTION_ERR", new String[] {ex.toString()});
		}
	}

    /**
     * return Replication Session flash copy status.
     * 0 is normal, 1 warning, 2 severe and 3 unknown.
     */
	private int flashCopyStatus(){
		final String M = "flashCopyStatus";
	
		if (m_sessionInfo == null)
		{
			Debug(M, "The status is not known for " + getName() + " because the session info is null.");
			return STATUS_UNKNOWN;
		}
		
		
		// Point-in-time status ignores shadowing. An exception gives 2 whatever the recoverable
		// flag is, and with no exception the result is 0 when recoverable, otherwise 1.
		if (m_sessionInfo.isExceptionFound() == false && m_sessionInfo.isRecoverable() == true)
		{
			Debug(M, "The status is normal for session " + getName() + ".");
			return STATUS_NORMAL;
		}
		else if (m_sessionInfo.isExceptionFound() == true)
		{
			Debug(M, "The status is severe for session " + getName() + ".");
			return STATUS_SEVERE;
		}
		else if (m_sessionInfo.isExceptionFound() == false)
		{
			Debug(M, "The status is warning for session " + getName() + ".");
			return STATUS_WARNING;
		}
		else
		{
			return STATUS_UNKNOWN;
		}

    }

    /**
     * return Replication Session status.
     * 0 is normal, 1 warning, 2 severe and 3 unknown.
     */
        private int pprcStatus(){
		final String M = "pprcStatus";

		if (m_sessionInfo == null)
		{
			Debug(M, "The status is not known for " + getName() + " because the session info is null.");
			return STATUS_UNKNOWN;
		}		


		// normal	
		if (m_sessionInfo.isExceptionFound() == false && m_sessionInfo.isRecoverable() == true && m_sessionInfo.isShadowing() == true)
		{
			Debug(M, "The status is normal for session " + getName() + ".");
			return STATUS_NORMAL;
		}
		else if (m_sessionInfo.isExceptionFound() == false && m_sessionInfo.isRecoverable() == true && m_sessionInfo.isShadowing() == false)
		{
			Debug(M, "The status is normal for session " + getName() + ".");
			return STATUS_NORMAL;
		}

		
		// warning
		else if (m_sessionInfo.isExceptionFound() == false && m_sessionInfo.isRecoverable() == false && m_sessionInfo.isShadowing() == true)
		{
			Debug(M, "The status is warning for session " + getName() + ".");
			return STATUS_WARNING;
		}		
		else if (m_sessionInfo.isExceptionFound() == false && m_sessionInfo.isRecoverable() == false && m_sessionInfo.isShadowing() == false)
		{
			Debug(M, "The status is warning for session " + getName() + ".");
			return STATUS_WARNING;
		}		

		// severe
		else if (m_sessionInfo.isExceptionFound() == true)
		{
			Debug(M, "The status is severe for session " + getName() + ".");
			return STATUS_SEVERE;
		}		
		else
		{
			return STATUS_UNKNOWN;
		}



	}




    /**
     * Get the services from the proxy and build the sessions for the request passed as
     * parameter. 
     * @param proxy a ServiceProviderProxy instance
     * @param request a Hashtable with all the parameters required for the request
     * @return an array of UISession
     */ 

private static UISession [] sendRequest(ServiceProviderProxy proxy, Hashtable request)
throws RMConsoleException
	{
	    UISession[] entities = null;

            try {
		ElementCatalogResult result = proxy.getServices(request);
               ECResult[] results = result.getECresults();
                // The listing fails only when there are EC results, neither top-level key is
                // IWNE9057I or IWNE9102I, and the first result's key is not IWNE9118I. When any of
                // those keys is present, the entities are still read.
                if (results != null && results.length > 0 
            && !result.getMsgKey().equals("IWNE9057I") && !result.getMsgKey().equals("IWNE9102I") 
		   && !results[0].getMsgKey().equals("IWNE9118I")){

		      throw new RMConsoleException(new UICmdResult("SESSION_LIST", new RMPkg().getMdmResourceMsgBundle()), results);		 
                } else {
           		Entity [] ents = result.getEntities();	
			ArrayList sessions = new ArrayList();
			for (int i = 0; i < ents.length; i++){
			Service service = (Service)ents[i];	
			// The client proxy is fetched from RMConfig for each entity, and the entity's service
			// name is used as the session name.
			RepMgrClient rmClient = RMConfig.getInstance().getRMClientProxy();	
			SessionInfo sessionInfo = rmClient.getSessionInfo(service.getServiceName());
			// sessions whose info could not be read are only traced
			if (sessionInfo.getResultType() == 2){
				ConsoleLog.logDebug(RMPkg.LOG_ID,UISession.class,"sendRequest", sessionInfo.toString());
			}else{
				sessions.add(new UISession(service, sessionInfo));
			}
			}
			// The result is never null on this path. It is empty when no entity yields a session.
			entities = (UISession[]) sessions.toArray(new UISession[0]);
             	}
	}catch(Exception x){
		// Every failure is traced first. An RMConsoleException passes through, and anything else
		// is converted by RMUtilities.getProxyException.
		ConsoleLog.logDebug(RMPkg.LOG_ID,new UISession(),"init",x);
         if (x instanceof RMConsoleException){
           throw (RMConsoleException)x;
	 }else{
	   throw RMUtilities.getProxyException(x,UISession.class.getName(), "sendRequest");
          }
	  }
	return entities;
    }


}
