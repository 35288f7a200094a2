package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.management.ec.proxy.GroupAndPoolProviderProxy;

/**
 * ManagementObject and Element objects should both be based on Entity in the end.
 */

public abstract class UIEntity extends UIObject {
	/**
	 * Set only at construction, because setServerInstance does nothing.
	 */
	private Entity m_entity;
	/**
	 * Null until setECProxy is called. Request methods such as getLSSElements need it set first.
	 */
	private ElementProviderProxy m_ecProxy; 
	private GroupAndPoolProviderProxy m_proxy;
	
	public UIEntity(Entity entity) {
		m_entity = entity;
	}
	
	/**
	 * @see com.ibm.storage.mdm.console.rm.UIObject#create()
	 */
	public abstract UIEntity create() throws RMConsoleException;
	
	/**
	 * @see com.ibm.storage.mdm.console.rm.UIObject#delete()
	 */
	public abstract void delete() throws RMConsoleException;
	
	public void setECProxy( ElementProviderProxy ecProxy ) {
		m_ecProxy= ecProxy;
	}

	/**
	 * Convenience method for retrieving the ECL interface
	 * @return
	 */
	public ElementProviderProxy getECProxy() {
		return m_ecProxy;
	}

	public void setGPProxy( GroupAndPoolProviderProxy proxy ) {
		m_proxy = proxy;
	}

	/**
	 * Convenience method for retrieving the GPV interface
	 * @return
	 */
	public GroupAndPoolProviderProxy getGPProxy() {
		return m_proxy;
	}	
	
    /**
     * Does nothing.
     */
    public void setServerInstance(Entity entity) {
    }

	/**
	 * @return An instance of the application specific object corresponding
	 * 		to this application specific client object.
	 */
	public Entity getServerInstance() {
		// Null when the object was created without a server entity.
		return m_entity;
	}
}
