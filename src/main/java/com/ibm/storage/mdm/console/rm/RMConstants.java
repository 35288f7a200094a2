/*
 * Holds the string and int constants that the replication console's panels, task registrations and
 * resource lookups share. The values fall into groups: data manager keys and device tags, status
 * and state codes with their icon paths, copy rule settings, task IDs with matching property file
 * names, package prefixes, and the panel, button and action IDs that the wizards and list panels
 * use. Many values are written out in full rather than built from one another, yet they line up by
 * hand. A change to one group often needs a matching change in another.
 */
package com.ibm.storage.mdm.console.rm;

/**
 * Declares no methods, so implementing it only brings the constants into scope by simple name;
 * every field is implicitly public, static and final.
 */
public interface RMConstants 
{
	//Constants relating to Data Manager
	public static final String DM_TYPE = "MDM.DMTypeString";
	public static final String DM_NAME = "MO.name";
	public static final String DM_VPD = "MDM.VPD";
	public static final String DM_SVC_IP = "IBMTSSVC_Cluster.Name:IP";
	/**
	 * The GUI and RM wildcards are different characters and neither constant is derived from the
	 * other, so a pattern such as "VOL*" is not equal to "VOL%".
	 */
	public static final String WILDCARD_GUI = "*";
	public static final String WILDCARD_RM = "%";
	/**
	 * ELEMENT_DEVICE is "BOX", not one of the DEVICE_ values, so no device tag such as "ESS"
	 * equals any of the four element tags.
	 */
	public static final String DEVICE_ESS = "ESS";
	public static final String DEVICE_SVC = "SVC";
	public static final String ELEMENT_LSS = "LSS";
	public static final String ELEMENT_IOGROUP = "IOGROUP";
	public static final String ELEMENT_VOLUME = "VOL";
	public static final String ELEMENT_DEVICE = "BOX";

	//Constants relating to Status
    public static final int STATUS_NORMAL = 0;
    /**
     * Status codes rise from 0 for normal to 2 for severe and put unknown at 3, so a plain numeric
     * comparison ranks unknown above severe.
     */
    public static final int STATUS_WARNING = 1;
    public static final int STATUS_SEVERE = 2;
    public static final int STATUS_UNKNOWN = 3;
    //Constants relating to State
    public static final int STATE_SUSPENDED = 0;
    /**
     * STATE_SUSPENDED shares the value 0 with STATUS_NORMAL, and STATE_ESTABLISHED shares 1 with
     * STATUS_WARNING, so a bare int does not say whether it is a state or a status.
     */
    public static final int STATE_ESTABLISHED = 1;  
	// Images relating to Status
    public static final String STATUS_NORMAL_IMAGE = "com/ibm/ps/uil/nls/status_normal_16.gif";
    /**
     * Each status code has one icon path, listed in the same order as the codes 0 to 3; the paths
     * are slash-separated and end in the icon file name.
     */
    public static final String STATUS_WARNING_IMAGE = "com/ibm/ps/uil/nls/status_warning03_16.gif";
    public static final String STATUS_SEVERE_IMAGE = "com/ibm/ps/uil/nls/status_warning05_16.gif";
    public static final String STATUS_UNKNOWN_IMAGE = "com/ibm/ps/uil/nls/status_unknown_16.gif";
    //Service Type Service Session
    public static final String SERVICETYPES_SESSION = "Replication Manager"; // this need to be "Replication Manager"
    public static final String SERVICETYPES_PATH ="HWLayer"; // this need to be "HWLayer"
    public static final String IMAGE_FOLDER = "com/ibm/storage/mdm/console/cmn/images/folder_16.gif";
    public static final String IMAGE_FOLDER_OPEN = "com/ibm/storage/mdm/console/cmn/images/folderOpen_16.gif";
    /**
     * IMAGE_FOLDER and IMAGE_FOLDER_OPEN sit under the cmn images folder, while these three sit
     * under the rm one: PACKAGPATH_RM plus "images/lss_16.gif" gives IMAGE_LSS, and RMPkg's
     * ICON_PATH names the same folder without the final slash.
     */
    public static final String IMAGE_LSS = "com/ibm/storage/mdm/console/rm/images/lss_16.gif";
    public static final String IMAGE_POOL = "com/ibm/storage/mdm/console/rm/images/pool_16.gif";
    public static final String IMAGE_GROUP = "com/ibm/storage/mdm/console/rm/images/group_16.gif";
    //Values relating to Copy Rules
    public static final int APPROVAL_MANUAL = 0;
    /**
     * Approval codes are 0 for manual and 1 for automatic; the panel IDs
     * RM_CSW_SAVE_SESSION_MANUAL and RM_CSW_SAVE_SESSION_AUTOMATIC are strings with different
     * casing, "MANUAL" and "Automatic", not these ints.
     */
    public static final int APPROVAL_AUTO = 1;
    public static final String COPY_TYPE_PIT = "PIT";
    /**
     * A copy type constant's value does not always follow its name: COPY_TYPE_FLASH is
     * "PointInTime", and COPY_TYPE_CONTINUOUS and COPY_TYPE_Continuous differ only by case in
     * their names but hold "ContinuousSynch" and "Continuous".
     */
    public static final String COPY_TYPE_FLASH = "PointInTime";
    public static final String COPY_TYPE_CONTINUOUS = "ContinuousSynch";
    public static final String COPY_TYPE_Continuous = "Continuous";
    public static final String COPY_TYPE_PPRC  ="PPRC";
    /**
     * COPY_TYPES holds just the PIT and PPRC values, in that order, and leaves out the other three
     * copy type strings, so anything filled from it offers only those two.
     */
    public static final String[] COPY_TYPES = {COPY_TYPE_PIT, COPY_TYPE_PPRC};
    //Values for Copyset List
    public static final int COPYSET_ALL = 0;
    /**
     * Copyset list filter codes run 0 to 2 with COPYSET_ALL at 0; the similarly named
     * RM_SPN_COPYSET_NON_APPROVED and RM_SPN_COPYSET_INVALID are panel field IDs, not these codes.
     */
    public static final int COPYSET_NONAPPROVED = 1;
    public static final int COPYSET_INVALID = 2;  
    //Values for Status Area
    public static final String STATE_ACTIVE = "ACTIVE";
    /**
     * These state values are strings, while STATE_SUSPENDED and STATE_ESTABLISHED above are ints,
     * so the STATE_ prefix alone does not tell the type.
     */
    public static final String STATE_DEFINED = "DEFINED";
    
    //Values for PairsList dialog
    public static final int PAIRS_ALL = 0;
    /**
     * Pairs dialog filter codes run 0 to 3 and, like the copyset codes, put the all-items value at
     * 0, so the two sets overlap in value and only context tells them apart.
     */
    public static final int PAIRS_EXCEPTION = 1;
    public static final int PAIRS_RECOVERABLE = 2;
    public static final int PAIRS_SHADOWING = 3;

    //Values for Paths
    public static final String PATH_TYPE_ESCON = "ESCON";
    /**
     * PATH_TYPE_FC contains a space, unlike PATH_TYPE_ESCON, so it has to be compared as the whole
     * phrase.
     */
    public static final String PATH_TYPE_FC = "Fibre Channel";

    public static final String PATH_STATUS_ESTABLISHED = "Established";
    public static final String PATH_STATUS_SUSPEND = "Suspended";

    /**
     * Task IDs are two parts joined by '|'. The replication tasks share the first part "RMTask",
     * and each second part names a property file below: "GroupTask" plus ".properties" gives
     * PROP_GROUP_RM.
     */
    public static final String GROUP_TASK_ID = "RMTask|GroupTask"; //this need to be "RMTask|GroupTask"
    /**
     * MDM_TASK_ID and TASK_ID keep the same two-part form but with other first parts, "Mdm" and
     * "RMUI", so they stand outside the "RMTask" family.
     */
    public static final String MDM_TASK_ID = "Mdm|Main";
    // package name variables
    public static final String PACKAGENAME_RM_PANELS = "com.ibm.storage.mdm.console.rm.panels.";
    /**
     * The dotted package prefixes end in '.', so a simple class name can be appended directly:
     * PACKAGENAME_AUIML plus "AddVolumePanel" gives ADD_VOLUMES_PANEL.
     */
    public static final String PACKAGENAME_AUIML = "com.ibm.storage.mdm.console.rm.panels.auiml.";
    public static final String PACKAGENAME_RM = "com.ibm.storage.mdm.console.rm.";
    public static final String PACKAGENAME_RM_NLS = "com.ibm.storage.mdm.console.rm.nls.";
    /**
     * The slash-separated forms end in '/'; PACKAGEPATH_RM_PANELS is PACKAGENAME_RM_PANELS with
     * each '.' turned into '/'.
     */
    public static final String PACKAGEPATH_RM_PANELS = "com/ibm/storage/mdm/console/rm/panels/";
    public static final String PACKAGPATH_RM = "com/ibm/storage/mdm/console/rm/";
    
    // Task IDs
    
    public static final String PATH_TASK_ID = "RMTask|PathTask"; // this need to be //"RMTask|PathTask"
    public static final String POOL_TASK_ID = "RMTask|PoolTask"; // this need to be // "RMTask|PoolTask"
    
    // Property filenames

     public static final String PROP_BASE_RM = "RMTask.properties"; 
     /**
      * The file names are literals, not derived from the task IDs, so a renamed task needs its
      * file constant changed by hand; PROP_BASE_RM uses the shared first part "RMTask".
      */
     public static final String PROP_GROUP_RM = "GroupTask.properties";
     public static final String PROP_PATH_RM = "PathTask.properties";
     public static final String PROP_POOL_RM = "PoolTask.properties";
     public static final String PROP_SESSION_RM = "SessionTask.properties";

    // Panel, button and action IDs
    public static final String  RM_ADD_BUTTON = "AddButton";
    /**
     * Several IDs below share a value; for example RM_OK_BUTTON and RM_SPN_OK_BUTTON are both
     * "OkButton", so comparing by value cannot tell which constant was meant.
     */
    public static final String  RM_CANCEL_BUTTON = "CancelButton";
    /**
     * Each of the RM_CGW_, RM_CPW_, RM_CSW_ and RM_CTW_ groups has its own _BUTTONS_DATAGROUP
     * value, made of "RM", the group letters and "Buttons".
     */
    public static final String  RM_CGW_BUTTONS_DATAGROUP = "RMCGWButtons";
    public static final String  RM_CGW_FINISH_DATAGROUP = "RMCGWFinish";
    public static final String  RM_CGW_FINISH_LABEL = "CreateGroupFinishLabel";
    /**
     * The name and description IDs here equal RM_GROUP_PROPERTIES_NAME and
     * RM_GROUP_PROPERTIES_DESCRIPTION, "GroupName" and "GroupDescription", so the save panel and
     * the properties panel use the same field IDs.
     */
    public static final String  RM_CGW_SAVE_GROUP_DESCRIPTION = "GroupDescription";
    public static final String  RM_CGW_SAVE_GROUP_LABEL = "SaveGroupLabel";
    public static final String  RM_CGW_SAVE_GROUP_NAME = "GroupName";
    /**
     * The group save table is "Volumes", whereas the pool save table and both properties panels
     * use "VolumesTable".
     */
    public static final String  RM_CGW_SAVE_GROUP_VOLUMES_TABLE = "Volumes";
    public static final String  RM_CGW_SAVE_GROUP_DATAGROUP = "RMCGWSaveGroupPanel";
    /**
     * The class name ends in "AddVolumePanel" but the data group is "AddVolumesPanel" with an
     * extra 's', so neither can be built from the other by adding or removing the package prefix.
     */
    public static final String ADD_VOLUMES_PANEL = "com.ibm.storage.mdm.console.rm.panels.auiml.AddVolumePanel";
    public static final String ADD_VOLUMES_DATAGROUP = "AddVolumesPanel";  
    public static final String ADD_VOLUMES_TREE ="Devices";
    public static final String ADD_VOLUMES_AVAILALBE ="AvailableVolumes";
    public static final String ADD_VOLUMES_SELECTED ="SelectedVolumes";
    public static final String ADD_VOLUMES_ADDALL ="SelectAll";
    public static final String ADD_VOLUMES_ADD ="Add";
    public static final String ADD_VOLUMES_REMOVE ="Remove";
    public static final String ADD_VOLUMES_LABEL ="SelectVolumesLabel";
    public static final String ADD_VOLUMES_BUTTONGROUP ="ButtonGroup";
    public static final String  RM_CHOOSE_TARGET_WIZARD_NAME = "RMChooseTargetWizard";
    public static final String  RM_COPYSET_LIST_APPROVE_BUTTON = "ApproveButton";
    public static final String  RM_COPYSET_LIST_COPYSETS_RELATIONSHIPS_TABLE = "CopysetsRelationshipsTable";
    public static final String  RM_COPYSET_LIST_COPYSETS_TABLE = "CopysetsTable";
    public static final String  RM_COPYSET_LIST_DATAGROUP = "RMCopysetListPanel";
    public static final String  RM_COPYSET_LIST_LABEL = "CopysetListLabel";
    public static final String  RM_COPYSET_LIST_MODIFY_COPYSETS_BUTTON = "ModifyCopysetsButton";
    public static final String  RM_CPW_BUTTONS_DATAGROUP = "RMCPWButtons";
    public static final String  RM_CPW_FINISH_DATAGROUP = "RMCPWFinish";
    public static final String  RM_CPW_FINISH_LABEL = "CreatePoolFinishLabel";
    public static final String  RM_CPW_SAVE_POOL_DATAGROUP = "RMCPWSavePoolPanel";
    public static final String  RM_CPW_SAVE_POOL_DESCRIPTION = "PoolDescription";
    public static final String  RM_CPW_SAVE_POOL_LABEL = "SavePoolLabel";
    public static final String  RM_CPW_SAVE_POOL_LOCATION = "PoolLocation";
    public static final String  RM_CPW_SAVE_POOL_NAME = "PoolName";
    public static final String  RM_CPW_SAVE_POOL_VOLUMES_TABLE = "VolumesTable";
    /**
     * Action names are bare words and the button IDs beside them add "Button": RM_CREATE_ACTION
     * plus "Button" gives RM_CREATE_BUTTON, and the same holds for delete, properties and
     * replicate.
     */
    public static final String  RM_CREATE_ACTION = "Create"; 
    public static final String  RM_CREATE_BUTTON = "CreateButton"; 
    /**
     * Each wizard and list panel class name given here is PACKAGENAME_AUIML plus its simple name:
     * this value is that prefix followed by RM_CREATE_GROUP_WIZARD_NAME, and RM_POOL_LIST is the
     * prefix followed by RM_POOL_LIST_DATAGROUP.
     */
    public static final String  RM_CREATE_GROUP_WIZARD = "com.ibm.storage.mdm.console.rm.panels.auiml.RMCreateGroupWizard";
    public static final String  RM_CREATE_GROUP_WIZARD_NAME = "RMCreateGroupWizard";
    public static final String  RM_CREATE_POOL_WIZARD = "com.ibm.storage.mdm.console.rm.panels.auiml.RMCreatePoolWizard";
    public static final String  RM_CREATE_POOL_WIZARD_NAME = "RMCreatePoolWizard";
    public static final String  RM_CREATE_SESSION_WIZARD = "com.ibm.storage.mdm.console.rm.panels.auiml.RMCreateSessionWizard";
    public static final String  RM_CREATE_SESSION_WIZARD_NAME = "RMCreateSessionWizard";
    public static final String  RM_CSW_BUTTONS_DATAGROUP = "RMCSWButtons";
    public static final String  RM_CSW_CHOOSE_COPYTYPE_AVAILABLE_TABLE = "AvailableGroups";
    public static final String  RM_CSW_CHOOSE_COPYTYPE_COPYTYPES = "Copytype";
    public static final String  RM_CSW_CHOOSE_COPYTYPE_DATAGROUP = "RMCSWChooseCopytypePanel";
    public static final String  RM_CSW_CHOOSE_COPYTYPE_LABEL = "ChooseCopytypeLabel";
    public static final String  RM_CSW_CHOOSE_POOL_AVAILABLE_TABLE = "AvailablePools";
    public static final String  RM_CSW_CHOOSE_POOL_DATAGROUP = "RMCSWChoosePoolPanel";
    public static final String  RM_CSW_CHOOSE_POOL_LABEL = "ChoosePoolLabel";
    public static final String  RM_CSW_CHOOSE_POOL_LOCATIONS = "Locations";
    public static final String  RM_CSW_CHOOSE_POOL_LOCCRITERIA = "LocationCriteria";
    public static final String  RM_CSW_CHOOSE_POOL_SEQUANCES = "Sequences";
    public static final String  RM_CSW_CHOOSE_POOL_SET_BUTTON = "Set";
    public static final String  RM_CSW_SAVE_SESSION_APPROVAL_GROUP = "ApprovalGroup";
    public static final String  RM_CSW_SAVE_SESSION_AUTOMATIC = "Automatic";
    public static final String  RM_CSW_SAVE_SESSION_COPYTYPE = "CopyTypeSelected";
    public static final String  RM_CSW_SAVE_SESSION_DATAGROUP = "RMCSWSaveSessionPanel";
    public static final String  RM_CSW_SAVE_SESSION_DESCRIPTION = "SessionDescription";
    public static final String  RM_CSW_SAVE_SESSION_GROUP = "GroupSelected";
    public static final String  RM_CSW_SAVE_SESSION_LABEL = "SaveSessionLabel";
    public static final String  RM_CSW_SAVE_SESSION_MANUAL = "MANUAL";
    public static final String  RM_CSW_SAVE_SESSION_NAME = "SessionName";
    public static final String  RM_CSW_SAVE_SESSION_POOLS = "PoolsSelected";
    public static final String  RM_CSW_SAVE_SESSION_POOL_LOCATION = "LocationSelected";
    public static final String  RM_CSW_SAVE_SESSION_SEQUENCE = "SequenceName";
    public static final String  RM_CSW_SAVE_SESSION_SUMMARY_GROUP = "SessionGroup";
    public static final String  RM_CTW_BUTTONS_DATAGROUP = "RMCTWButtons";
    public static final String  RM_CTW_REVIEW_TARGETS_DATAGROUP = "RMCTWReviewTargetsPanel";
    public static final String  RM_CTW_REVIEW_TARGETS_TABLE = "ReviewTable";
    public static final String  RM_CTW_REVIEW_TARGET_COPYTYPE = "ReviewCopyType";
    public static final String  RM_CTW_REVIEW_TARGET_LABEL = "ReviewTargetsLabel";
    public static final String  RM_CTW_REVIEW_TARGET_SOURCE_VOLUME_BOX = "SourceVolumeBox";
    public static final String  RM_CTW_REVIEW_TARGET_TARGET_VOLUMES = "ReviewTargetVolumes";
    /**
     * "Buttons1" is the group part of the dotted IDs RM_SPN_WIZ_CANCEL_BUTTON and
     * RM_SPN_WIZ_OK_BUTTON, which are group, dot, button: "Buttons1" + "." +
     * RM_CTW_SELECT_TARGET_FINISH gives "Buttons1.FinishButton".
     */
    public static final String  RM_CTW_SELECT_TARGET_BUTTONS = "Buttons1";
    public static final String  RM_CTW_SELECT_TARGET_COPYTYPE = "SelectCopyType";


    public static final String  RM_CTW_SELECT_TARGET_DATAGROUP = "RMCTWSelectTargetPanel";
    public static final String  RM_CTW_SELECT_TARGET_FINISH = "FinishButton";
    /**
     * The first target panel ID is RM_CTW_SELECT_TARGET_DATAGROUP with "0" appended.
     */
    public static final String  RM_CTW_SELECT_TARGET_FIRST_PANEL = "RMCTWSelectTargetPanel0";
    public static final String  RM_CTW_SELECT_TARGET_LABEL = "SelectTargetLabel";
    public static final String  RM_CTW_SELECT_TARGET_SOURCE_VOLUME = "SelectSourceVolume";
    public static final String  RM_CTW_SELECT_TARGET_VOLUMES_TABLE = "AvailableTargetVolumesTable";
    public static final String  RM_DELETE_ACTION = "Delete"; 
    public static final String  RM_DELETE_BUTTON = "DeleteButton";
    public static final String  RM_GROUP_LIST = "com.ibm.storage.mdm.console.rm.panels.auiml.RMGroupListPanel";     //this need to be "com.ibm.storage.mdm.console.rm.panels.auiml.RMGroupListPanel"
    public static final String  RM_GROUP_LIST_DATAGROUP = "RMGroupListPanel";
    public static final String  RM_GROUP_LIST_LABEL = "GroupListLabel";
    public static final String  RM_GROUP_LIST_GROUPS_TABLE = "GroupsTable";
    public static final String  RM_GROUP_PROPERTIES_DATAGROUP = "RMGroupPropertiesPanel";
    public static final String  RM_GROUP_PROPERTIES_DESCRIPTION = "GroupDescription";
    public static final String  RM_GROUP_PROPERTIES_LABEL = "GroupPropertiesLabel";
    public static final String  RM_GROUP_PROPERTIES_NAME = "GroupName";
    public static final String  RM_GROUP_PROPERTIES_VOLUMES_TABLE = "VolumesTable";
    public static final String  RM_INCREMENT_ACTION = "Increment";
    public static final String  RM_OK_BUTTON = "OkButton";
    public static final String  RM_PATH_LIST = "com.ibm.storage.mdm.console.rm.panels.auiml.RMPathListPanel";
    public static final String  RM_PATH_LIST_DATAGROUP = "RMPathListPanel";
    public static final String  RM_PATH_LIST_LABEL =  "PathListLabel";
    public static final String  RM_PATH_LIST_PATH_TABLE = "PathsTable";
    public static final String  RM_POOL_LIST = "com.ibm.storage.mdm.console.rm.panels.auiml.RMPoolListPanel";
    public static final String  RM_POOL_LIST_DATAGROUP = "RMPoolListPanel";
    public static final String  RM_POOL_LIST_LABEL = "PoolListLabel";
    public static final String  RM_POOL_LIST_POOL_TABLE = "PoolsTable";
    public static final String  RM_POOL_PROPERTIES_DATAGROUP = "RMPoolPropertiesPanel";
    public static final String  RM_POOL_PROPERTIES_DESCRIPTION = "PoolDescription";
    public static final String  RM_POOL_PROPERTIES_LABEL = "PoolPropertiesLabel";
    public static final String  RM_POOL_PROPERTIES_LOCATION = "PoolLocation";
    public static final String  RM_POOL_PROPERTIES_NAME = "PoolName";
    public static final String  RM_POOL_PROPERTIES_VOLUMES_TABLE = "VolumesTable";
	public static final String  RM_PROPERTIES_ACTION = "Properties";             //this need to be "Properties";
    public static final String  RM_PROPERTIES_BUTTON = "PropertiesButton";
    public static final String  RM_REMOVE_BUTTON = "RemoveButton";
    public static final String  RM_REPLICATE_ACTION = "Replicate";
    public static final String  RM_REPLICATE_BUTTON = "ReplicateButton";
    /**
     * RM_RESOURCE is a dotted name ending in ".properties", unlike RMPkg's BUNDLE_NAME, which is
     * slash-separated with no suffix, though both end with the RMResources base name.
     */
    public static final String  RM_RESOURCE = "com.ibm.storage.mdm.console.rm.nls.RMResources.properties";
    public static final String  RM_SELECT_ALL_BUTTON = "SelectAllButton";
    public static final String  RM_SESSION_LIST = "com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionListPanel";
    public static final String  RM_SESSION_LIST_ACTION = "SessionsActions";
    public static final String  RM_SESSION_LIST_DATAGROUP = "RMSessionListPanel";
    public static final String  RM_SESSION_LIST_LABEL = "SessionListLabel";
    public static final String  RM_SESSION_LIST_TABLE = "SessionsTable";
    public static final String  RM_SESSION_PAIRS_DATAGROUP = "RMSessionPairsDialog";
    public static final String  RM_SESSION_PAIRS_LABEL = "SessionPairsLabel";
    public static final String  RM_SESSION_PAIRS_PAIRS_TABLE = "PairsTable";
    public static final String  RM_SESSION_PAIRS_SEQUENCE_NAME = "SequenceName";

    /**
     * This pair does not follow the prefix-plus-simple-name rule of the list panels: the class
     * name ends in "RMSessionProperties", while the property sheet name is
     * "RMSessionPropertiesPropertySheet".
     */
    public static final String  RM_SESSION_PROPERTIES = "com.ibm.storage.mdm.console.rm.panels.auiml.RMSessionProperties";
    public static final String  RM_SESSION_PROPERTIES_PROPERTYSHEET_NAME = "RMSessionPropertiesPropertySheet"; 
    /**
     * These two equal WIZARD_CANCEL and WIZARD_COMMIT below and use the group "Buttons", while the
     * RM_SPN_WIZ_ IDs use "Buttons1".
     */
    public static final String  RM_SPN_BUTTONS_CANCEL = "Buttons.CANCEL";
    public static final String  RM_SPN_BUTTONS_COMMIT = "Buttons.COMMIT";
    public static final String  RM_SPN_CHANGE_TARGET_BUTTON = "ChangeTargetButton";
    public static final String  RM_SPN_COMPLETE_BUTTON = "CompleteButton";
    public static final String  RM_SPN_COPYSETS_GENERATE_BUTTON = "GenerateCopysetsButton";
    public static final String  RM_SPN_COPYSET_DETAILS_BUTTON = "CopysetsDetailsButton";
    public static final String  RM_SPN_COPYSET_INVALID = "InvalidCopysets";
    public static final String  RM_SPN_COPYSET_LABEL = "CopysetLabel";
    public static final String  RM_SPN_COPYSET_NON_APPROVED = "NonApprovedCopysets";
    public static final String  RM_SPN_COPYSET_NUMBER = "CopysetsNumber";
    public static final String  RM_SPN_COPYSET_SHOWCOPYSETS_COMBO = "ShowCopysetsComboBox";
    public static final String  RM_SPN_GENERAL_APPROVAL_STATUS = "GeneralApprovalStatus";
    public static final String  RM_SPN_GENERAL_COPYTYPE = "GeneralCopyType";
    public static final String  RM_SPN_GENERAL_DESCRIPTION = "GeneralDescription";
    public static final String  RM_SPN_GENERAL_GROUP = "GeneralGroup";
    public static final String  RM_SPN_GENERAL_LABEL= "GeneralLabel";
    public static final String  RM_SPN_GENERAL_NAME = "GeneralName";
    public static final String  RM_SPN_GENERAL_SOURCE_VOLUMES = "GeneralSourceVolumes";
    public static final String  RM_SPN_GENERAL_STATE = "GeneralState";
    public static final String  RM_SPN_GENERAL_STATUS = "GeneralStatus";
    public static final String  RM_SPN_OK_BUTTON = "OkButton";
    public static final String  RM_SPN_SEQUENCE_LABEL = "SequenceLabel";
    public static final String  RM_SPN_SEQUENCE_PAIRS_BUTTON = "PairsButton";
    public static final String  RM_SPN_SEQUENCE_POOL_PROPERTIES_BUTTON = "PoolPropertiesButton";
    public static final String  RM_SPN_SEQUENCE_SEQUENCES_TABLE = "SequencesTable";
    public static final String  RM_SPN_SEQUENCE_SHOW_PAIRS_COMBO = "ShowPairsComboBox";
    public static final String  RM_SPN_SEQUENCE_STATES_TABLE = "SequenceStatesTable";
    public static final String  RM_SPN_SOURCE_BUTTON = "SourceVolumeButton";

    public static final String  RM_SPN_TARGET_BUTTON = "TargetVolumeButton";
    public static final String  RM_SPN_WIZ_CANCEL_BUTTON = "Buttons1.CANCEL";
    public static final String  RM_SPN_WIZ_OK_BUTTON = "Buttons1.FinishButton";
    public static final String  RM_SPPS_COPYSET_DATAGROUP = "RMSPPSCopysetTabPanel";
    public static final String  RM_SPPS_GENERAL_DATAGROUP = "RMSPPSGeneralTabPanel";
    public static final String  RM_SPPS_SEQUENCE_DATAGROUP = "RMSPPSSequenceTabPanel";
    public static final String  RM_START_ACTION = "Start";
    public static final String  RM_STATUS_ACTION = "Status";


    /**
     * The two suspend actions hold spaces and parentheses and differ only in the word in
     * parentheses, so matching them takes the full string.
     */
    public static final String  RM_SUSPEND_CONSISTENT_ACTION = "Suspend (consistent)";
	public static final String  RM_SUSPEND_IMMEDIATE_ACTION = "Suspend (immediate)";


    public static final String  RM_TERMINATE_ACTION = "Terminate";
    public static final String  SESSION_TASK_ID = "RMTask|SessionTask";
    public static final String  TASK_ID = "RMUI|RMUIMain";
    
    public static final String  WIZARD_CANCEL = "Buttons.CANCEL";
    public static final String  WIZARD_COMMIT = "Buttons.COMMIT";

	/**
	 * This ID puts "button" first, "buttonRefresh", unlike IDs such as RM_OK_BUTTON and
	 * RM_CANCEL_BUTTON that end in "Button".
	 */
	public static final String RM_REFRESH_BUTTON = "buttonRefresh";
	
	/**
	 * Holds six entries in this order: create, delete, the two suspend modes, terminate and
	 * properties; the start, status, replicate and increment actions are not in it. The entries
	 * are the constants themselves, so changing one of those values changes the list too.
	 */
	public static final String[] RM_SESSION_ACTIONS = { RM_CREATE_ACTION, RM_DELETE_ACTION,
	RM_SUSPEND_CONSISTENT_ACTION, RM_SUSPEND_IMMEDIATE_ACTION, RM_TERMINATE_ACTION, RM_PROPERTIES_ACTION };

	
}
