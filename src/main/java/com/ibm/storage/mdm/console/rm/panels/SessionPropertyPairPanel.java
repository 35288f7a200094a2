/*
 * Displays the pairs table backed by a SessionPropertyPairBean and opens subpanels for the
 * selected row. refresh reloads the bean and disables the three action buttons.
 * utmSelectionHandler copies the selected rows into the bean and enables those buttons only while
 * a row is selected. That is what lets utmActionHandler read the first selected row. The source
 * and target buttons recover a volume id from the row's cell name and open a relationship view.
 * The change-target button opens a single-target panel that is handed this panel to refresh.
 * Subpanel classes are loaded by name once and cached in static fields.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.dm.DMDefaultLogger;
import com.ibm.storage.rm.base.Pair;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Lists the pairs in a sequence.  The pairs can be limited to those with errors,
 * recoverable pairs and shadowing pairs by the setting of the "whichPairs" string.
 * 
 */
public class SessionPropertyPairPanel extends RMMultiPanel {

	/**
	 * Set from outside, or taken from the bean just before the change-target panel is built.
	 */
	private String  m_sessionName;


	/**
	 * ctor
	 */
	public SessionPropertyPairPanel() {
		EnterExit("SessionPropertyPairPanel");
	}


	/**
	 * setSessionName
	 * @param name
	 */
	public void setSessionName(String name)
	{  m_sessionName = name;   }


	/**
	 * refresh
	 */
	public void refresh() {
		UserTaskManager utm = getCurrentUtm();
		SessionPropertyPairBean bean = (SessionPropertyPairBean)getBean();
		try {
			// If the load fails, a message box is shown, and the table is still refreshed, showing
			// the empty arrays that loadFromStore set first.
			bean.loadFromStore();
		}
		catch (ConsoleException ce) {
			ce.getMsgBox(this).invoke();
		}
		utm.refreshElement("PairsTable");
		// loadFromStore clears the bean's selection, so the buttons stay off until
		// utmSelectionHandler sees a new selection.
		utm.setEnabled("ChangeTargetButton", false);
		utm.setEnabled("SourceVolumeButton", false);
		utm.setEnabled("TargetVolumeButton", false);
	}


	/**
	 * utmActionHandler()
	 * @param e 
	 */
	public void utmActionHandler(TaskActionEvent e) {
		String METHOD_NAME = "utmActionHandler";
		Enter(METHOD_NAME);
		Debug(METHOD_NAME, e.toString  ());
		String elementName = e.getElementName();
		SessionPropertyPairBean bean = (SessionPropertyPairBean)getBean();
		
		// Closed at the end of the handler, and also inside each failure path before the message
		// box.
		ConsoleProgressPanel progressPanel = ConsoleProgressPanel.showProgressPanel(this);
		// Reads the first selected row. A selection exists here because the buttons that raise
		// these events are enabled only when rows are selected.
		ItemDescriptor[] row = bean.getPairsTableRowAt(bean.getPairsTableSelection()[0]);
		/** View source volumes was clicked */
		if ( elementName.compareTo("SourceVolumeButton")==0 ) 
		{
			String id = row[0].getName();
			// Strips the row prefix added by the bean, so "4.ID:abc" becomes "abc".
			id = id.substring(id.indexOf(".ID:")+".ID:".length());
			SessionPropertyRelationshipBean relationshipBean = new SessionPropertyRelationshipBean( id, true );
			MdmMultiPanel panel = getSubPanel( 
					"com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties", "RMRelationship", 
					"view source volumes", 
					(relationshipPanelClass==null)?(relationshipPanelClass=loadClass("com.ibm.storage.mdm.console.rm.panels.SessionPropertyRelationshipPanel")):relationshipPanelClass, 
							null, relationshipBean );
			String title = panel.getCurrentUtm().getCaptionText("RMRelationship");
			// Fills the caption template's arguments with the localized label and the row's short
			// volume name.
			String titleResult = MessageFormat.format( title, 
					new String[] {getPackage().getString(Locale.getDefault(), 
							"SESSION_SOURCE_RELATIONSHIP"),
							row[0].getTitle()});
			panel.getCurrentUtm().setCaptionText("RMRelationship", titleResult);
			try {
				showSubPanel(panel, getCurrentUtm());
			} catch (ConsoleException ce2) {
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				ce2.printStackTrace();
				ce2.getMsgBox(this).invoke();
			}
		}
		/** View target volumes was clicked */
		else if ( elementName.compareTo("TargetVolumeButton")==0 ) 
		{
			// Same steps as the source branch, but using the target column and passing false to
			// the relationship bean.
			String id = row[1].getName();
			id = id.substring(id.indexOf(".ID:")+".ID:".length());
			SessionPropertyRelationshipBean relationshipBean = new SessionPropertyRelationshipBean( id, false );
			MdmMultiPanel panel = getSubPanel( 
					"com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties", "RMRelationship", 
					"view target volumes", 
					(relationshipPanelClass==null)?(relationshipPanelClass=loadClass("com.ibm.storage.mdm.console.rm.panels.SessionPropertyRelationshipPanel")):relationshipPanelClass, 
							null, relationshipBean );
			String title = panel.getCurrentUtm().getCaptionText("RMRelationship");
			String titleResult = MessageFormat.format( title, new String[] {
					getPackage().getString(Locale.getDefault(), 
							"SESSION_TARGET_RELATIONSHIP"), row[1].getTitle()});
			panel.getCurrentUtm().setCaptionText("RMRelationship", titleResult);
			try {
				showSubPanel(panel, getCurrentUtm());
			} catch (ConsoleException ce2) {
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				ce2.printStackTrace();
				ce2.getMsgBox(this).invoke();
			}
		}
		/** Change target was clicked */
		else if ( elementName.compareTo("ChangeTargetButton")==0 ) 
		{
			// Uses the Pair object instead of the row text, because the new bean needs its copyset
			// and source id.
			Pair p = bean.getSelectedPair();
			m_sessionName = bean.getSessionName();
			SessionPropertySourceBean sourceBean = new SessionPropertySourceBean( 
							m_sessionName, p.getCopyset(), p.getSourceID() );
			MdmMultiPanel panel = getSubPanel( "com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties", 
					"RMCTWSelectTargetPanelSingle", "select single target", 
					(sourcePanelSingleClass==null)?(sourcePanelSingleClass=loadClass("com.ibm.storage.mdm.console.rm.panels.SessionPropertySourcePanelSingle")):sourcePanelSingleClass, 
							null, sourceBean );
			((SessionPropertySourcePanelSingle)panel).setPanelToRefresh(this);
			try {
				showSubPanel(panel, getCurrentUtm());
			} catch (ConsoleException ce2) {
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
				DMDefaultLogger.logDebug(this, "Launch SessionPropertySourcePanelSingle", ce2.getMessage());
				ce2.getMsgBox(this).invoke();
			}
		}
		ConsoleProgressPanel.closeProgressPanel( progressPanel );
	}


	/**
	 * utmCommitHandler
	 * @param e
	 */
	public void utmCommitHandler(TaskActionEvent e) {
		String METHOD_NAME = "utmActionHandler";
		Enter(METHOD_NAME);
		Debug(METHOD_NAME, e.toString());
		e.getActionCommand();
		// A commit closes this panel without saving, since the bean's save methods do nothing.
		closePanelByCommit();
		Exit(METHOD_NAME);
	}


	/**
	 * utmSelectionHandler
	 * @param e 
	 */
	public void utmSelectionHandler(TaskSelectionEvent e) {
		String METHOD_NAME = "utmSelectionHandler";
		Enter(METHOD_NAME);
		Debug(METHOD_NAME, e.toString());
		SessionPropertyPairBean bean = (SessionPropertyPairBean)getBean();
		// Stores the selection first, so the length check and later actions see the current rows.
		bean.setPairsTableSelection(getCurrentUtm().getSelectedRows("PairsTable"));
		if (bean.getPairsTableSelection().length!=0) {
			getCurrentUtm().setEnabled("ChangeTargetButton", true);
			getCurrentUtm().setEnabled("SourceVolumeButton", true);
			getCurrentUtm().setEnabled("TargetVolumeButton", true);
		} else {
			getCurrentUtm().setEnabled("ChangeTargetButton", false);
			getCurrentUtm().setEnabled("SourceVolumeButton", false);
			getCurrentUtm().setEnabled("TargetVolumeButton", false);
		}
	}


	/**
	 * listSelectableNames
	 */
	protected String[] listSelectableNames() {
		// PairsTable is the only element reported as selectable.
		return new String[] {
				"PairsTable"
				};
	}
	
	/**
	 * Lazily filled caches for the subpanel classes, shared by all instances of this panel.
	 */
	static Class sourcePanelSingleClass;
	static Class relationshipPanelClass;
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the callers inside
	 * the conditional expressions need no try block.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ce) {
			throw new NoClassDefFoundError(ce.getMessage());
		}
	}


}
