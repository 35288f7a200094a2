/*
 * Backs a multi-page panel for changing the target volumes of one copyset in a replication
 * session. loadFromStore fetches the copyset's elements and the session's sequences, then lists
 * every volume that is not already in the copyset. Each sequence gets its own page, and the page
 * whose index equals the sequence count shows a review table. setFuturePage moves between pages:
 * it first writes the volume chosen on the page being left into m_elements at that sequence's
 * target index, through storeSelection, then rebuilds either the volume list or the review table.
 * finish sends the edited element vector back only when a selection was stored.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.management.ec.common.Element;
import com.ibm.storage.management.ec.common.Entity;
import com.ibm.storage.management.ec.proxy.ElementProviderProxy;
import com.ibm.storage.management.ec.results.ElementCatalogResult;
import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIVolume;
import com.ibm.storage.rm.base.CopySet;
import com.ibm.storage.rm.base.CopysetInfo;
import com.ibm.storage.rm.base.RMCmdResult;
import com.ibm.storage.rm.base.SequenceInfo;
import com.ibm.storage.rm.base.SessionInfo;
import com.ibm.storage.rm.base.policy.CopyRules;
import com.ibm.storage.rm.base.policy.Sequence;
import com.ibm.storage.rm.base.proxy.RepMgrClient;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class SessionPropertySourceBean extends RMPanelBean {

	private String m_sSelectCopyType;
	private String m_sSelectSourceVolume;
	private ItemDescriptor[][] m_idAvailableTargetVolumesTable;
	private ColumnDescriptor[] m_cdAvailableTargetVolumesTableStructure;
	private int[] m_iAvailableTargetVolumesTableSelection;
	private ColumnFilterDescriptor[] m_cfdAvailableTargetVolumesTable;
	private ColumnSortDescriptor[] m_csdAvailableTargetVolumesTable;
	/**
	 * Copyset volumes, indexed by the positions that sequence sources and targets refer to. They
	 * are resolved from the element catalog on load, padded with nulls, and edited in place by
	 * storeSelection.
	 */
	private Vector m_elements;
	private String m_copysetName;
	private String m_sessionName;
	private String m_sourceId;
	/**
	 * The pages of the panel: one sequence when a source ID was given, otherwise every sequence of
	 * the session.
	 */
	private Sequence[] m_currentSequences;
	/**
	 * Every volume the element catalog returned; each rebuild of the available table starts from
	 * this unfiltered list.
	 */
	private Element[] m_volumes;
	/**
	 * Volumes currently shown in the available table, in row order, so a selected row index picks
	 * its element from here.
	 */
	private Element[] m_tempVolumeStorage;
	private ItemDescriptor[][] m_idReviewTable;
	private ColumnDescriptor[] m_cdReviewTableStructure;
	private int[] m_iReviewTableSelection;
	/**
	 * Set once any page's selection is stored, and it decides whether finish contacts the server.
	 */
	private boolean m_dirty;
	/**
	 * Counter that gives each review cell a distinct item ID. It is never reset, so IDs stay
	 * unique across reloads.
	 */
	private int m_cnt;
	/**
	 * Index of the page being shown. It starts at 0, the first sequence page, and equals
	 * m_currentSequences.length on the review page.
	 */
	private int m_future;

	public SessionPropertySourceBean() {
	}

	/**
	 * A non-null sourceId restricts the panel to the sequence whose source volume has that element
	 * ID. Nothing is fetched until loadFromStore runs.
	 */
	public SessionPropertySourceBean(
			String sessionName, 
			String copysetName,
			String sourceId
			) {
		super();
		String methodName = "SessionPropertySourceBean";
		Enter(methodName);
		m_sessionName = sessionName;
		m_copysetName = copysetName;
		m_sourceId = sourceId;
	}

	public void setAvailableTargetVolumesTableFilterCriteria(ColumnFilterDescriptor[] criteria) {
		m_cfdAvailableTargetVolumesTable = criteria;
	}

	public ColumnFilterDescriptor[] getAvailableTargetVolumesTableFilterCriteria() {
		return m_cfdAvailableTargetVolumesTable;
	}

	/**
	 * Returns the full row count, since the stored filter criteria are not applied to the rows.
	 */
	public int getAvailableTargetVolumesTableFilteredRowCount() {
		return m_idAvailableTargetVolumesTable.length;
	}

	public void setAvailableTargetVolumesTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException {
		m_idAvailableTargetVolumesTable[index] = items;
	}

	public ItemDescriptor[] getAvailableTargetVolumesTableRowAt(int index) {
		return m_idAvailableTargetVolumesTable[index];
	}

	public int getAvailableTargetVolumesTableRowCount() {
		return m_idAvailableTargetVolumesTable.length;
	}

	public int getAvailableTargetVolumesTableRowStatus() {
		return 3;
	 }
	 
	public ColumnDescriptor[] getAvailableTargetVolumesTableRowStructure() {
		return m_cdAvailableTargetVolumesTableStructure;
	}

	public void setAvailableTargetVolumesTableSelection(int[] selected) throws IllegalUserDataException {
		m_iAvailableTargetVolumesTableSelection = selected;
	}

	public int[] getAvailableTargetVolumesTableSelection() {
		return m_iAvailableTargetVolumesTableSelection;
	}

	public void setAvailableTargetVolumesTableSortCriteria(ColumnSortDescriptor[] criteria) {
		m_csdAvailableTargetVolumesTable = criteria;
	}

	public ColumnSortDescriptor[] getAvailableTargetVolumesTableSortCriteria() {
		return m_csdAvailableTargetVolumesTable;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public boolean getDirty() {
		return m_dirty;
	}

	/**
	 * storeSelection() must run before m_future changes, because it writes into the target slot of
	 * the page that is being left. The review page has no target slot, so leaving it stores nothing.
	 */
	public void setFuturePage(int futurePage) throws RMConsoleException {
		if (m_future != m_currentSequences.length)
			storeSelection();
		m_future = futurePage;

		if (m_future != m_currentSequences.length)
		{
			// Rebuilding is needed only when something was selected: the stored volume must drop
			// out of the list, and the rebuild also clears the selection so it does not carry over
			// to the next page.
			int[] sel = this.getAvailableTargetVolumesTableSelection();
			if (sel.length != 0)
			{
				updateAvailableTargetVolumesTable();
			}
		}
		else if (futurePage == m_currentSequences.length)	// if review page
		{   
			loadReviewTable();		// reload table for new volumes
		}
	}

	/**
	 * The review page sits at this index, one past the last sequence page.
	 */
	public int getPageCount() {
		return m_currentSequences.length;
	}

	public void setReviewTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException {
		m_idReviewTable[index] = items;
	}

	public ItemDescriptor[] getReviewTableRowAt(int index) {
		return m_idReviewTable[index];
	}

	public int getReviewTableRowCount() {
		return m_idReviewTable.length;
	}

	public int getReviewTableRowStatus() {
		return 3;
	 }
	 
	public ColumnDescriptor[] getReviewTableRowStructure() {
		return m_cdReviewTableStructure;
	}

	public void setReviewTableSelection(int[] selected) throws IllegalUserDataException {
		m_iReviewTableSelection = selected;
	}

	public int[] getReviewTableSelection() {
		return m_iReviewTableSelection;
	}

	public void setSelectCopyType(String selectCopyType) throws IllegalUserDataException {
		m_sSelectCopyType = selectCopyType;
	}

	public String getSelectCopyType() {
		// Reads the current page's sequence rather than the stored field. PointInTime and
		// Continuous map to localized labels, and any other type is shown as stored.
		String type = m_currentSequences[m_future].getSequenceType();
		if (type.equals("PointInTime"))
			type = this.getPackage().getString(Locale.getDefault(),"PointInTime");
		else
			if (type.equals("Continuous"))
				type = this.getPackage().getString(Locale.getDefault(),"ContinuousSynch");
		return type;
	}

	public void setSelectSourceVolume(String selectSourceVolume) throws IllegalUserDataException {
		m_sSelectSourceVolume = selectSourceVolume;
	}

	public String getSelectSourceVolume() {
		// The sequence's source is an index into m_elements, so this relies on loadFromStore
		// having resolved that slot.
		int r = m_currentSequences[m_future].getSource();
		return UIVolume.getVolumeShortName(((Element)m_elements.elementAt(r)).getElementID());
	}

	public RMCmdResult finish() throws RMConsoleException
	{
		CopySet cs = new CopySet();
		// The copyset sent back is the whole edited vector, which may still hold null padding
		// slots where no target was chosen.
		cs.setElements(m_elements);
		
		RMCmdResult r = null;
	
		// Without a stored selection nothing is sent and null is returned, which the panel reads
		// as nothing to report.
		if (m_dirty)	//  if panel fields have been modified
		{
			try
			{
				RepMgrClient rmc = RMConfig.getInstance().getRMClientProxy();
				r = rmc.recreateCopyset(m_sessionName, m_copysetName, cs);
			}
			catch(Exception e)
			{
				throw RMUtilities.getProxyException(e, getClass().getName(), "finish");
			}
		}
		return r;
	}

	public void load() {
	}

	public void loadFromStore() throws RMConsoleException {
		String method = "loadFromStore";
		Enter(method);

		// Resets every table and selection before fetching, so the getters return empty arrays
		// rather than stale rows if a later call throws.
		m_sSelectSourceVolume  = "";
		m_sSelectCopyType  = "";
		m_idAvailableTargetVolumesTable  = new ItemDescriptor[0][0];
		m_cdAvailableTargetVolumesTableStructure  = UIVolume.getVolumesIDRowStructure("A",this.getPackage());
		m_iAvailableTargetVolumesTableSelection = new int[0];
		m_cfdAvailableTargetVolumesTable  = new ColumnFilterDescriptor[0];
		m_csdAvailableTargetVolumesTable  = new ColumnSortDescriptor[0];
		m_idReviewTable  = new ItemDescriptor[0][0];
		m_cdReviewTableStructure  = new ColumnDescriptor[0];
		m_iReviewTableSelection = new int[0];

		RepMgrClient rmc = RMConfig.getInstance().getRMClientProxy();
		CopysetInfo info = null;

		// obtain all copysets of the session
		try
		{
			info = rmc.getAllCopysets(m_sessionName);
		}
		catch(Exception e)
		{
			throw RMUtilities.getProxyException(e, getClass().getName(), "");
		}
		
		CopySet[] csets = info.getCopysets();
		// get the copyset id we are going to search for
		String csID = m_copysetName;
		if (csets != null && csets.length > 0) 
		{
			// load and resolve the elements of the matching copyset
			for (int i=0;i < csets.length; i++) 
			{
				// m_elements is set only from a copyset whose ID equals m_copysetName.
				if (csID.equals(csets[i].getCopySetID()))
				{
					m_elements = csets[i].getElements();
					ElementProviderProxy epp = RMConfig.getInstance().getEPProxy();
					for (int k = 0; k < m_elements.size(); k++)
					{
						String id = ((Element)m_elements.elementAt(k)).getElementID();
						Hashtable elemHash = new Hashtable();
						elemHash.put("elementID",id );

						ElementCatalogResult cRes;
						try {
							cRes = epp.getElement(elemHash);
						} catch (Exception e) {
							throw RMUtilities.getProxyException(e, getClass().getName(), "");
						}
						Entity[] entity = cRes.getEntities();
						// Each stored element is replaced by the first entity the catalog returns
						// for its ID, so later code reads the catalog's copy.
						Element vol = (Element)entity[0];
						m_elements.setElementAt(vol, k);
					}
				}
			}
		}

		SessionInfo sessionInfo = null;
		try {
			sessionInfo = rmc.getSessionInfo(m_sessionName);
		} catch (Exception e) {
			throw RMUtilities.getProxyException(e, getClass().getName(), "");
		}

		SequenceInfo[] sequenceInfos = sessionInfo.getSequences();
		CopyRules cr = sessionInfo.getCopyRules();
		// With a source ID, the single page is the sequence whose source element has that ID. When
		// several match, the last one wins; when none matches, the slot stays null.
		if (m_sourceId != null)
		{
			//	if just one element
			m_currentSequences = new Sequence[1];
			for (int i = 0; i < sequenceInfos.length; i++)
			{
				String name = sequenceInfos[i].getSequenceName();
				Sequence tempSequence =  cr.getSequence(name);
				Element e = (Element)m_elements.elementAt(tempSequence.getSource());
				if (e.getElementID().equals(m_sourceId))
				{
					m_currentSequences[0] = tempSequence;
				}
			}
		}
		else
		{
			m_currentSequences = new Sequence[sequenceInfos.length];
			for (int i = 0; i < sequenceInfos.length; i++)
			{
				String name = sequenceInfos[i].getSequenceName();
				m_currentSequences[i] = cr.getSequence(name);
			}
		}
		int maxLocation = 0;

		/**
		  * now info is in bean, size the local m_elements 
		  * vector so it can hold every sequence target for user modifications 
		  */
		for (int i = 0; i < m_currentSequences.length; i++)
		{
			if (m_currentSequences[i].getTarget() > maxLocation)
			{
				maxLocation = m_currentSequences[i].getTarget();
			}
		}
		// Pads with nulls so every target index is addressable. For example, targets 1 and 3 give
		// size 4, and slots with no volume stay null until chosen. Elements past it are kept.
		m_elements.setSize(Math.max(m_elements.size(), maxLocation + 1));		// room up to the highest target index

		ElementProviderProxy epp = null;
		try {
			epp = RMConfig.getInstance().getEPProxy();
		} catch (Exception e) {
			throw RMUtilities.getProxyException(e, getClass().getName(), "");
		}
		Hashtable hash = new Hashtable();
		// Asks the element catalog for every element whose baseType is VOL, which forms the pool
		// of candidate targets.
		hash.put("baseType", "VOL");

		Entity[] volumeEntities = null;
		ElementCatalogResult ecr;
		try {
			ecr = epp.getElement(hash);
			volumeEntities = ecr.getEntities();
		} catch (Exception e) {
			throw RMUtilities.getProxyException(e, getClass().getName(), "");
		}
		
		m_volumes = new Element[volumeEntities.length];
		// Both arrays start with the same volumes; m_tempVolumeStorage is then replaced by the
		// filtered list in the update that follows.
		m_tempVolumeStorage = new Element[volumeEntities.length];
		for (int i = 0; i < volumeEntities.length; i++)		// cast entity arrays to volumearrays
		{
			m_volumes[i] = (Element)volumeEntities[i];
			m_tempVolumeStorage[i] = (Element)volumeEntities[i];
		}

		// Builds the first page's list now, before any page change.
		updateAvailableTargetVolumesTable();
		Exit(method);
	}

	public void loadReviewTable()
	{
		Enter("loadReviewTable");

		// One row per sequence, with the columns source, copy type and target. For example, two
		// sequences give a 2 by 3 table that uses six fresh IDs from m_cnt.
		m_idReviewTable  = new ItemDescriptor[m_currentSequences.length][3];

		for (int i = 0; i < m_currentSequences.length; i++)
		{
			int sourceIndex = m_currentSequences[i].getSource();
			int targetIndex = m_currentSequences[i].getTarget();

			String s = UIVolume.getVolumeShortName(((Element)m_elements.elementAt(sourceIndex)).getElementID());
			Object targetElement = m_elements.elementAt(targetIndex);
			// A target slot with no volume yet shows as an empty cell.
			String t = "";
			if (targetElement != null)
				t = UIVolume.getVolumeShortName(((Element)targetElement).getElementID());

			String type = m_currentSequences[i].getSequenceType();
			if (type.equals("PointInTime"))
				type = this.getPackage().getString(Locale.getDefault(),"PointInTime");
			else
				if (type.equals("Continuous"))
					type = this.getPackage().getString(Locale.getDefault(),"ContinuousSynch");

			m_idReviewTable[i][0] = new ItemDescriptor(String.valueOf(m_cnt++), s);
			m_idReviewTable[i][1] = new ItemDescriptor(String.valueOf(m_cnt++), type);
			m_idReviewTable[i][2] = new ItemDescriptor(String.valueOf(m_cnt++), t);
		}
		Exit("loadReviewTable");
	}

	public void save() {
	}

	public void saveToStore() throws ConsoleException {
	}

	/**
	  *  if panel unchanged, do nothing
	  *  else store pending change in bean if source or target has been modified
	  */
	public void storeSelection()
	{
		// Only the first selected row counts. The selection is left in place, and setFuturePage
		// uses it to decide whether to rebuild the list.
		int[] sel = getAvailableTargetVolumesTableSelection();
		if (sel.length != 0)
		{
			m_dirty = true;
			Element e = m_tempVolumeStorage[sel[0]];
			// Overwrites whatever volume held this target index, so picking again on the same page
			// replaces the earlier choice.
			m_elements.setElementAt(e, m_currentSequences[m_future].getTarget());	// store modified pair
		}
	}

	public void updateAvailableTargetVolumesTable() throws RMConsoleException
	{
		Vector v= new Vector();				// create vector of available volumes
		// A volume is listed unless it is one of the copyset's volumes; null slots from the padding
		// match nothing.
		for (int i =0; i < m_volumes.length; i++)		// for each volume
		{
			v.add(m_volumes[i]);
			// Checks every slot, sources included, so both the source volumes and all chosen
			// targets are kept out of the list.
			for (int j = 0; j < m_elements.size(); j++)	// compare against used volumes
			{
				Element e = (Element)m_elements.elementAt(j);
				if (e != null && m_volumes[i].getElementID().equals(e.getElementID()))
				{
					// Drops the entry just added for this volume once a match is found, then moves
					// on to the next volume.
					v.remove(m_volumes[i]);
					break;
				}
			}
		}

		// Table rows and m_tempVolumeStorage come from the same array, so row i maps to element i,
		// and storeSelection() relies on that. A selection made in the old rows is dropped.
		Element[] elements = (Element[])v.toArray(new Element[0]);
		this.m_idAvailableTargetVolumesTable = UIVolume.getVolumeIDs(UIVolume.getVolumes(elements));
		m_tempVolumeStorage = elements;
		m_iAvailableTargetVolumesTableSelection = new int[0];
	}

	public void verifyChanges() throws IllegalUserDataException {
	}

}
