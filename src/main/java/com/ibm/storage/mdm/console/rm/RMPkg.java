/*
 * Supplies the replication console's resource settings to the MdmPkg base class: bundle names, the
 * icon folder, the log ID and a message bundle built from six bundle names. getString defers to
 * the base class with the default locale. getStringKey loads the RMResources bundle itself and
 * returns the key unchanged when the bundle or the key is missing.
 */
package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.mdm.console.cmn.MdmPkg;
import com.ibm.storage.mdm.console.cmn.MdmResourceBundle;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class RMPkg extends MdmPkg
{

	public static final long LOG_ID = 281474976710656L;
	private static final String MSG_BUNDLE_NAME = "com/ibm/storage/mdm/console/rm/nls/RMMsgResources";
	private static final String BUNDLE_NAME = "com/ibm/storage/mdm/console/rm/nls/RMResources";
	private static final String ICON_PATH = "com/ibm/storage/mdm/console/rm/images";
	private static final String BUNDLES[] = { "com.ibm.storage.mdm.console.cmn.nls.MDMMsgResources",
			"com.ibm.storage.mdm.console.dm.nls.DmMsgResources",
			"com.ibm.storage.mdm.console.rm.nls.RMMsgResources",
			"HWMessages",
			"ECMessage",
			"RMMessages"};
	
	/**
	 * Built once when the class loads and shared by every instance, using the default locale at
	 * that moment.
	 */
	private static final MdmResourceBundle MDMBUNDLE = new MdmResourceBundle(BUNDLES, Locale.getDefault());

	private MdmResourceBundle m_bundles;

	public String getBundleName()
	{
		return BUNDLE_NAME;
	}

	public void getHlpId()
	{
	}

	public String getIconPath()
	{
		return ICON_PATH;
	}

	public long getLogId()
	{
		return LOG_ID;
	}

	public MdmResourceBundle getMdmResourceMsgBundle()
	{
		return MDMBUNDLE;
	}

	public String getMsgBundleName()
	{
		return MSG_BUNDLE_NAME;
	}
	
	public String getString(String s)
	{
		return super.getString(Locale.getDefault(), s);
	}

	   // Looks the key up in the resource bundle; falls back to the key itself
	   public String getStringKey(String s) {
	        String msg = null;
	        try {
	        	// The bundle is requested on each call with the current default locale, so a
	        	// locale change applies to the next lookup.
	        	ResourceBundle bundle = ResourceBundle.getBundle(getBundleName(), Locale.getDefault());
	            msg = bundle.getString(s);
	        } catch (MissingResourceException e) {
	            msg = s;
	        }
	        return msg;
	    }
}
