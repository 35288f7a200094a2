package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.cmn.MdmPanelBean;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMLogger;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.ui.framework.Capabilities;

/**
* Abstract class for MDM Framework beans in RM.
*
* @see com.ibm.storage.mdm.console.cmn.MdmPanelBean
*/
public abstract class RMPanelBean extends MdmPanelBean implements RMLogger, RMConstants {

   /** 
	 * The package scheme or structure is copied here for quick access.
	 */
   private RMPkg m_pkg;


   public void Debug( String method, String localMsg ) {
		ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, localMsg );
   }

   
   public void Debug(String method, Exception e ) {
   	ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, e );
   }

   
   public void Debug( String method, String msg, Exception e ) {
      // The exception must not be null. The text is logged as message, a colon, then e.toString().
      ConsoleLog.logDebug( RMPkg.LOG_ID, this, method, msg + ":" + e.toString());
   }


   public void Enter( String method ) {
      ConsoleLog.logEntry( RMPkg.LOG_ID, this, method );
   }

   
   public void Exit( String method ) {
      ConsoleLog.logExit( RMPkg.LOG_ID, this, method );
   }


   public void EnterExit( String method ) {
      ConsoleLog.logEntryExit( RMPkg.LOG_ID, this, method );
   }



   /** 
	 * This method overrides the abstract method within the superclass
	 * MdmPanelBean.java. For now, this method returns null.
	 */
   public Capabilities getCapabilities() {
      // Every RM bean reports null capabilities unless a subclass overrides this method.
      return null;
   }

   
	/** 
	 * Returns the RMPkg object so information can be obtained to query the remote Resource Manager logic.
	 *  @return com.ibm.storage.mdm.console.rm.RMPkg - a package class.
	 */

   public RMPkg getPackage() {
		// The package is kept in this bean's own m_pkg field, separate from the one cached by a
		// panel or task. Only the first call asks RMConfig; later calls return the cached
		// reference.
		if ( m_pkg == null ) {
			m_pkg = RMConfig.getPackage();
			return m_pkg;
		} else {
			return m_pkg;
		}		
   }

}
