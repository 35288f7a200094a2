/*
 * Shows a single pool's properties and handles the panel's OK, Add and Cancel actions. On OK, the
 * edited widget values are stored into the bean. If the description or location changed, the pool
 * is sent to the proxy's updatePool, and any failing result shows a message box and leaves the
 * panel open. Otherwise the parent list bean's selected row is updated, the parent is refreshed
 * and the panel closes. Add fetches devices through the element provider proxy and opens an
 * AddVolumesPanel sub-panel captioned with the pool ID. The parent panel must be a PoolsListPanel
 * with a row selected, because OK writes back into that row.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.management.ec.results.ECResult;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanelBean;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIDevice;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;
import java.util.Locale;

import org.apache.soap.SOAPException;

public class PoolPropertiesPanel extends RMMultiPanel implements RMConstants
{
//-- Class-wide variable
    private PoolsPropertiesBean m_bean = null;
    private String PANEL_AUIML = null;
    /**
     * Key passed to the UTM for both the caption text and the caption image, so the title and icon
     * come from the same data group.
     */
    private String PANEL_DATA_GROUP = "RMPoolPropertiesPanel";
    private String m_volNames = null;
    private UserTaskManager m_parentUtm = null;
    /**
     * Reassigned on every action event, so it always refers to the UTM current at the time of the
     * click.
     */
    private UserTaskManager m_utm = null;
    //******************************************************************/
    // Class MdmPanel
    //******************************************************************/

    public String getFrameIcon() {
        // Stays empty if the UTM lookup throws, so the frame shows no icon rather than failing.
        String img = "";
        try {
            UserTaskManager utm = getUtm();
            img = utm.getCaptionImageSrc(PANEL_DATA_GROUP);
        } catch (ConsoleException e) {
            Debug("getFrameIcon", e);
        }

        return img;
    }

    public String getFrameTitle() {
        String cap = "";
        try {
            UserTaskManager utm = getUtm();
            cap = utm.getCaptionText(PANEL_DATA_GROUP);
        } catch (ConsoleException e) {
            Debug("getFrameTitle", e);
        }

        return cap;
    }

    /**
     * Cancel-style close, which discards the panel's edits. The CancelButton branch also goes
     * through here.
     */
    public void requestClose() {
        closePanelByCancel();
    }

    public void utmActionHandler(com.ibm.ui.framework.TaskActionEvent t)
    {

        m_utm = getCurrentUtm();
        String actionCommand = t.getActionCommand();
        m_bean = (PoolsPropertiesBean) getBean();
        Pool pool = m_bean.getPool();
        // Cast fails unless this panel was opened from a PoolsListPanel. Its bean is needed later
        // to update the selected row.
        PoolsListBean pb = (PoolsListBean)((PoolsListPanel)getParentPanel()).getBean();



        if (actionCommand.equals("OkButton"))
        {

            // Must run before the change flags and getters below, so that they see what the user
            // typed rather than the values loaded earlier.
            m_utm.storeAllElements();
            if (((PoolsPropertiesBean)this.getBean()).isPoolDescChanged() ||
                ((PoolsPropertiesBean)this.getBean()).isPoolLocationChanged()){

                // Both fields are copied even when only one changed, so the update sends the full
                // current state.
                pool.setDescription(((PoolsPropertiesBean)this.getBean()).getPoolDescription());
                pool.setLocation(((PoolsPropertiesBean)this.getBean()).getPoolLocation());

                ElementCatalogResult ecr = null;

                ECResult res[] = null;

                try{
                    // Remote call. A thrown exception and a rejected result both end in the catch
                    // below.
                    ecr = RMConfig.getInstance().getGPProxy().updatePool(pool);
                    res = ecr.getECresults();
                    // For result type 2, every result must carry one of the two tolerated keys.
                    // The first other key throws, which is handled by the catch below and shown in
                    // a message box; the panel then stays open.
                    if( ecr.getResultType() == 2) {
                        for(int i=0; i<res.length; i++) {
                            // only these two message keys are tolerated
                            if (res[i].getMsgKey().equals("IWNE9089I") || res[i].getMsgKey().equals("IWNE9108W")) {
                                //continue
                            }
                            else {
                                throw new RMConsoleException(ecr,res);
                            }
                        }
                    }
                } catch(Exception e){
                    if (e instanceof SOAPException) {
                        RMConsoleException rce = RMUtilities.getProxyException(e, getClass().getName(), "utmActionHandler");
                        rce.getMsgBox(this).invoke();
                    } else {
                        RMUtilities.getProxyException(e, getClass().getName(), "utmActionHandler").getMsgBox(this).invoke();
                    }
                    // Returning here skips the list update and the close, so the user can correct
                    // the input and retry.
                    return;
                }
            }
            // Also runs when nothing changed, rewriting the list row's description and location at
            // the parent's first selected index.
            pb.updatePoolInfo(m_bean.getPoolDescription(), m_bean.getPoolLocation());
            // Redraws the parent so the edited row shows the new values.
            getParentUtm().refreshAllElements();
            closePanelByCommit();

        }

        else if ( actionCommand.equals("AddButton") ) {
            // Progress indicator shown while devices are fetched remotely and the sub-panel is
            // built.
            ConsoleProgressPanel cpp = ConsoleProgressPanel.showProgressPanel(this);
            try {
                //get devices through the element provider proxy
                ElementProviderProxy _epProxy = RMConfig.getInstance().getEPProxy();
                // The pool is looked up again by its ID. The three strings name the device,
                // available-volume and selected-volume widgets the bean drives.
                AddVolumesBean svb = new AddVolumesBean(UIDevice.getDevices(_epProxy), m_bean.getPoolByID(m_bean.getPool().getPoolID()), "Devices", "AvailableVolumes", "SelectedVolumes");
                // The panel class is resolved on first use and cached in the static field, so
                // later clicks skip the reflection lookup.
                MdmMultiPanel svm = getSubPanel("com.ibm.storage.mdm.console.rm.panels.auiml.AddVolumePanel",
                                                                 "AddVolumesPanel",
                                                                 "AddButton",
                                                                 (addVolumesPanelClass == null) ? (addVolumesPanelClass = classForName("com.ibm.storage.mdm.console.rm.panels.AddVolumesPanel")) : addVolumesPanelClass, null,
                                                                 new MdmPanelBean[] {svb, svb.getCandidateItemsWidgetBean()});
                ((AddVolumesPanel) svm).setPool(m_bean.getPool());
                String panelCaption = getPackage().getString( Locale.getDefault(), "POOLS_PROPERTIES_ADD_VOLUMES_TITLE");
                // The {0} placeholder in the localized template is replaced with the pool's ID.
                panelCaption = MessageFormat.format(panelCaption, new String[] { m_bean.getPool().getPoolID() });
                svm.getCurrentUtm().setValue("SelectVolumesLabel", panelCaption);
                String captionText = getPackage().getString(Locale.getDefault(), "POOL_PROPERTIES_CAPTION");
                captionText = MessageFormat.format(captionText, new String[] { m_bean.getPool().getPoolID() });
                svm.getCurrentUtm().setCaptionText("AddVolumesPanel", captionText);
                svm.getUtm().setShown("ButtonGroup", true);
                svm.getUtm().setCaptionImageSrc("AddVolumesPanel", "com/ibm/storage/mdm/console/rm/images/pool_16.gif");
                // Gives the candidate-items bean the sub-panel's UTM, so it updates the
                // sub-panel's widgets and not this panel's.
                svb.getCandidateItemsWidgetBean().setUtm(svm.getUtm());
                // Opened with this panel's UTM as its parent.
                showSubPanel(svm, this.getCurrentUtm());

            }
            catch(ConsoleException ce) {
                ConsoleProgressPanel.closeProgressPanel(cpp);
                ce.getMsgBox(this).invoke();
            }
            ConsoleProgressPanel.closeProgressPanel(cpp);
        }

        else if (actionCommand.equals("CancelButton"))
        {
            requestClose();
        }
    }

    public void utmNotifyCompleteHandler(com.ibm.ui.framework.TaskNotifyCompleteEvent t)
    {
        // Only prints the event to standard output. No bean or widget state changes.
        System.out.println(t);
    }

    public void utmSelectionHandler(com.ibm.ui.framework.TaskSelectionEvent t)
    {

        UserTaskManager utm = getCurrentUtm();
        // Copies the table's current selection into the bean before the bean reference is
        // refreshed.
        utm.storeElement("VolumesTable");
        m_bean = (PoolsPropertiesBean) getBean();
    }

    protected String[] listNotifyCompleteNames()
    {
        // Widget name registered for notify-complete events, which reach utmNotifyCompleteHandler.
        return new String[] { "PoolDescription" };
    }

    protected String[] listSelectableNames()
    {
        // Widget name registered for selection events, which reach utmSelectionHandler.
        return new String[] { "VolumesTable" };
    }
    
    static Class addVolumesPanelClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing panel
     * class surfaces as an unchecked Error at the call site.
     */
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException exc) {
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
    
//**************************************************************************************
}
