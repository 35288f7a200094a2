package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.cmn.UICmdResult;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An object derived from Element has to be handled differently than other 
 * UIEntity objects since volume objects cannot be created with ECLogic. NOTE: To
 * get an instance of the corresponding element, then you must explicitly
 * make a getElement() request to ECProxy.
 * @see UIEntity 
 */
public abstract class UIElement extends UIEntity {

	public UIElement(Element e) {
		super(e);
	}

	/**
	 * Get element.
	 * 
	 * @return Element
	 */
	public Element getElement() {
		// Null for objects built without a server element.
		return (Element) super.getServerInstance();
	}

	/**
	 * Sends a ElementProvider request to the server.
	 * @param proxy Proxy to use for the request.
	 * @param hash The object parameters used to limit the request.
	 * @return An array of entities.
	 * @throws RMConsoleException
	 */
	protected static Entity[] sendRequest(ElementProviderProxy proxy, 
			Hashtable hash) throws RMConsoleException {
		
	      try {
	    	  double start = System.currentTimeMillis();
		        // Any failure here, including a null proxy or result, is rethrown as ELEMENT_GET
		        // with the exception text.
		        ElementCatalogResult result = proxy.getElement(hash);
		        double end = System.currentTimeMillis();

		        // Check the error structure
		        ECResult[] results = result.getECresults();
		        Entity[] entities = result.getEntities();

		        // Any ECResult counts as an error.
		        if (	(results != null) && (results.length > 0) ) {
		          throw new RMConsoleException(
						new UICmdResult(
						"ELEMENT_GET", RMConfig.getPackage()
						.getMdmResourceMsgBundle()), results);
		        }
		        
		        // Elapsed milliseconds become seconds: 1500 ms logs 1.5.
		        double time = (end - start) / 1000d;
		        ConsoleLog.logDebug(RMPkg.LOG_ID, 
		        		UIElement.class, "sendRequest", 
		        		"Returned "+entities.length+" elements matching in "
		        		+time+" secs: ");
		        
		        for (Enumeration enumeration = hash.keys(); enumeration.hasMoreElements();) {
		            String key = (String) enumeration.nextElement();
		            // Every filter value must be a String. Otherwise the cast fails and the error
		            // is rethrown as ELEMENT_GET.
		            String value = (String) hash.get(key);
		            ConsoleLog.logDebug(RMPkg.LOG_ID, 
		            		UIElement.class, "sendRequest", "\t"+key + ":" + value);
		        }
		        
		        return entities;

	      } catch (Exception e) {
	        // An RMConsoleException is rethrown unchanged so its message key survives.
	        if (e instanceof RMConsoleException) {
	          throw (RMConsoleException) e;
	        } else {
	          throw new RMConsoleException("ELEMENT_GET", new String[] { e.toString() });
	        }
	      }
	}
	
	/**
	 * A missing class surfaces as NoClassDefFoundError, which is an Error.
	 */
	static Class classForName(String className) 
	{
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
