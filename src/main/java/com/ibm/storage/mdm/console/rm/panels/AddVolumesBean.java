/*
 * Backs a console panel that adds volumes to a storage group or pool. The constructor records
 * which volumes the entity already holds and sorts the devices by type, then init builds one
 * folder per device with its LSS entries and hands each LSS's candidate group to the
 * candidate-items widget. The tree of device folders and LSS leaves is served through
 * getDevicesChildren, and updateVolumes maps the selected tree node through m_lssHash to the
 * widget's current group. Volume tables for all groups and pools are fetched once, cached, and
 * shared by every LSS built. The selected and removed volumes are derived by comparing the
 * widget's selection with the entity's existing volumes.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.collections.common.Group;
import com.ibm.storage.management.collections.common.Pool;
import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.mdm.console.cmn.CandidateGroup;
import com.ibm.storage.mdm.console.cmn.CandidateItemsWidgetBean;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIDevice;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UIPool;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DoubleItemDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class AddVolumesBean extends RMPanelBean {

	// common variables
	private String m_sDevices, m_treeElement, M;
	private String m_availableVolumesElement, m_selectedVolumesElement,
			m_currentDeviceType;
	/**
	 * Folder maps are keyed by device name plus KEY_DEVICE, for example "D1.device". Because they
	 * are TreeMaps, the folders iterate in key order.
	 */
	private TreeMap m_essFolderHash = new TreeMap(), m_svcFolderHash = new TreeMap(), m_foldersHash = new TreeMap(),
			m_currentFolderHash = new TreeMap();
	/**
	 * m_currentDevices starts as the full device list, and it is what buildTree walks to create
	 * folders.
	 */
	private UIDevice[] m_devices, m_essDevices, m_svcDevices, m_currentDevices;
	private CandidateItemsWidgetBean m_candidateBean;
	private NodeDescriptor[] m_ndDevicesSelection;
	private DeviceFolder[] m_folders;
	private Entity m_entity;
	private Group m_Group;
	private Pool m_Pool;

	private Element[] m_elements;
	/**
	 * m_existingVolumeElements maps element ID to Element for the volumes the entity already
	 * holds. m_lssHash maps an LSS node name such as "D1.0A.lss" to its LSS.
	 */
	private Hashtable m_volumesSelected = new Hashtable(),
			m_existingVolumeElements, m_groupHash, m_poolHash, m_lssHash,
			m_unavailablePoolVolumes;
	private static final int ALL = 0;
	private static final int ESS = 1;
	private static final int SVC = 2;
	private static final String KEY_LSS = ".lss";
	private static final String KEY_DEVICE = ".device";
	private int TYPE_UNKNOWN = 0, TYPE_SVC = 0, TYPE_ESS = 1,
			m_currentShow = ALL;

	/**
	 * m_candidateBean is created first because init, through buildTree, hands it the candidate
	 * groups. init runs last, after the entity's existing volumes are known.
	 */
	public AddVolumesBean(UIDevice[] devices, Entity groupOrPool,
			String treeElement, String availableVolumesElement,
			String selectedVolumesElement) throws RMConsoleException {
		m_candidateBean = new CandidateItemsWidgetBean(
				availableVolumesElement, selectedVolumesElement);
		m_devices = devices;
		m_entity = groupOrPool;
		m_treeElement = treeElement;
		m_availableVolumesElement = availableVolumesElement;
		m_selectedVolumesElement = selectedVolumesElement;
		m_currentDevices = m_devices;
		m_currentShow = ALL;

		m_existingVolumeElements = new Hashtable();
		// For a group, only VOL elements whose getIsAvailable is false are recorded. For a pool,
		// every VOL element is recorded. With a null entity the table stays empty.
		if (m_entity != null && (m_entity instanceof Group)) {
			m_elements = ((Group) m_entity).getElements();
			for (int i = 0; (m_elements != null) && i < m_elements.length; i++) {
				/* Only add volumes and non available ones */
				if ((m_elements[i].getBaseType().equals("VOL"))
						&& !m_elements[i].getIsAvailable()) {
					m_existingVolumeElements.put(m_elements[i].getElementID(),
							m_elements[i]);

				}
			}
		} else if (m_entity != null && (m_entity instanceof Pool)) {
			m_elements = ((Pool) m_entity).getElements();
			for (int i = 0; (m_elements != null) && i < m_elements.length; i++) {
				if ((m_elements[i].getBaseType().equals("VOL"))) {

					m_existingVolumeElements.put(m_elements[i].getElementID(),
							m_elements[i]);

				}

			}
		}
		m_unavailablePoolVolumes = UIPool.getVolumesUsedByPools();

		ArrayList ess = new ArrayList();
		ArrayList svc = new ArrayList();
		// A device whose type is neither "ESS" nor "SVC" goes into neither typed array. It stays
		// in m_currentDevices, so buildTree still creates a folder for it.
		for (int i = 0; i < m_currentDevices.length; i++) {
			if (m_currentDevices[i].getType().equals("ESS")) {
				ess.add(m_currentDevices[i]);
			} else if (m_currentDevices[i].getType().equals("SVC")) {
				svc.add(m_currentDevices[i]);
			}
		}
		m_essDevices = (UIDevice[]) ess.toArray(new UIDevice[0]);
		m_svcDevices = (UIDevice[]) svc.toArray(new UIDevice[0]);
		init();
	}

	/**
	 * Computed on the first call and then returned from the cache, so groups changed later are not
	 * seen by this bean. Keys are element IDs, so a volume in several groups keeps only the
	 * Element from the last group visited. The table is assigned before fetching, so if fetching
	 * throws, later calls return the partly filled table.
	 */
	public Hashtable getAllUsedVolumesForGroup() throws RMConsoleException {
		if (m_groupHash != null) {
			return m_groupHash;
		}

		final String m = "getAllUsedVolumesForGroup";
		long start = System.currentTimeMillis();
		Enter(m);
		m_groupHash = new Hashtable();
		try {
			Element[] groupElements = null;
			Group[] groups = UIGroup.getAllGroups();
			int length = groups == null ? 0 : groups.length;
			for (int i = 0; i < length; i++) {
				groupElements = groups[i].getElements();
				if (groupElements != null && groupElements.length > 0) {
					for (int j = 0; j < groupElements.length; j++) {
						if (groupElements[j].getBaseType().equals("VOL")) {
							m_groupHash.put(groupElements[j].getElementID(),
									groupElements[j]);
						}
					}
				}
			}
			long end = System.currentTimeMillis();
			// The elapsed time is whole seconds by integer division; for example, 1500 ms logs 1.
			Debug(m, "Processed " + length + " groups in: "
					+ ((end - start) / 1000));
			Exit(m);
			return m_groupHash;
		} catch (RMConsoleException e) {
			Exit(m);
			throw e;
		}
	}

	/**
	 * Same caching as the group table. getLSS passes both tables to every LSS, so the fetch
	 * happens once per bean however many LSSs exist.
	 */
	public Hashtable getAllUsedVolumesForPool() throws RMConsoleException {
		if (m_poolHash != null) {
			return m_poolHash;
		}

		final String m = "getAllUsedVolumesForPool";
		long start = System.currentTimeMillis();
		m_poolHash = new Hashtable();
		try {
			Element[] poolElements = null;
			Pool[] pools = UIPool.getAllPools(UIPool.getAll());
			int length = pools == null ? 0 : pools.length;
			for (int i = 0; i < length; i++) {
				poolElements = pools[i].getElements();
				if (poolElements != null && poolElements.length > 0) {
					for (int j = 0; j < poolElements.length; j++) {
						if (poolElements[j].getBaseType().equals("VOL")) {
							m_poolHash.put(poolElements[j].getElementID(),
									poolElements[j]);
						}
					}
				}
			}
			long end = System.currentTimeMillis();
			Debug(m, "Processed " + length + " groups in: "
					+ ((end - start) / 1000));

		} catch (RMConsoleException e) {
			throw e;
		}
		return m_poolHash;

	}

	public CandidateItemsWidgetBean getCandidateItemsWidgetBean() {
		return m_candidateBean;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * m_sDevices must be a folder key such as "D1.device" set through setDevicesTreeParent; any
	 * other value finds no folder.
	 */
	public UIDevice getDeviceSelected() {
		return (((DeviceFolder) (m_foldersHash.get(m_sDevices)))
				.getDevice());
	}

	/**
	 * With a parent name set, returns that folder's LSS leaves. Otherwise returns the top-level
	 * folder nodes and marks for expansion the folder that holds the single selected node.
	 */
	public NodeDescriptor[] getDevicesChildren() {
		ArrayList nodes = new ArrayList();
		if (m_sDevices != null && m_sDevices.length() >= 1) {
			DeviceFolder folder = (DeviceFolder) m_foldersHash.get(m_sDevices);

			return folder.getChildrenDescriptors();
		} else {
			for (int i = 0; i < m_folders.length; i++) {
				nodes.add(m_folders[i].getDescriptor());
			}
			NodeDescriptor[] nd = (NodeDescriptor[]) nodes.toArray(new NodeDescriptor[0]);

			if ((m_ndDevicesSelection != null)
					&& (m_ndDevicesSelection.length == 1)) {
				String name = m_ndDevicesSelection[0]
						.getName();
				for (int i = 0; i < nd.length; i++) {
					// A folder "D1.device" holds the nodes whose names start with "D1.".
					String folder = nd[i].getName();
					// Cutting KEY_DEVICE off but keeping one character leaves the trailing dot.
					// For "D1.device" (9 chars), 9 - 7 + 1 = 3 gives "D1.", so "D1.0A.lss" matches
					// and "D10.0A.lss" does not.
					if (name.startsWith(folder.substring(0, folder.length() - KEY_DEVICE.length() + 1)))
						nd[i].setExpandRequested(true);
					else
						nd[i].setExpandRequested(false);
				}
				return nd;
			} else {
				return nd;
			}
		}
	}

	/**
	 * The stored selection is read later by updateVolumes and getDevicesChildren.
	 */
	public void setDevicesSelection(NodeDescriptor[] selected) {
		EnterExit("setDevicesSelection");
		m_ndDevicesSelection = selected;
		if ((selected != null)
				&& (selected.length == 1)
				&& selected[0].getName().endsWith(
						KEY_DEVICE))
			;
	}

	public NodeDescriptor[] getDevicesSelection() {
		if ((m_ndDevicesSelection != null)
				&& (m_ndDevicesSelection.length == 1)
				&& m_ndDevicesSelection[0].getName()
						.endsWith(KEY_LSS))
			;
		return m_ndDevicesSelection;
	}

	/**
	 * A null or empty name makes getDevicesChildren return the top-level folders instead of one
	 * folder's leaves.
	 */
	public void setDevicesTreeParent(String name) {
		m_sDevices = name;
	}

	/**
	 * Fills placeholder {0} of msg with the localized word "POOL" when the entity is a Pool. Any
	 * other entity, including null, gets "GROUP".
	 */
	public String setLabels(String msg, String labelName) {
		String s;
		if (m_entity instanceof Pool) {
			s = getPackage().getString("POOL");
		} else {
			s = getPackage().getString("GROUP");
		}
		return MessageFormat.format(msg, new String[] { s });
	}

	/**
	 * Applies the same POOL/GROUP substitution to both the label value and the data group's
	 * caption, and writes each back into utm.
	 */
	public void setLabels(UserTaskManager utm, String dataGroup,
			String labelName) {
		String msg = utm.getValue(labelName);
		String s;
		if (m_entity instanceof Pool) {
			s = getPackage().getString("POOL");
		} else {
			s = getPackage().getString("GROUP");
		}
		msg = MessageFormat.format(msg, new String[] { s });
		utm.setValue(labelName, msg);

		msg = utm.getCaptionText(dataGroup);
		msg = MessageFormat.format(msg, new String[] { s });
		utm.setCaptionText(dataGroup, msg);
	}

	/**
	 * Returns the existing volumes whose element IDs are missing from the selection. For example,
	 * with existing A and B and selection B and C, only A is returned; the newly added C is not.
	 * The order follows Hashtable enumeration.
	 */
	public Element[] getRemovedElements(UIVolume[] selectedItems) {
		Enumeration enumeration = m_existingVolumeElements.elements();
		Hashtable selectedHash = new Hashtable();
		ArrayList l = new ArrayList();
		for (int i = 0; i < selectedItems.length; i++) {
			selectedHash.put(selectedItems[i].getElement().getElementID(),
					selectedItems[i]);
		}
		while (enumeration.hasMoreElements()) {
			Element elm = (Element) enumeration.nextElement();
			if (!(selectedHash.containsKey(elm.getElementID()))) {
				l.add(elm);
			}
		}

		return ((Element[]) l.toArray(new Element[0]));
	}

	/**
	 * An element whose UIVolume construction throws is dropped, so the result can be shorter than
	 * getRemovedElements.
	 */
	public UIVolume[] getRemovedVolumes(UIVolume[] selectedItems) {
		Element[] elements = getRemovedElements(selectedItems);
		ArrayList list = new ArrayList();
		for (int i = 0; i < elements.length; i++) {
			try {
				list.add(new UIVolume(elements[i]));
			} catch (RMConsoleException e) {

			}
		}
		return (UIVolume[]) list.toArray(new UIVolume[list.size()]);

	}

	/**
	 * Keeps the same order as getSelectedVolumes, one element per volume.
	 */
	public Element[] getSelectedVolumeElements() {
		UIVolume[] volumes = getSelectedVolumes();
		Element[] elm = new Element[volumes.length];
		for (int i = 0; i < volumes.length; i++) {
			elm[i] = volumes[i].getElement();
		}
		return elm;
	}

	/**
	 * Every selected item's object must be a UIVolume; otherwise the typed toArray throws
	 * ArrayStoreException.
	 */
	public UIVolume[] getSelectedVolumes() {
		Vector v = new Vector();
		CandidateGroup.CandidateItem[] items = m_candidateBean
				.getSelectedCandidateItems();
		for (int i = 0; i < items.length; i++) {
			v.add(items[i].getObject());
		}
		return (UIVolume[]) v.toArray(new UIVolume[0]);
	}

	public void load() {
	}

	public void loadFromStore() throws ConsoleException {
	}

	public void save() {
	}

	public void saveToStore() throws ConsoleException {
	}

	/**
	 * Only the first selected node is used. LSS leaf names such as "D1.0A.lss" are found in
	 * m_lssHash and switch the widget to the group keyed "D1:0A". A folder node finds nothing and
	 * clears the current group with null.
	 */
	public void updateVolumes(UserTaskManager utm) {
		utm.storeElement(m_treeElement);

		if (m_ndDevicesSelection != null && m_ndDevicesSelection.length >= 1) {
			LSS lss = (LSS) m_lssHash.get(m_ndDevicesSelection[0]
					.getName());
			if (lss != null) {
				m_candidateBean.setCurrentGroup(lss.getKey());
			} else {
				m_candidateBean.setCurrentGroup(null);
			}

			return;
		}
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Fills the folder maps from m_currentDevices; any type other than "ESS" goes to the SVC map.
	 * It also collects every LSS candidate group keyed by LSS.getKey for the widget. Column
	 * descriptors come from the first LSS of each device, so the last device that has any LSS
	 * supplies them, and they stay null if no device has one. Must run before updateTree, which
	 * reads m_foldersHash.
	 */
	private void buildTree() throws RMConsoleException {
		m_foldersHash.clear();
		m_essFolderHash.clear();
		m_svcFolderHash.clear();
		Hashtable groups = new Hashtable();
		ColumnDescriptor[][] cols = new ColumnDescriptor[2][];
		for (int i = 0; i < m_currentDevices.length; i++) {
			System.out.println("a");
			DeviceFolder folder = new DeviceFolder(m_currentDevices[i]);
			m_foldersHash.put(folder.getName() + KEY_DEVICE, folder);
			if (folder.getDevice().getType().compareTo("ESS") == 0)
				m_essFolderHash.put(folder.getName() + KEY_DEVICE, folder);
			else
				m_svcFolderHash.put(folder.getName() + KEY_DEVICE, folder);

			LSS[] lss = folder.getLSS();
			for (int j = 0; j < lss.length; j++) {
				System.out.println("b");
				groups.put(lss[j].getKey(), lss[j].getGroup());
				if (j == 0) {
					cols[0] = lss[j].getGroup().getAvailableColumnDescriptors();
					cols[1] = lss[j].getGroup().getSelectedColumnDescriptors();
				}
			}
		}
		// For an already saved group or pool that holds volumes, a VolumesCandidateGroup is built
		// from the entity and the shared groups table; the instance itself is not kept.
		if (m_entity instanceof com.ibm.storage.management.collections.common.Group) {
			m_Group = (com.ibm.storage.management.collections.common.Group) m_entity;
			if (m_Group.getGroupID() != null) {
				UIVolume[] currentVols = VolumesCandidateGroup
						.currentVolumesInGroupOrPool(m_entity);
				if (currentVols != null && currentVols.length > 0) {
					new VolumesCandidateGroup(m_entity, groups);
				}
			}
		}
		if (m_entity instanceof com.ibm.storage.management.collections.common.Pool) {
			m_Pool = (com.ibm.storage.management.collections.common.Pool) m_entity;
			if (m_Pool.getPoolID() != null) {
				UIVolume[] currentVols = VolumesCandidateGroup
						.currentVolumesInGroupOrPool(m_entity);
				if (currentVols != null && currentVols.length > 0) {
					new VolumesCandidateGroup(m_entity, groups);
				}
			}
		}
		// A ConsoleException from the widget is rethrown wrapped as RMConsoleException.
		try {
			m_candidateBean.setGroups(groups, null);
			m_candidateBean.setColumnDescriptors(cols[0], cols[1]);
		} catch (ConsoleException e) {
			Debug("buildTree", "Error setting the groups");
			throw new RMConsoleException(e);
		}
	}

	/**
	 * The order matters. buildTree fills m_foldersHash, updateTree copies it into m_folders, and
	 * only then is m_lssHash built from m_folders. getLSS is cached, so these are the same LSS
	 * objects whose groups went to the widget. Device "D1" with LSS "0A" gives the key
	 * "D1.0A.lss", the same name getChildrenDescriptors gives that leaf.
	 */
	private void init() throws RMConsoleException {

		buildTree();
		updateTree(null, false);
		m_lssHash = new Hashtable();
		for (int i = 0; i < m_folders.length; i++) {
			DeviceFolder f = m_folders[i];
			LSS[] lsses = f.getLSS();
			for (int k = 0; k < lsses.length; k++) {

				m_lssHash.put(lsses[k].getName() + KEY_LSS,
						lsses[k]);
			}
		}

	}

	/**
	 * With add false, resets the view to all devices. m_folders is rebuilt in the TreeMap's key
	 * order either way.
	 */
	private void updateTree(UserTaskManager utm, boolean add) {
		if (!add) {
			m_currentShow = ALL;
			m_currentFolderHash = m_foldersHash;
			m_currentDevices = m_devices;
		} else {

		}
		m_folders = new DeviceFolder[m_currentFolderHash.size()];
		Object[] objects = m_currentFolderHash.entrySet().toArray();
		for (int i = 0; i < objects.length; i++) {
			m_folders[i] = (DeviceFolder) ((Map.Entry) objects[i]).getValue();
		}

	}

	// //////////////////////////////////////////// INNER CLASS DEVICEFOLDER
	protected class DeviceFolder {
		private UIDevice m_device;

		private NodeDescriptor[] m_nodes;

		private LSS[] m_lss;

		private UIVolume[] m_selectedVolumes;

		private ItemDescriptor[][] m_selectedVolumeIDs;

		DeviceFolder(UIDevice device) {
			m_device = device;
		}

		public UIDevice getDevice() {
			return m_device;
		}

		public String getDisplayName() {
			return m_device.getDisplayName();
		}

		/**
		 * Keeps only LSS names that have at least one volume. The first call queries the device
		 * for each LSS; later calls return the cached array.
		 */
		public LSS[] getLSS() throws RMConsoleException {
			final String m = "getLSS";
			Enter(m);
			if (m_lss == null) {
				String[] lss = m_device.getLSSNames();
				ArrayList lssA = new ArrayList();
				for (int i = 0; i < lss.length; i++) {
					System.out.println("c");
					UIVolume[] vols = m_device.getVolumes(lss[i]);
					if (vols != null && vols.length > 0) {
						long start = System.currentTimeMillis();
						lssA.add(new LSS(m_device.getName(), lss[i], m_device
								.getType(), vols,
								getAllUsedVolumesForGroup(),
								getAllUsedVolumesForPool()));
						long end = System.currentTimeMillis();
						long time = (end - start) / 1000;
						System.out.println("Create lss: " + lss[i] + ": "
								+ time);

					} else {
						Debug(m, "No volumes found for: " + lss[i]);
					}
				}
				m_lss = (LSS[]) lssA.toArray(new LSS[0]);
				Exit(m);
				return m_lss;
			} else {
				Exit(m);
				return m_lss;
			}
		}

		/**
		 * Uses lssHasVolumes instead of loading volumes, and the TreeMap sorts the leaves by LSS
		 * name. Each leaf is named device + "." + lss + KEY_LSS.
		 */
		protected NodeDescriptor[] getChildrenDescriptors() {
			if (m_nodes == null) {
				String[] lss = m_device.getLSSNames();
				TreeMap map = new TreeMap();
				for (int i = 0; i < lss.length; i++) {
					String name = lss[i];

					if (m_device.lssHasVolumes(name)) {
						NodeDescriptor node = new NodeDescriptor(getName()
								+ "." + name + KEY_LSS, RMUtilities
								.getLSSDisplayName(name));
						node.setLeaf(true);
						node.setImageSrc(getChildrenImage());
						map.put(name, node);
					}
				}
				Object[] objects = map.entrySet().toArray();
				m_nodes = new NodeDescriptor[objects.length];
				for (int i = 0; i < objects.length; i++) {
					m_nodes[i] = (NodeDescriptor) ((Map.Entry) objects[i])
							.getValue();
				}
				return m_nodes;
			} else {
				return m_nodes;
			}
		}

		/**
		 * A new descriptor is made on every call, so the expand flags set in getDevicesChildren
		 * affect only that returned array.
		 */
		protected NodeDescriptor getDescriptor() {
			NodeDescriptor node = new NodeDescriptor(getName() + KEY_DEVICE,
					getDisplayName(),
					"com/ibm/storage/mdm/console/cmn/images/folder_16.gif",
					"com/ibm/storage/mdm/console/cmn/images/folderOpen_16.gif");
			node.setLeaf(false);
			return node;
		}

		protected String getName() {
			return m_device.getName();
		}

		private String getChildrenImage() {
			return "com/ibm/storage/mdm/console/rm/images/lss_16.gif";
		}
	}

	/**
	 * One logical subsystem of a device, which owns the candidate group built in its constructor
	 * from the entity and the shared group and pool tables. getKey ("D1:0A") names its widget
	 * group, and getName ("D1.0A") underlies its tree node.
	 */
	protected class LSS {

		private String m_deviceName;

		private String m_lssName;

		private UIVolume[] m_volumes;

		/**
		 * The volume maps are ordered by the hex volume-ID comparator and map a name to an
		 * ItemDescriptor row.
		 */
		private TreeMap m_availableVols = new TreeMap(RMUtilities
				.getVolumeIDHexComparator());

		private TreeMap m_selectedVols = new TreeMap(RMUtilities
				.getVolumeIDHexComparator());

		private TreeMap m_removedVols = new TreeMap(RMUtilities
				.getVolumeIDHexComparator());

		private ItemDescriptor[][] m_items;

		private String m_type;

		private CandidateGroup m_vGroup;

		protected LSS(String deviceName, String lssName, String type,
				UIVolume[] volumes, Hashtable groupVolumes, Hashtable poolVolumes)
				throws RMConsoleException {
			m_deviceName = deviceName;
			m_lssName = lssName;
			m_volumes = volumes;
			m_type = type;
			m_vGroup = new VolumesCandidateGroup(getKey(), m_deviceName,
					m_lssName, m_entity, m_volumes, groupVolumes, poolVolumes);
		}

		public ItemDescriptor[][] getAvailableVolumesID() {
			return convert(m_availableVols);
		}

		public CandidateGroup getGroup() {
			return m_vGroup;
		}

		public String getID() {
			return m_lssName;
		}

		public String getKey() {
			return m_deviceName + ":" + m_lssName;
		}

		public String getName() {
			return m_deviceName + "." + m_lssName;
		}

		/**
		 * Matches each removed row's first-column title against volume display names. Adding
		 * m_volumes.length to j ends the inner loop after the first match.
		 */
		public UIVolume[] getRemovedVolumes() {
			ItemDescriptor[][] volumes = getRemovedVolumesID();
			Vector v = new Vector();
			for (int i = 0; i < volumes.length; i++) {
				String name = volumes[i][0].getTitle();
				for (int j = 0; j < m_volumes.length; j++) {
					if (m_volumes[j].getDisplayName().compareTo(name) == 0) {
						v.add(m_volumes[j]);
						j += m_volumes.length;
					}
				}
			}
			return (UIVolume[]) v.toArray(new UIVolume[0]);
		}

		public ItemDescriptor[][] getRemovedVolumesID() {
			return convert(m_removedVols);
		}

		public UIVolume[] getSelectedVolumes() {
			ItemDescriptor[][] volumes = getSelectedVolumesID();
			Vector v = new Vector();
			for (int i = 0; i < volumes.length; i++) {
				String name = volumes[i][0].getTitle();
				for (int j = 0; j < m_volumes.length; j++) {
					if (m_volumes[j].getDisplayName().compareTo(name) == 0) {
						v.add(m_volumes[j]);
						j += m_volumes.length;
					}
				}
			}
			return (UIVolume[]) v.toArray(new UIVolume[0]);

		}

		public ItemDescriptor[][] getSelectedVolumesID() {
			return convert(m_selectedVols);
		}

		public String getType() {
			return m_type;
		}

		public void addSeleceted(String name) {
			move(name, m_availableVols, m_selectedVols);
		}

		/**
		 * Records the entry as removed before moving it, because move deletes it from the selected
		 * map.
		 */
		public void removeSelected(String name) {
			deletedVector(name, m_selectedVols);
			move(name, m_selectedVols, m_availableVols);
		}

		/**
		 * Builds six column descriptors per volume, each ID prefixed by the row and column. The
		 * array index is evaluated before the right side, so the first ID already sees index 1:
		 * volume 0 of "D1"/"0A" yields IDs "0.1.D1.0A.<id>" through "0.6.D1.0A.<type>".
		 */
		private void buildVolumes() {
			String prefix = m_deviceName + "." + m_lssName + ".";

			for (int i = 0; i < m_volumes.length; i++) {
				ItemDescriptor[] item = new ItemDescriptor[6];
				int index = 0;

				String id = m_volumes[i].getID();
				String dev = m_volumes[i].getDeviceID();
				String lss = m_volumes[i].getLSSName();
				String volType = m_volumes[i].getVolumeType();
				double size = m_volumes[i].getSizeInGB();
				String type = m_volumes[i].getSizeType();

				item[index++] = new ItemDescriptor(i + "." + index + "."
						+ prefix + id, RMUtilities.getVolumeDisplayName(id));
				item[index++] = new ItemDescriptor(i + "." + index + "."
						+ prefix + dev, dev);
				item[index++] = new ItemDescriptor(i + "." + index + "."
						+ prefix + lss, RMUtilities.getLSSDisplayName(lss));
				item[index++] = new ItemDescriptor(i + "." + index + "."
						+ prefix + volType, volType);
				item[index++] = new DoubleItemDescriptor(i + "." + index + "."
						+ prefix + size, size);
				item[index++] = new ItemDescriptor(i + "." + index + "."
						+ prefix + type, type);
			}

		}

		/**
		 * Returns the map's values as rows in key order, one ItemDescriptor array per volume.
		 */
		private ItemDescriptor[][] convert(TreeMap map) {
			Set set = map.entrySet();
			ItemDescriptor[][] items = new ItemDescriptor[set.size()][];
			Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[0]);
			for (int i = 0; i < entries.length; i++) {
				items[i] = (ItemDescriptor[]) entries[i].getValue();
			}
			return items;
		}

		private void deletedVector(String name, TreeMap from) {
			m_removedVols.put(name, from.get(name));
		}

		/**
		 * If name is absent from the source map, null is stored under name in the target map.
		 */
		private void move(String name, TreeMap from, TreeMap to) {
			Object o = from.get(name);
			from.remove(name);
			to.put(name, o);
		}

	}

}
