package com.ibm.storage.mdm.console.cmn;

import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * The bean of a pair of tables for picking items: the available table lists the candidates of
 * the current group, the selected table the items picked from all groups. The two tables are the
 * elements named to the constructor; they bind to the property stems AvailableVolumes and
 * SelectedVolumes (the element names' last part). Every change refreshes both tables through the
 * task manager given by setUtm.
 */
public class CandidateItemsWidgetBean extends MdmPanelBean
{
    private final String m_availableElement;
    private final String m_selectedElement;
    private Hashtable m_groups = new Hashtable();
    private CandidateGroup m_current;
    private final List m_selected = new ArrayList();
    private ColumnDescriptor[] m_availableColumns;
    private ColumnDescriptor[] m_selectedColumns;
    private int[] m_availableSelection = new int[0];
    private int[] m_selectedSelection = new int[0];
    private UserTaskManager m_utm;

    public CandidateItemsWidgetBean(String availableTableElement, String selectedTableElement)
    {
        m_availableElement = availableTableElement;
        m_selectedElement = selectedTableElement;
    }

    /**
     * Sets the groups, keyed "device:lss", and the current group (null: none). The selected
     * table then holds every item of the groups that is not available.
     */
    public void setGroups(Hashtable groupsByKey, String currentKey) throws ConsoleException
    {
        if (currentKey != null && !groupsByKey.containsKey(currentKey))
        {
            throw new ConsoleException("MDM_NO_CANDIDATE_GROUP", new String[] { currentKey });
        }
        m_groups = groupsByKey;
        m_selected.clear();
        for (Enumeration e = groupsByKey.elements(); e.hasMoreElements();)
        {
            List items = ((CandidateGroup) e.nextElement()).getItems();
            for (int i = 0; i < items.size(); i++)
            {
                CandidateGroup.CandidateItem item = (CandidateGroup.CandidateItem) items.get(i);
                if (!item.isAvailable())
                {
                    insertSelected(item);
                }
            }
        }
        m_current = currentKey == null ? null : (CandidateGroup) groupsByKey.get(currentKey);
        changed();
    }

    public void setColumnDescriptors(ColumnDescriptor[] available, ColumnDescriptor[] selected)
    {
        m_availableColumns = available;
        m_selectedColumns = selected;
    }

    /** Shows the candidates of the group with the key; null or an unknown key shows none. */
    public void setCurrentGroup(String groupKey)
    {
        m_current = groupKey == null ? null : (CandidateGroup) m_groups.get(groupKey);
        changed();
    }

    public void setUtm(UserTaskManager utm)
    {
        m_utm = utm;
    }

    /** Moves the rows selected in the available table to the selected table. */
    public void addSelectedItems() throws ConsoleException
    {
        List available = available();
        if (m_availableSelection.length == 0)
        {
            throw new ConsoleException("MDM_NO_ITEMS_SELECTED");
        }
        for (int i = 0; i < m_availableSelection.length; i++)
        {
            CandidateGroup.CandidateItem item = (CandidateGroup.CandidateItem) available.get(m_availableSelection[i]);
            item.setAvailable(false);
            insertSelected(item);
        }
        changed();
    }

    /** Moves the rows selected in the selected table back to their groups' candidates. */
    public void removeSelectedItems() throws ConsoleException
    {
        if (m_selectedSelection.length == 0)
        {
            throw new ConsoleException("MDM_NO_ITEMS_SELECTED");
        }
        List removed = new ArrayList();
        for (int i = 0; i < m_selectedSelection.length; i++)
        {
            removed.add(m_selected.get(m_selectedSelection[i]));
        }
        for (int i = 0; i < removed.size(); i++)
        {
            CandidateGroup.CandidateItem item = (CandidateGroup.CandidateItem) removed.get(i);
            item.setAvailable(true);
            m_selected.remove(item);
        }
        changed();
    }

    /** Selects every row of the available table. */
    public void selectAllAvailableItems()
    {
        int n = available().size();
        m_availableSelection = new int[n];
        for (int i = 0; i < n; i++)
        {
            m_availableSelection[i] = i;
        }
        refresh(m_availableElement);
    }

    public CandidateGroup.CandidateItem[] getSelectedCandidateItems()
    {
        return (CandidateGroup.CandidateItem[]) m_selected.toArray(new CandidateGroup.CandidateItem[0]);
    }

    /** The rows of the selected table. */
    public ItemDescriptor[][] getSelectedCandidateItemDescriptors()
    {
        ItemDescriptor[][] rows = new ItemDescriptor[m_selected.size()][];
        for (int i = 0; i < rows.length; i++)
        {
            rows[i] = ((CandidateGroup.CandidateItem) m_selected.get(i)).getRow();
        }
        return rows;
    }

    public int[] getAvailableTableSelection()
    {
        return m_availableSelection;
    }

    public int[] getSelectedTableSelection()
    {
        return m_selectedSelection;
    }

    // ---- the available table (stem AvailableVolumes)

    public int getAvailableVolumesRowCount()
    {
        return available().size();
    }

    public ItemDescriptor[] getAvailableVolumesRowAt(int index)
    {
        return ((CandidateGroup.CandidateItem) available().get(index)).getRow();
    }

    public ColumnDescriptor[] getAvailableVolumesRowStructure()
    {
        return m_availableColumns;
    }

    public int[] getAvailableVolumesSelection()
    {
        return m_availableSelection;
    }

    public void setAvailableVolumesSelection(int[] rows)
    {
        m_availableSelection = rows == null ? new int[0] : rows;
    }

    // ---- the selected table (stem SelectedVolumes)

    public int getSelectedVolumesRowCount()
    {
        return m_selected.size();
    }

    public ItemDescriptor[] getSelectedVolumesRowAt(int index)
    {
        return ((CandidateGroup.CandidateItem) m_selected.get(index)).getRow();
    }

    public ColumnDescriptor[] getSelectedVolumesRowStructure()
    {
        return m_selectedColumns;
    }

    public int[] getSelectedVolumesSelection()
    {
        return m_selectedSelection;
    }

    public void setSelectedVolumesSelection(int[] rows)
    {
        m_selectedSelection = rows == null ? new int[0] : rows;
    }

    // ---- bean

    /** The widget keeps its items itself; there is nothing to load or save. */
    public void loadFromStore() throws ConsoleException
    {
    }

    public void saveToStore() throws ConsoleException
    {
    }

    /** The available items of the current group, in order. */
    private List available()
    {
        List list = new ArrayList();
        if (m_current != null)
        {
            List items = m_current.getItems();
            for (int i = 0; i < items.size(); i++)
            {
                CandidateGroup.CandidateItem item = (CandidateGroup.CandidateItem) items.get(i);
                if (item.isAvailable())
                {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Keeps the selected table in the order of the items' groups' comparator, ties by key.
     */
    private void insertSelected(CandidateGroup.CandidateItem item)
    {
        int i = m_selected.size();
        while (i > 0 && before(item, (CandidateGroup.CandidateItem) m_selected.get(i - 1)))
        {
            i--;
        }
        m_selected.add(i, item);
    }

    private static boolean before(CandidateGroup.CandidateItem a, CandidateGroup.CandidateItem b)
    {
        int c = a.getGroup().compare(a, b);
        return c < 0 || (c == 0 && a.getKey().compareTo(b.getKey()) < 0);
    }

    /** Clears both selections and redraws both tables. */
    private void changed()
    {
        m_availableSelection = new int[0];
        m_selectedSelection = new int[0];
        refresh(m_availableElement);
        refresh(m_selectedElement);
    }

    private void refresh(String element)
    {
        if (m_utm != null)
        {
            m_utm.refreshElement(element);
        }
    }
}
