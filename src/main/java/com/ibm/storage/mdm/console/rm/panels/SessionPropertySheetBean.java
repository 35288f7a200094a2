/*
 * Holds the UISession that SessionPropertySheet finds among its data objects and reads back
 * through getSession; its load, save and verify hooks do nothing beyond tracing.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.UISession;
import com.ibm.ui.framework.IllegalUserDataException;

public class SessionPropertySheetBean extends RMPanelBean
{
	/**
	 * Set once by the constructor; getSession returns it as given.
	 */
	UISession m_session;

	/**
	 * Constructor
	 *
	 */
	public SessionPropertySheetBean(UISession session)
	{
		Enter("SessionPropertySheetBean");
		m_session = session;
		Exit("SessionPropertySheetBean");
	}

	public UISession getSession()
	{
	    return m_session;
	}

	/**
	 * @see com.ibm.storage.mdm.console.cmn.UserPanelBean#load()
	 */
	public void load()
	{
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.mdm.console.cmn.UserPanelBean#loadFromStore()
	 */
	public void loadFromStore() throws ConsoleException
	{
		String method = "loadFromStore";
		Enter(method);
		Exit(method);
	}

	public void save()
	{
	}

	public void saveToStore() throws ConsoleException
	{
	}

	public void verifyChanges() throws IllegalUserDataException
	{
	}
}
