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

/*
 * @(#)SessionPropertyCopySetsBean.java
 */

/**
 * The panel bean for Session copysets Panel in the Session Properties
 * notebook. This panel contains information regarding the copysets 
 * of the session. It shows how many copysets the session has and
 * it provides the option to view more details about them.
 *
 */
public class SessionPropertyCopySetsBean extends RMPanelBean {

	/** RMPkg local object */
	private RMPkg m_pkg;
	
	/** Session info local object */
	private SessionInfo m_sessionInfo;
	
	/** RM Proxy client */
	private RepMgrClient m_rmClient;
	
	/** UISession local object */
	private UISession m_uiSession;
	
	/**
	 * The counts are kept as strings. They are null until loadFromStore runs, and stay "" if its
	 * proxy call fails.
	 */
	private String m_sCopysetsNumber;
	private java.lang.String m_sInvalidCopysets;
	private java.lang.String m_sNonApprovedCopysets;
	private java.lang.String m_sShowCopysetsComboBox;
	private com.ibm.ui.framework.ValueDescriptor[] m_vdShowCopysetsComboBox;
	
	/** Combo box value for show all copy sets */
	public static ValueDescriptor COPYSET_ALL;
	
	/** Combo box value for show all the non approved copy sets */
	public static ValueDescriptor COPYSET_NON_APPROVED;
	
	/** Combo box value for show all the invalid copy sets */
	public static ValueDescriptor COPYSET_INVALID;
	
	/**
	 * Constructor 
	 * 
	 * @param uiSession - The currently loaded session.
	 * @throws ConsoleException 
	 */
	public SessionPropertyCopySetsBean(UISession uiSession) throws ConsoleException
	{
		final String M = "SessionPropertyCopySetsBean";
		Enter(M);
		
		// Take Resource Manager package
		m_pkg = this.getPackage();
		
		// Update the local session object
		m_uiSession = uiSession;
		
		// Set values for the ShowCopysetsComboBox
		COPYSET_ALL = new ValueDescriptor("COPYSET_ALL", 
				m_pkg.getString("SHOW_ALL_COPYSETS"));
		// These are static but reassigned in every constructor. All instances therefore share the
		// descriptors from the most recent construction.
		COPYSET_NON_APPROVED = new ValueDescriptor("COPYSET_NON_APPROVED", 
				m_pkg.getString("SESSIONS_PROPERTIES_SHOW_NON_APPROVED_COPYSETS"));	
		COPYSET_INVALID = new ValueDescriptor("COPYSET_INVALID", 
				m_pkg.getString("SESSIONS_PROPERTIES_SHOW_INVALID_COPYSETS"));
		
		/* Get RMProxyClient from RMConfig */
		RMConfig rmConfig = null;
		try{
			// A failure is logged and rethrown, so no bean is built without a proxy client.
			rmConfig = RMConfig.getInstance();
		}catch(ConsoleException ce){
			Debug(M, ce);
			throw ce;
		}
		
		m_rmClient = rmConfig.getRMClientProxy();
		
		Exit(M);
	}

	/**
	 * getCapabilities method comment.
	 * 
	 * @return com.ibm.ui.framework.Capabilities
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}
	
	/**
	 * Sets the copysetsNumber.
	 * 
	 * @param copysetsNumber the copysets number
	 */
	public void setCopysetsNumber(String copysetsNumber) throws IllegalUserDataException
	{
		m_sCopysetsNumber = copysetsNumber;
		return;
	}

	/**
	 * Gets the copysetsNumber.
	 * 
	 * @return the copysets number
	 */
	public String getCopysetsNumber()
	{
		return m_sCopysetsNumber;
	}
	
	/**
	 * Sets the invalid copy sets.
	 * 
	 * @param invalidCopysets The number of invalid copy sets
	 */
	public void setInvalidCopysets(String invalidCopysets) throws IllegalUserDataException
	{
		m_sInvalidCopysets = invalidCopysets;
		return;
	}

	/**
	 * Gets the invalid copy sets.
	 * 
	 * @return the invalid copy sets.
	 */
	public String getInvalidCopysets()
	{
		return m_sInvalidCopysets;
	}
	
	/**
	 * Sets the non-approved copy sets.
	 * 
	 * @param nonApprovedCopysets the non-approved copy sets
	 */
	public void setNonApprovedCopysets(String nonApprovedCopysets) throws IllegalUserDataException
	{
		m_sNonApprovedCopysets = nonApprovedCopysets;
		return;
	}

	/**
	 * Gets the non-approved copy sets.
	 * 
	 * @return the non-approved copy sets.
	 */
	public String getNonApprovedCopysets()
	{
		return m_sNonApprovedCopysets;
	}
	
	/**
	 * This method is called by the framework if the user selects a 
	 * different type (or all) copy set(s) to be displayed.
	 * 
	 * @param showCopysetsComboBox - The selected option
	 */
	
	public void setShowCopysetsComboBox(String showCopysetsComboBox) throws IllegalUserDataException
	{
		m_sShowCopysetsComboBox = showCopysetsComboBox;
		return;
	}

	/**
	 * getShowCopysetsComboBox method comment.
	 * 
	 * @return java.lang.String
	 */
	public String getShowCopysetsComboBox()
	{
		return m_sShowCopysetsComboBox;
	}
	
	/**
	 * Gets the list of options for the ShowCopysetsComboBox.
	 * 
	 * @return com.ibm.ui.framework.ValueDescriptor[]
	 */
	public ValueDescriptor[] getShowCopysetsComboBoxList()
	{
		return m_vdShowCopysetsComboBox;
	}

	/**
	 * load method comment.
	 */
	public void load()
	{
		return;
	}
	
	/**
	 * loadFromStore method comment.
	 * 
	 * @throws RMConsoleException 
	 */
	public void loadFromStore() throws RMConsoleException
	{
		final String M = "loadFromStore";
		
		Enter(M);
		
		// Assign empty String rather than null to avoid NPE's later on in 
		// validation code etc.
		m_sCopysetsNumber = "";
		m_sNonApprovedCopysets = "";
		m_sInvalidCopysets = "";
		m_sShowCopysetsComboBox = "";
		// The combo list stays empty until the proxy call below succeeds.
		m_vdShowCopysetsComboBox = new ValueDescriptor[0];
		
		String sessionName = m_uiSession.getName(); 
		try{
			// Any proxy failure is rethrown as an RMConsoleException. The fields then keep the
			// empty values set above.
			m_sessionInfo = m_rmClient.getSessionInfo(sessionName);
		}catch(Exception e){
			throw RMUtilities.getProxyException(e, this.getClass().getName(), "loadFromStore"); 
		}
		
		// Convert the obtained info from the proxy call to strings and 
		// assign it to the corresponding fields
		m_sCopysetsNumber = String.valueOf(m_sessionInfo.getNumCopysets());
		// The numeric counts are turned into decimal strings, so 5 becomes "5".
		m_sNonApprovedCopysets = String.valueOf(m_sessionInfo.getNumNotApproved());
		m_sInvalidCopysets = String.valueOf(m_sessionInfo.getNumInvalid());
		
		// Fill the copysets combo box.
		m_vdShowCopysetsComboBox = new ValueDescriptor[3];
		// The order fixes the indexes: 0 is all, 1 is non-approved and 2 is invalid. The default
		// selection below reads index 0.
		m_vdShowCopysetsComboBox[0] = COPYSET_ALL;
		m_vdShowCopysetsComboBox[1] = COPYSET_NON_APPROVED;
		m_vdShowCopysetsComboBox[2] = COPYSET_INVALID;
		
		// Assign the default value
		m_sShowCopysetsComboBox = m_vdShowCopysetsComboBox[0].getTitle();
		
		Exit(M);
	}

	/**
	 * save method comment.
	 */
	public void save()
	{
		return;
	}

	/**
	 * saveToStore method comment.
	 */
	public void saveToStore()
	{
		return;
	}

	/**
	 * verifyChanges method comment.
	 * 
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		return;
	}
}
