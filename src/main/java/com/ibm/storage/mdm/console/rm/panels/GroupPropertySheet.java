package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.cmn.ConsoleProgressPanel;
import com.ibm.storage.mdm.console.cmn.MdmMultiPanel;
import com.ibm.storage.mdm.console.cmn.MdmPanelBean;
import com.ibm.storage.mdm.console.cmn.MdmUserTaskManager;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConstants;
import com.ibm.storage.mdm.console.rm.RMMessages;
import com.ibm.storage.mdm.console.rm.RMPkg;
import com.ibm.storage.mdm.console.rm.UIDevice;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * The class GroupPropertySheet provides the user an interface showing the
 * details for a give Group.
 *  
 */
public class GroupPropertySheet extends RMMultiPanel implements RMConstants,
        RMMessages {

    // Fields
    private Group m_group; // The group object for which details are being
                           // shown
    private GroupPropertySheetBean m_bean = null; // the bean
    private MdmUserTaskManager m_parentUtm = null; // The instance of the parent
                                                   // UTM
    private RMPkg m_pkg; // The package
    private String PANEL_AUIML = null; // the auiml file that this
                                       // panel represents
    private String PANEL_DATA_GROUP = null; // The label for the auiml
    private String m = ""; // current method
    private UIGroup m_uiGroup; // The UIGroup instance
    private String[] m_volumesToBeDeleted; // an array of volume id's that will
                                           // be deleted from the group
    private boolean m_parentIsSessionProperties = false; // is the parent
                                                         // session properties.

    /**
     * Returns the group for which details are being shown
     * 
     * @return the group for which details are being shown
     */
    public Group getGroup() {
        return this.m_group;
    }

    /**
     * Set the parent is the session properties panel flag.
     * 
     * This flag is used to decide how to handle the panel when user invokes the
     * OK, Add and cancel buttons
     * 
     * @param parentIsSessionProperties
     *            true if the parent is the session properties panel
     */
    public void setParentIsSessionProperties(boolean parentIsSessionProperties) {
        m_parentIsSessionProperties = parentIsSessionProperties;
    }

    /**
     * Returns whether the parent is the session properties panel.
     * 
     * This flag is used to decide how to handle the panel when user invokes the
     * OK, Add and cancel buttons.
     * 
     * @return true if the parent is the session properties panel
     */
    public boolean isParentIsSessionProperties() {
        return m_parentIsSessionProperties;
    }

    /**
     * Returns the UIGroup instance
     * 
     * @return the UIGroup instance
     */
    public UIGroup getUIGroup() {
        return m_uiGroup;
    }

    /**
     * Closes the panel
     */
    public void requestClose() {
        // Closing from outside behaves exactly like pressing Cancel.
        closePanelByCancel();
    }

    /**
     * The utmActionHandler method is the entry point for all user actions of
     * the UTM
     * 
     * @param gpse
     *            group property event
     */
    public void utmActionHandler(TaskActionEvent gpse) {
        // m is a field shared by the handlers; it only names the current method for Enter, Exit
        // and Debug tracing.
        m = "utmActionHandler";
        Enter(m);

        // Objects needed to handle user actions
        UserTaskManager utm = getCurrentUtm();
        UserTaskManager parentUtm = getParentUtm();
        String value = gpse.getActionCommand();
        GroupListBean listBean = null;

        // Actions specific for this panel
        m_bean = (GroupPropertySheetBean) getBean();

        /*
         * If this panel was opened from session properties then
         * the list bean does not exist.
         */
        if (!isParentIsSessionProperties()) {
            // listBean is set only when the parent is the groups list, and the cast assumes that
            // parent is a GroupsListPanel. Every later use of listBean is behind the same flag
            // check, so it is never read while null.
            listBean = (GroupListBean) ((GroupsListPanel) getParentPanel())
                    .getBean();
        }

        // The group is read from the bean again on every action, and the UIGroup wrapper is
        // rebuilt from it.
        m_group = m_bean.getGroup();
        m_uiGroup = new UIGroup(m_group);
        String name = "";
        String[] names = new String[] {};

        try {
            // Ok button
            if (value.equals("OkButton")) {
                // Store the edited description into the bean first, because refreshTable below
                // reads it back through getGroupDescription.
                utm.storeElement("GroupDescription");
                if (!isParentIsSessionProperties()) {
                    listBean.refreshTable(m_bean.getGroupDescription());
                }
                if (!isParentIsSessionProperties())
                    parentUtm.refreshElement("GroupsTable");
                
                // Closes the panel
                closePanelByCommit();
            }

            // Add button
            else if (value.equals("AddButton")) {
                // show the busy indicator
                ConsoleProgressPanel progressPanel = ConsoleProgressPanel
                        .showProgressPanel(this);

                // create a AddVolumesBean which is used to get the available
                // volumes

                ElementProviderProxy proxy = RMConfig.getInstance()
                        .getEPProxy();

                // Get only the list of devices
                AddVolumesBean volbean = new AddVolumesBean(
                        UIDevice.getDevices(proxy), (Group) UIGroup.getOneGroup(m_group.getGroupID()), "Devices",
                        "AvailableVolumes", "SelectedVolumes");

                // The candidate items bean is now put into the AddVolumesBean
                // which will be used to hold the left hand side of the panel
                MdmMultiPanel volpanel = getSubPanel(
                        "com.ibm.storage.mdm.console.rm.panels.auiml.AddVolumePanel",
                        "AddVolumesPanel", "AddButton",
                        (addVolumesPanelClass == null ? (addVolumesPanelClass = classForName("com.ibm.storage.mdm.console.rm.panels.AddVolumesPanel"))
                                : addVolumesPanelClass), null,
                        new MdmPanelBean[] {volbean,
                                volbean.getCandidateItemsWidgetBean()});

                ((AddVolumesPanel) volpanel).setGroup(m_group);
                String title = getPackage().getString(Locale.getDefault(),
                        "GROUPS_PROPERTIES_ADD_VOLUMES_TITLE");
                // MessageFormat puts the bean's group id in place of {0}. For example, a pattern
                // "Add volumes to {0}" with id "G1" gives "Add volumes to G1".
                title = MessageFormat.format(title, new String[] {m_bean
                        .getGroupId()});
                // Label for the AddVolumes panel is set with the group id
                volpanel.getCurrentUtm().setValue("SelectVolumesLabel", title);

                String titleNote = getPackage().getString(
                        Locale.getDefault(),
                        "GROUP_PROPERTIES_CAPTION");
                // The caption uses the id of m_group itself, while the label above uses the id
                // cached in the bean.
                String titleV = MessageFormat.format(titleNote,
                        new String[] {m_group.getGroupID()});
                        volpanel.getCurrentUtm().setCaptionText(
                                "AddVolumesPanel", titleV);

               volpanel.getUtm().setShown(
                                        "ButtonGroup", true);
               volpanel.getUtm().setCaptionImageSrc(
                                       "AddVolumesPanel",
                                        "com/ibm/storage/mdm/console/rm/images/group_16.gif");

                // show the AddVolumes subpanel
                try {
                    // The candidate list bean must be given the subpanel's UTM before the subpanel
                    // is shown.
                    volbean.getCandidateItemsWidgetBean().setUtm(
                            volpanel.getUtm());
                    showSubPanel(volpanel, getCurrentUtm());
                } catch (ConsoleException e1) {
                    // Close the busy indicator before the error box opens, so the box is not
                    // hidden behind it.
                    ConsoleProgressPanel.closeProgressPanel(progressPanel);
                    Debug(m, e1);
                    e1.getMsgBox(this).invoke();
                }
                // Reached both after the subpanel is shown and after the error box from the catch
                // above.
                ConsoleProgressPanel.closeProgressPanel(progressPanel);
            }

            // Cancel button
            else if (value.equals("CancelButton")) {
                closePanelByCancel();
            }
            // This runs after every action, including OK and Cancel, which have already closed
            // this panel. A session properties parent is never refreshed here.
            if (!isParentIsSessionProperties()) {
                parentUtm.refreshAllElements();
            }
        } catch (ConsoleException exception) {
            Debug(m, exception);
            exception.getMsgBox(this).invoke();
        }
    }

    /**
     * Process selected events.
     */
    public void utmSelectionHandler(TaskSelectionEvent gfse) {
        // The trace name given here is not the method's own name.
        m = "selectionChanged";
        Enter(m);
        UserTaskManager utm = getCurrentUtm();
        m_bean = (GroupPropertySheetBean) getBean();

        // Store the table first so the bean holds the rows selected in the UI before they are
        // read.
        utm.storeElement("VolumesTable");
        int[] selectedRows = m_bean.getVolumesTableSelection();

        Exit(m);
    }

    /**
     * Returns the names of the selectable elements of this panel
     */
    protected String[] listSelectableNames() {
        // VolumesTable is the only element of this panel that raises selection events.
        return new String[] {"VolumesTable"};
    }

    // Cached class object for the AddVolumes panel
    static Class addVolumesPanelClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so the lookup can be used
     * inside the expression that caches addVolumesPanelClass on first use.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
