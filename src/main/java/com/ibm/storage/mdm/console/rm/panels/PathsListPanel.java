package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Panel that shows the list of paths.
 */

public class PathsListPanel extends RMMultiPanel implements RMConstants
{

   /**
    * Construct a {@link PathsListPanel}.
    *
    * @param     auiResource               The file name.
    * @param     panelName                 The panel name.
    * @param     bean                      The bean.
    *
    * @exception ConsoleException If a {@link ConsoleException} occurred.
    */
   public PathsListPanel(String auiResource, String panelName, RMPanelBean bean)
   throws ConsoleException
   {
      super(auiResource, panelName, bean);
      // The bean must be a PathsListBean. Any other RMPanelBean throws ClassCastException here,
      // after the superclass constructor has already run.
      m_bean = (PathsListBean)bean;
   }

   /**
    * Construct a {@link PathsListPanel}.
    */
   public PathsListPanel() {
   }


   /**
	 * Gets the name of the frame's icon.
    *
    * @return The name of the frame'icon.
    */

   public String getFrameIcon()
   {
      // This initial value is what callers get when the caption image lookup throws, so the result
      // is never null.
      String icon = "";

      try
      {
         icon = getUtm().getCaptionImageSrc("RMPathListPanel");
      }

      catch (ConsoleException consoleException)
      {
         // A failed lookup is only logged at debug level. The frame still opens, without its own
         // icon.
         ConsoleLog.logDebug(
            RMPkg.LOG_ID,
            this,
            "getFrameIcon",
            consoleException);
      }

      return icon;
   }

   /**
    * For a task panel, this method manages task action events.
	 *
	 * @param  event a TaskActionEvent object
	 */

   protected void utmActionHandler(TaskActionEvent event)
   {
      // Null events return at once. No other event is acted on here.
      if (event == null)
      {
         return;
      }
   }

   /**
    * ListBean for this MultiPanel.
    */
   PathsListBean m_bean;

   private RMTask m_task;

}
