package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.cmn.ConsoleException;
import com.ibm.storage.mdm.console.rm.RMConfig;
import com.ibm.storage.mdm.console.rm.RMUtilities;
import com.ibm.storage.mdm.console.rm.UIPool;
import com.ibm.storage.rm.base.policy.Sequence;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Backs the target pools panel: the sequences table, the available pools table and the location
 * list.
 */
public class TargetPoolsBean extends RMPanelBean
{
	// Inner class grouping the pools of one location
	class LocationSet
	{
		private String m_location;
		private UIPool[] m_pools;
		private UIPool[] m_selected;
		private ItemDescriptor[][] m_items;
		/**
		 * The array must hold at least one pool. All pools are grouped under the first pool's
		 * trimmed location. A blank location is shown as the NO_POOL_LOCATION text.
		 */
		LocationSet(UIPool[] pools)
		{
			m_pools = pools;
			m_location = pools[0].getLocation().trim();
			if(m_location.equals(""))
			{
				m_location = getPackage().getString("NO_POOL_LOCATION");
			}
		}
		
		public String toString()
		{
			// Gives "location: name, name". Pool names are sorted, and duplicate names appear
			// once. Pools b and a at Lab give "Lab: a, b".
			ItemDescriptor[][] descriptors = getPoolDescriptors();
			String delim = ", ";
			String value = "";

            // sort the names via a TreeMap to ensure that they come out in alphabetical order.
            TreeMap sortedPoolNames = new TreeMap();
            for (int j = 0; j < descriptors.length; j++)
            {
                String poolName = descriptors[j][0].getTitle();
                sortedPoolNames.put(poolName, poolName);
            }

            Iterator poolNameIterator = sortedPoolNames.values().iterator();
            String currName;
            while (poolNameIterator.hasNext())
            {
                currName = (String) poolNameIterator.next();
                value += currName + delim;
            }

			// Strips the trailing delimiter. An empty list stays empty.
			value = value.length() > 0
				? value.substring(0,value.length() - delim.length()) : value;
			return getLocation() + ": " + value;
		}
		
		
		/**
		 * Returns the location
		 * @return string representing the location
		 */
		String getLocation()
		{
			return m_location;
		}
		

		
		/**
		 * Returns item descriptors for the pools of this location
		 */
		ItemDescriptor[][] getPoolDescriptors()
		{
			// Built once and cached, so later calls return the same array instances.
			if(m_items != null)
				return m_items;
				
			// Create an item descriptor array and populate it with name, description for pools
			m_items = new ItemDescriptor[m_pools.length][];
			for(int i = 0;i < m_pools.length;i++)
			{
				// define ID of Pool set IE: ( <index>.<name,desc>.<pool name> )
				m_items[i] = new ItemDescriptor[2];
				// The id is index.column.text, for example "0.0.poolA".
				m_items[i][0] = new ItemDescriptor(i+"."+ 0 + "."+m_pools[i].getName(),m_pools[i].getName());
				m_items[i][1] = new ItemDescriptor(i+"."+ 1 + "."+m_pools[i].getDescription(),m_pools[i].getDescription());
				
			}
			return m_items;
		}
		
		
		
		/**
		 * Sets the selected pools for this location
		 * @param poolNames - the names of the selected pools
		 */
		void setSelectedPools(String[] poolNames)
		{
			// A null or empty list leaves the previous selection in place. Pools keep their
			// m_pools order. Names matching no pool are dropped.
			if (poolNames == null || poolNames.length < 1) return;
			m_selected = new UIPool[poolNames.length];
			// Store all selected pool names in a map
			Hashtable hpoolNames = new Hashtable();
			for(int i = 0; i < poolNames.length;i++)
			{
				hpoolNames.put(poolNames[i],poolNames[i]);
			}
			// Now Loop through and pick out the selected pools in our m_pools list
			Vector v = new Vector();
			for(int j = 0;j < m_pools.length;j++)
			{				
				if(hpoolNames.get(m_pools[j].getName()) != null)
					v.add(m_pools[j]);
			}
			m_selected = (UIPool[])v.toArray(new UIPool[0]);
		}
		
		/**
		 * Returns the selected pools
		 */
		UIPool[] getSelectedPools()
		{
			return m_selected;
		}

	}



	// Public methods
	public TargetPoolsBean(Sequence[] sequences)
	{
		m_sequences = sequences;
	}
	// Available pools table
	public void setAvailablePoolsFilterCriteria(ColumnFilterDescriptor[] criteria)
	{
		m_cfdAvailablePools = criteria;
	}

	public ColumnFilterDescriptor[] getAvailablePoolsFilterCriteria()
	{
		return m_cfdAvailablePools;
	}

	public int getAvailablePoolsFilteredRowCount()
	{
		return 0;
	}

	/**
	 * Writes into the existing array. The row must already exist.
	 */
	public void setAvailablePoolsRowAt(int row, ItemDescriptor[] items)
		throws IllegalUserDataException
	{
		m_idAvailablePools[row] = items;
	}

	public ItemDescriptor[] getAvailablePoolsRowAt(int row)
	{
		return m_idAvailablePools[row];
	}

	public int getAvailablePoolsRowCount()
	{
		if (m_idAvailablePools != null)
			return m_idAvailablePools.length;
		else
			return 0;
	}

	public int getAvailablePoolsRowStatus()
	{
		return 3;
	}

	public ColumnDescriptor[] getAvailablePoolsRowStructure()
	{
		return m_cdAvailablePoolsStructure;
	}

	public void setAvailablePoolsSelection(int[] selection)
		throws IllegalUserDataException
	{
		m_iAvailablePoolsSelection = selection;
	}

	public int[] getAvailablePoolsSelection()
	{
		return m_iAvailablePoolsSelection;
	}

	// Sorting
	public void setAvailablePoolsSortCriteria(ColumnSortDescriptor[] criteria)
	{
		m_csdAvailablePools = criteria;
	}

	public ColumnSortDescriptor[] getAvailablePoolsSortCriteria()
	{
		return m_csdAvailablePools;
	}
	
	// Copy type
	public void setCopyType(String copyType)
	{
		m_copyType = copyType;
	}
	
	// Search criteria
	public void setLocationCriteria(String criteria)
		throws IllegalUserDataException
	{
			m_sLocationCriteria = criteria;
	}

	/**
	 * A null or empty criteria is stored as the "*" wildcard.
	 */
	public String getLocationCriteria()
	{
		if ((m_sLocationCriteria == null) || (m_sLocationCriteria.length() < 1))
			m_sLocationCriteria = "*";
		return m_sLocationCriteria;
	}

	public String getLocationSelected()
	{
		if (m_currentLocationSet == null)
			return "";
		return m_currentLocationSet.getLocation();
	}

	public void setLocations(String location)
		throws IllegalUserDataException
	{
	    methodName = "setLocations";
	    Enter(methodName);

		m_sLocations = location;
		
        for (int i=0; (m_locationSets != null) && (i < m_locationSets.length); ++i)
        {
            // This is an exact, case-sensitive match against each set's displayed location. An
            // unmatched name leaves the current set unchanged.
            if (location.compareTo(m_locationSets[i].getLocation()) == 0)
            {
                m_currentLocationSet = m_locationSets[i];
                break;
            }
        }
		
	    Exit(methodName);
	}

	public String getLocations()
	{
		return m_sLocations;
	}

	public ValueDescriptor[] getLocationsList()
	{
		return m_vdLocations;
	}

	
	/**
	 * Returns all the elements in one string in the form "location: pool name, pool name, ..; location: pool name, ..."
	 * @return String containing a the locations with their pools
	 */
	public String getPoolsFromCriteriaSelected()
	{
		String value = "";
		String delim = "; ";

		// Sort the locations to display in alphabetical order
		TreeMap sortedLocationNames = new TreeMap();
		// Requires updateLocations to have run. Sets with the same displayed location collapse to
		// one entry. The result looks like "A: p1, p2; B: p3".
		for (int i = 0; i < m_locationSets.length; i++)
			sortedLocationNames.put(m_locationSets[i].getLocation(), m_locationSets[i]);
		
		Object entry[] = sortedLocationNames.entrySet().toArray();

        for (int i=0; i < entry.length; ++i) 
		{
			LocationSet loc = (LocationSet) ((Map.Entry) entry[i]).getValue();
			value = value + loc.toString() + delim;
		}
				   	
		value = value.length() > 0
			? value.substring(0,value.length() - delim.length()) : value;
		return value;
	}
	
/**
 * Returns an displayable list separated by commas of the pools selected
 * @return String containing a comma separated list of pools
 */
   public String getPoolsSelected() 
	{
	    // If no pool is selected, return empty string
	    int[] selection = getAvailablePoolsSelection();
	    if(selection == null || selection.length < 1)
	    	return "";
	    
	   	String value = "";
	   
		for (int i = 0; i < selection.length; i++)
		{
			// Selection values are row indices into the current available pools table.
			value += m_idAvailablePools[selection[i]][0].getTitle();
			if (i < selection.length - 1)
				value += ", ";
		}
		return value;
	}
   	
   // Sequence criteria
	public void setSequenceName(String criteria)
		throws IllegalUserDataException
	{
		m_sSequenceName = criteria;
	}

	public String getSequenceName()
	{
		if ((m_sSequenceName == null) || (m_sSequenceName.length() < 1))
			m_sSequenceName = "*";
		return m_sSequenceName;
	}
	
	public String getSequenceNameSelected(){
	        
	        int[] selection = getSequencesSelection();
	    
	        // Uses only the first selected row. Because the default selection is row 0, at least
	        // one sequence must exist.
	        return m_idSequences[selection[0]][0].getTitle();
	}

	public void setSequencesRowAt(int row, ItemDescriptor[] items)
		throws IllegalUserDataException
	{
		m_idSequences[row] = items;
	}

	public ItemDescriptor[] getSequencesRowAt(int row)
	{
		return m_idSequences[row];
	}

	public int getSequencesRowCount()
	{
		if (m_idSequences != null)
			return m_idSequences.length;
		else
			return 0;
	}

	public int getSequencesRowStatus()
	{
		return 3;
	}

	public ColumnDescriptor[] getSequencesRowStructure()
	{
		return m_cdSequencesStructure;
	}

	public void setSequencesSelection(int[] selection)
		throws IllegalUserDataException
	{
		m_iSequencesSelection = selection;
	}

	public int[] getSequencesSelection()
	{
	    // With no selection yet, row 0 becomes selected and is stored.
	    if (m_iSequencesSelection == null) {
	        m_iSequencesSelection = new int[1];
	        m_iSequencesSelection[0] = 0;
	    }
		return m_iSequencesSelection;
	}
	
	
	// Overridden GUI methods
	public void load()
	{

	}

	public void loadFromStore() throws ConsoleException
	{
		String location = null;

		m_idSequences = new ItemDescriptor[m_sequences.length][];
		for (int i = 0; i < m_sequences.length; i++)
		{
			String name = m_sequences[i].getName();
			if(getLocationCriteria() != null)
				location = getLocationCriteria();
			else
				location = "*";
			
			m_idSequences[i] = new ItemDescriptor[2];
			m_idSequences[i][0] = new ItemDescriptor(i+".0."+name,name);
			m_idSequences[i][1] = new ItemDescriptor(i+".1."+name,location);
		}

		// Now load the pools matching the location criteria
		UIPool[] pools = UIPool.getPoolsForLocation(RMConfig.getInstance().getGPProxy(),location);
		// updateLocations reads m_idSequences, so the sequence rows must be built first.
		updatePoolTable(pools);
		updateLocations(pools);
	}
	public void updateLocations(UIPool[] pools)
	{
		// Groups pools by their raw location. Hashtable rejects null keys, so every pool needs a
		// location.
		Hashtable ht = new Hashtable();
		
		// Add the pools to a hashtable with the location as the key. This will create a set of pools
		// per location into a single container so we can put them in a group
		for(int i = 0; i < pools.length; i++)
		{
			String location = pools[i].getLocation();			
			Vector v = (Vector)ht.get(location);
			
			if(v == null)
			{
				v = new Vector();
				v.add(pools[i]);
				ht.put(location,v);
			}
			
			else
			{
				v.add(pools[i]);
			}
		}
		
		// Take the list of Vectors in the hash and create objects for them		
		m_locationSets = new LocationSet[ht.size()];
		m_vdLocations = new ValueDescriptor[m_locationSets.length];
		// Hashtable enumeration order is unspecified. Only m_vdLocations is sorted afterwards;
		// m_locationSets keeps this order.
		Enumeration en = ht.elements();
		
		int count = 0;

		while(en.hasMoreElements())
		{
			Vector loc = (Vector)en.nextElement();			
			m_locationSets[count] = new LocationSet((UIPool[])loc.toArray(new UIPool[0]));
			m_vdLocations[count] = new ValueDescriptor(m_locationSets[count].getLocation(),m_locationSets[count].getLocation());						
			count++;
		}

		// Show the location criteria, in GUI wildcard form, for each sequence
		for (int i = 0; i < m_idSequences.length; i++) 
		{
		    m_idSequences[i][1].setTitle(RMUtilities.convertToGUIWildcardString(getLocationCriteria()));
		}
		sortLocations();
	}

	public void save()
	{
	}

	public void saveToStore() throws ConsoleException
	{
	}

	public void updatePools()
	{
		// Requires a current set chosen through setLocations. The table now shares the set's
		// cached arrays, so setAvailablePoolsRowAt writes into that cache.
		m_idAvailablePools = m_currentLocationSet.getPoolDescriptors();
		
		UIPool[] selected = m_currentLocationSet.getSelectedPools();
		
		if (selected == null || selected.length < 1)
			return;

		Hashtable names = new Hashtable();
		
		for (int i = 0; i < selected.length; i++)
			names.put(selected[i].getName(),selected[i].getName());
		
		int[] indeces = new int[selected.length];

		int j = 0;
		for (int i = 0;(m_idAvailablePools != null) && (i < m_idAvailablePools.length); i++)
		{
	
			
			if (names.get(m_idAvailablePools[i][0].getTitle()) != null)
				indeces[j++] = i;
		}
		m_iAvailablePoolsSelection = indeces;
	}

	public void updatePoolsPanel(UIPool[] pools)
	{
		// updateSequences writes the raw criteria. updateLocations then overwrites it with the
		// wildcard form.
		updateSequences();
		updateLocations(pools);
	}
	
	public void updateSelectedPools()
	{
		Vector v = new Vector();

		for (int i = 0; (m_iAvailablePoolsSelection != null) && i < m_iAvailablePoolsSelection.length; i++)
			v.add(m_idAvailablePools[m_iAvailablePoolsSelection[i]][0].getTitle());
		
		// An empty selection does not clear the set's earlier selection.
		m_currentLocationSet.setSelectedPools((String[])v.toArray(new String[0]));
	}

	public void verifyChanges()
		throws IllegalUserDataException
	{
	}
	
	/**
	 * Sets the Location valueDescriptors. This merely sorts the data
	 */
	private void sortLocations()
	{
		// Now sort the locations, so they show in alphabetical order.
		// - sort them via a TreeMap to ensure that they come out in alphabetical order.		
		// - 'No Pool Assigned' should always be first in the list.
		TreeMap sortedLocations = new TreeMap();
		ArrayList listOfLocations = new ArrayList();
		
		String noPool = getPackage().getString("NO_POOL_LOCATION");

		for (int i = 0; i < m_vdLocations.length; i++)
		{
			String location = m_vdLocations[i].getTitle();

			if (noPool.equals(location))
				listOfLocations.add(m_vdLocations[i]);
			else
				sortedLocations.put(location, m_vdLocations[i]);
		}

		Object entry[] = sortedLocations.entrySet().toArray();

        for (int i=0; i < entry.length; ++i) 
            listOfLocations.add(((Map.Entry) entry[i]).getValue());

	    m_vdLocations = (ValueDescriptor[])listOfLocations.toArray(new ValueDescriptor[0]);
	}
	
	/**
	 * Sets the location column of each sequence to the location criteria
	 */
	private void updateSequences()
	{
		for (int i = 0; i < m_idSequences.length; i++) 
		    m_idSequences[i][1].setTitle(getLocationCriteria());
	}
	

	
	// Private variables
	private Vector m_locations = new Vector();
	private ColumnDescriptor[] m_cdAvailablePoolsStructure;
	private ColumnDescriptor[] m_cdSequencesStructure;
	private ColumnFilterDescriptor[] m_cfdAvailablePools;
	private ColumnSortDescriptor[] m_csdAvailablePools;
	private int[] m_iAvailablePoolsSelection;
	private int[] m_iSequencesSelection;
	// Pools shown in the available pools table
	private ItemDescriptor[][] m_idAvailablePools;
	
	private ItemDescriptor[][] m_idSequences;
	private LocationSet[] m_locationSets;
	private Sequence[] m_sequences;
	private ValueDescriptor[] m_vdLocations;
	private String m_copyType;
	private String m_sLocationCriteria;
	private String m_sLocations;
	private String m_sSequenceName;
	private LocationSet m_currentLocationSet;
    private String methodName;
    
    /**
     * Ids carry an "r" prefix, for example "r0.0.poolA". Rows follow the order of the pools array.
     */
    public void updatePoolTable(UIPool[] _pools)
    {
        String m = "updatePoolTable";
        Enter(m);
        ItemDescriptor[][] idPools = new ItemDescriptor[_pools.length][];

	    for (int i=0; i<_pools.length; i++)
	    {
            Debug(m, _pools[i].getName());
	        idPools[i] = new ItemDescriptor[2];
	            idPools[i][0] = new ItemDescriptor("r"+i+".0."+_pools[i].getName(),
	                                               _pools[i].getName());
	            idPools[i][1] = new ItemDescriptor("r"+i+".1."+_pools[i].getDescription(),
	                                               _pools[i].getDescription());
	        }
	    m_idAvailablePools = idPools;
        Exit(m);
	    
	}	
}
