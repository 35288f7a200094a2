/*
 * Shows the pools table, keeps the Delete and Properties buttons in step with the selection, and
 * handles the Create, Delete and Properties buttons. Create and Properties each build a sub-panel
 * with its beans and show it; the sub-panel's class is loaded once and cached in a static field.
 * Delete queries the pool's elements. An empty pool is destroyed at once. A pool whose second
 * element query returns entities is refused, with a list of session names. Otherwise a Yes/No box
 * runs element removal, then pool destruction, then a table refresh. The Yes callback runs after
 * deletePool returns, so it reads the pool ID and element list that deletePool left in the fields.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ButtonCmdInfo;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleLog;
import com.ibm.storage.mdm.console.cmn.ConsoleMsgBoxPanel;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionEvent;
import com.ibm.storage.mdm.console.cmn.ConsolePanelActionListener;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanelBean;
import com.ibm.storage.mdm.console.cmn.UICmdResult;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIDevice;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Panel to show the list of pools and to perform actions on the pools.
 */
public class PoolsListPanel extends RMMultiPanel implements RMConstants {
    //--- member variables -----------------------------------------------------
    private String  m_poolID = null;
    /**
     * Newline-joined session IDs built by deletePool, read only when the cannot-delete message box
     * is built.
     */
    private String  m_sessionNames = null;
    /**
     * Elements found by the last deletePool call; the Yes callback later passes them to
     * removeAllElementsFromPool, so they must belong to the pool in m_poolID.
     */
    private Entity[] m_allEntities = null;
    /**
     * Operation codes for displayDeleteMessageBox; any other value matches no case and shows
     * nothing.
     */
    private final int POOL_CANNOT_DELETE = 1;
    private final int POOL_DELETE = 0;
    /**
     * Filled on the first Create or Properties click through classForName and reused after that.
     */
    static Class poolCreateWizardClass;
    static Class poolPropertiesPanelClass;
    
    
    /**
     * Constructs a Pools List Panel
     * 
     * @throws ConsoleException
     */
    public PoolsListPanel()
        throws ConsoleException {
        // The new bean becomes data object 0, which every method here casts back to PoolsListBean.
        super("com.ibm.storage.mdm.console.rm.panels.auiml.RMPoolListPanel",
        		"RMPoolListPanel",
        		new PoolsListBean());
    }


    // ---------------------------------------------------------------------------------------------
    /**
     * Sets the enablement for the panel buttons
     */
    // ---------------------------------------------------------------------------------------------
    public void setButtonEnablement() {

        // The table is stored before its selection is read, so the bean holds the rows the user
        // picked.
        UserTaskManager utm = getCurrentUtm();
        utm.storeElement( "PoolsTable" );
        PoolsListBean bean = ( PoolsListBean ) utm.getDataObjects()[0];
        //---- find out how many items are selected
        int[] index = bean.getPoolsTableSelection();

        //---- if none selected disable delete and properties, otherwise enable
        if ( index.length == 0 ) {
            // With no rows selected both buttons are disabled; one or more selected rows enable
            // both.
            utm.setEnabled( "DeleteButton", false );
            utm.setEnabled( "PropertiesButton", false );
        } else {
            utm.setEnabled( "DeleteButton", true );
            utm.setEnabled( "PropertiesButton", true );
        }
    }


    /**
     * Gets the frame icon.
     * @return    String
     */
    public String getFrameIcon() {
        // If the task manager cannot be obtained, the empty string is returned and the exception
        // is only logged at debug level.
        String icon = "";
        try {
            UserTaskManager utm = getUtm();
            icon = utm.getCaptionImageSrc("RMPoolListPanel");
        } catch (ConsoleException e) {
            ConsoleLog.logDebug(RMPkg.LOG_ID, this, "getFrameIcon", e);
        }
        return icon;
    }


    /**
     * Displays the message box for the delete operation and removes the pool if the user
     * clicks "Yes"
     *
     * @param operation The type of the operation.
     */
    public void displayDeleteMessageBox( int operation ) {

        switch ( operation ) {
            // Asks the user to confirm, with m_poolID as the message argument; nothing is deleted
            // until Yes is clicked.
            case POOL_DELETE: // Removing all the elements for proper deletion

                //--- action for if yes, refresh the table if successful
                ButtonCmdInfo ok = new ButtonCmdInfo( "YES_BUTTON", new ConsolePanelActionListener() {

                        // Each step runs only if the one before it succeeded, so a failed element
                        // removal leaves the pool in place and the table unrefreshed. Each failure
                        // has already shown its own message box.
                        public void actionPerformed( ConsolePanelActionEvent event ) {
                            if ( removeAllElementsFromPool() ) {
                                if ( removeEmptyPool() ) {
                                    updateBean();
                                }
                            }
                        }
                    } );


                //--- action for if no, nothing to do
                ButtonCmdInfo cancel = new ButtonCmdInfo( "NO_BUTTON", new ConsolePanelActionListener() {

                        // No leaves the pool and the fields unchanged.
                        public void actionPerformed( ConsolePanelActionEvent e ) {
                        }
                    } );


                //--- display the msg box
                createMsgBox( ok, cancel ).invoke( "POOL_DELETE", new String[] {
                                                       m_poolID
                                                   } );
                break;

            case POOL_CANNOT_DELETE: // Sessions exist using the pool
                // The pool ID and the joined session names become the message arguments, so the
                // box can list every session that blocks the delete.
                ConsoleException exception =
                    new ConsoleException( "POOL_DELETE_FAILED", m_poolID, m_sessionNames );

                ConsoleMsgBoxPanel msgBox = createMsgBox( exception );
                msgBox.invoke();
                break;
        }
    }


    /**
     * Deletes all the elements in a pool
     *
     * @param allEntities Hold all the elements in a pool
     * @param poolID
     * @return true iff successful, false otherwise
     */
    public boolean removeAllElementsFromPool( Entity[] allEntities, String poolID ) {

        boolean rc = true;
        ElementCatalogResult result = null;
        ECResult[] results = null;

        // One ID per entity, so for example three entities give a three-ID array sent in a single
        // call; each entity must be an Element or the cast throws into the catch below.
        String[] elementIDs = new String[allEntities.length];
        for ( int i = 0; i < elementIDs.length; i++ ) {
            elementIDs[i] = ((Element)allEntities[i]).getElementID();
        }

        try
        {
            result = RMConfig.getInstance().getGPProxy().removeFromPool(poolID, elementIDs );
            results = result.getECresults();

            // A result type of 2 on the overall result counts as a failure and aborts before the
            // per-element results are checked.
            if( result.getResultType() == 2 )  {
                throw new RMConsoleException(new UICmdResult("POOL_DELETE_ERROR", getPackage().getMdmResourceMsgBundle()), results);
            }
            if (result != null)
            {
                // Any single per-element result of type 2 also fails the whole removal, even if
                // the other elements were removed.
                for( int i=0; i<results.length; i++ ) {
                    if( results[i].getResultType() == 2 ) {
                        throw new RMConsoleException(new UICmdResult("POOL_DELETE_ERROR", new RMPkg().getMdmResourceMsgBundle()), results);
                    }
                }
                return rc;
            }
        }
        catch ( Exception e ) {
            // Any exception, including the ones thrown above, is shown as a message box and
            // reported as false, so callers need not show errors themselves.
            rc = false;

            RMUtilities.getProxyException( e, getClass().getName(), "removeAllElementsFromPool" ).getMsgBox( this ).invoke();
        }

        return rc;
    }


    /**
     * Similar to removeAllElementsFromPool(Entity[], String) but gets the arguments of the method directly
     * from the class private variables
     *
     * @return true iff successful, false otherwise
     */
    public boolean removeAllElementsFromPool() {
        // Uses the pool and elements left by deletePool; called from the Yes callback.
        return removeAllElementsFromPool( m_allEntities, m_poolID );
    }


    /**
     * Deletes a pool
     *
     * @param poolID
     * @return true iff successful, false otherwise
     */
    public boolean removeEmptyPool( String poolID ) {
        boolean rc = true;
        ElementCatalogResult result = null;

        try
        {
            result = RMConfig.getInstance().getGPProxy().destroyPool( poolID );

            // A result type of 2 is turned into an exception, so it takes the same message box
            // path as proxy errors and returns false.
            if( result.getResultType() == 2 )  {
                throw new RMConsoleException( result );
            }
        }
        catch ( Exception e ) {
            rc = false;

            RMUtilities.getProxyException( e, getClass().getName(), "removeEmptyPool" ).getMsgBox( this ).invoke();
        }
        return rc;
    }


    /**
     * Similar to removeEmptyPool(String) but gets the arguments of the method directly
     * from the class private variables
     *
     * @return true iff successful, false otherwise
     */
    public boolean removeEmptyPool()
    {
        // Uses the pool ID set by the Delete button handler.
        return removeEmptyPool( m_poolID );
    }


    // ---------------------------------------------------------------------------------------------
    /**
     * Updates and reloads the bean
     */
    // ---------------------------------------------------------------------------------------------
    public void updateBean() {

        UserTaskManager  utm = this.getCurrentUtm();
        PoolsListBean bean = ( PoolsListBean ) utm.getDataObjects()[0];

        // The buttons are disabled without rereading the selection, and the table is then rebuilt
        // from the bean.
        bean.handleRemove();

        utm.setEnabled("DeleteButton", false );
        utm.setEnabled("PropertiesButton", false );

        //refresh the pools table
        utm.refreshAllElements();
    }


    // ---------------------------------------------------------------------------------------------
    /**
     * Called when a selection change.
     * @param event the event
     */
    // ---------------------------------------------------------------------------------------------
    public void utmSelectionHandler(TaskSelectionEvent event) {

        // Any selection change rechecks the button states.
        setButtonEnablement();
    }


    /**
     * Deletes a pool
     *
     * @param poolID
     */
    protected void deletePool( String poolID ) {
        // Pairs with the Exit call at the end for tracing; Exit runs even after a caught
        // exception.
        Enter( "delete pool" );

        ElementCatalogResult allResult = null;
        ElementCatalogResult managedResult = null;

        ConsoleProgressPanel progressPanel = null;

        try
        {
            // The finally block closes the progress panel on every path.
            progressPanel = ConsoleProgressPanel.showProgressPanel( this );
            allResult = RMConfig.getInstance().getGPProxy().getElementsFromPool( poolID );
            // Kept in the field because the confirmation callback runs after this method has
            // returned.
            m_allEntities = allResult.getEntities();

            // An empty pool is destroyed without asking for confirmation.
            if ( m_allEntities.length == 0 )
            {
                if ( removeEmptyPool( poolID ) ) {
                    updateBean();
                }
            } else {
                // A second query with a false flag; if it returns any entity, the pool cannot be
                // deleted.
                managedResult = RMConfig.getInstance().getGPProxy().getElementsFromPool( poolID, false );
                Entity[] managedEntities = managedResult.getEntities();
                if(managedEntities.length != 0){
                    StringBuffer sessionNames = new StringBuffer();
                    for( int i = 0; i < managedEntities.length; i++ ) {
                        // Each element's users table must have a SERVICES vector with at least one
                        // entry; otherwise an exception is thrown and shown by the catch below.
                        // Only the first entry is used, so two elements in sessions S1 and S2 give
                        // "S1\nS2\n", and duplicates are kept.
                        Hashtable tb = ((Element)managedEntities[i]).getListofUsers();
                        Vector sessionValues = (Vector)tb.get("SERVICES");
                        String sessionID = sessionValues.elementAt(0).toString();
                        sessionNames.append(sessionID);
                        sessionNames.append("\n");
                    }

                    m_sessionNames = sessionNames.toString();
                    displayDeleteMessageBox( POOL_CANNOT_DELETE );
                } else {
                    // All elements came back from the first query and none from the second, so the
                    // user is asked to confirm removing them and the pool.
                    displayDeleteMessageBox( POOL_DELETE );
                }
            }
        }
        catch ( Exception e ) {
            // Errors from either query, the session-name walk or the empty-pool path all end in
            // one proxy message box.
            RMUtilities.getProxyException( e, getClass().getName(), "deletePool" ).getMsgBox( this ).invoke();
        }
        finally {
            if ( progressPanel != null ) {
                ConsoleProgressPanel.closeProgressPanel( progressPanel );
            }
        }

        Exit( "delete pool" );
    }




    /**
     * Returns the names of the selectable elements of the panel.
     */
    protected String[]
    listSelectableNames() {
        // PoolsTable is the only selectable element.
        return new String[] {
                   "PoolsTable"
               };

    }


    // ---------------------------------------------------------------------------------------------
    /**
     * Handle all UTM actions for the overall panel
     * @param event the event being processed
     */
    // ---------------------------------------------------------------------------------------------
    protected void utmActionHandler( TaskActionEvent event ) {
        Enter( "utmActionHandler" );
        // Opened before any branch; the closing call at the end runs on every branch that returns
        // normally.
        ConsoleProgressPanel progressPanel = ConsoleProgressPanel.showProgressPanel( this );
        UserTaskManager utm = getCurrentUtm();
        // All elements are stored first, so getSelectedPoolID sees the current table selection.
        utm.storeAllElements();
        String value = event.getActionCommand();

        //-----------------------------  BUTTONS ------------------------------
        PoolsListBean bean = ( PoolsListBean ) utm.getDataObjects()[0];
        if ( value.equals( "CreateButton" ) ) {
            //get the create pool wizard panel
            try {
                PoolCreateWizardBean wizBean = new PoolCreateWizardBean();
                
                //get all available volume data
                ElementProviderProxy proxy = RMConfig.getInstance().getEPProxy();
                // The volume chooser bean gets the devices from the element provider proxy, a new
                // empty Pool and the names of its three widgets.
                AddVolumesBean volBean = 
                    new AddVolumesBean(UIDevice.getDevices(proxy), new Pool(), 
                                       "AddVolumesPanel.Devices", "AddVolumesPanel.AvailableVolumes", 
                                       "AddVolumesPanel.SelectedVolumes");
                
                // The wizard gets three beans: the wizard bean, the volume bean and the volume
                // bean's candidate widget bean.
                MdmMultiPanel panel = 
                    getSubPanel("com.ibm.storage.mdm.console.rm.panels.auiml.RMCreatePoolWizard",
                                "RMCreatePoolWizard", "Create", 
                                poolCreateWizardClass == null ? (poolCreateWizardClass = classForName("com.ibm.storage.mdm.console.rm.panels.PoolCreateWizard")) : poolCreateWizardClass, 
                                null, 
                                new MdmPanelBean[] {
                                    wizBean,
                                    volBean, 
                                    volBean.getCandidateItemsWidgetBean()
                                });
                /*
                 * Need to update the text of the "Volumes" and the label 
                 * of the add volume candidate items widget to include the 
                 * right text.
                 */
                String title = 
                    getPackage().getString(Locale.getDefault(), "VOLUMES_LABEL");
                String[] texts = new String[] {
                    "pool"};
                // MessageFormat puts "pool" in place of {0}; a template "Volumes in {0}" would
                // become "Volumes in pool".
                title = MessageFormat.format(title, texts);
                panel.getCurrentUtm().setCaptionText("AddVolumesPanel", title);
                
                // The label is read from the sub-panel, rewritten by the volume bean and written
                // back under the same key.
                String label = panel.getCurrentUtm().getValue("AddVolumesPanel.SelectVolumesLabel");
                label = volBean.setLabels(label, "AddVolumesPanel.SelectVolumesLabel");
                panel.getCurrentUtm().setValue("AddVolumesPanel.SelectVolumesLabel", label);
                
                // The candidate widget bean is tied to the sub-panel's task manager, not this
                // panel's.
                volBean.getCandidateItemsWidgetBean().setUtm(panel.getCurrentUtm());
                showSubPanel(panel, getCurrentUtm());
            }
            catch ( ConsoleException e ) {
				ConsoleProgressPanel.closeProgressPanel(progressPanel);
                e.getMsgBox( this ).invoke();
            }
        } else if ( value.equals( "DeleteButton" ) ) {
            // delete the pool
            m_poolID = bean.getSelectedPoolID();
            // The ID is also stored in m_poolID for the confirmation callbacks.
            deletePool( m_poolID );
        } else if ( value.equals( "PropertiesButton" ) ) {
            // show the properties for selected pool
            m_poolID = bean.getSelectedPoolID();
            try {			
				// The bean looks up the pool through the pool proxy, so a missing pool throws
				// ConsoleException into the catch below.
				PoolsPropertiesBean propbean = new PoolsPropertiesBean(m_poolID);	
				// Uses the same AUIML resource as the list panel, but the RMPoolPropertiesPanel
				// panel name.
				MdmMultiPanel panel =
					getSubPanel("com.ibm.storage.mdm.console.rm.panels.auiml.RMPoolListPanel",
					"RMPoolPropertiesPanel", "Properties",
                    poolPropertiesPanelClass == null ? (poolPropertiesPanelClass = classForName("com.ibm.storage.mdm.console.rm.panels.PoolPropertiesPanel")) : poolPropertiesPanelClass, 
					null,propbean);
							
				//put the pool ID into the caption
				String title = getPackage().getString(Locale.getDefault(),"POOL_PROPERTIES_CAPTION");			
				String[] args = new String[] {m_poolID};
				// MessageFormat puts the selected pool ID in place of {0} in the caption template.
				String titleResult = MessageFormat.format(title,args);				
				panel.getCurrentUtm().setCaptionText("RMPoolPropertiesPanel",titleResult);
				
				showSubPanel(panel, getCurrentUtm());
			}
			catch ( ConsoleException e ) {
                ConsoleProgressPanel.closeProgressPanel( progressPanel );
                e.getMsgBox( this ).invoke();
            }
		}
		ConsoleProgressPanel.closeProgressPanel( progressPanel );
		Exit( "utmactionhandler" );
	}
	

	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so the ConsoleException handlers in
	 * utmActionHandler do not catch it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
