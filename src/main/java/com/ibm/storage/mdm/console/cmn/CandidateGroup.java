package com.ibm.storage.mdm.console.cmn;

import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A group of candidate items (e.g. the volumes of one LSS) for a CandidateItemsWidgetBean. The
 * items are kept in the order of the comparator applied to their keys; items whose keys compare
 * equal keep the order they were added in.
 */
public class CandidateGroup
{
    private final ColumnDescriptor[] m_availableColumns;
    private final ColumnDescriptor[] m_selectedColumns;
    private final Comparator m_comparator;
    private final List m_items = new ArrayList();

    public CandidateGroup(ColumnDescriptor[] availableColumns, ColumnDescriptor[] selectedColumns,
        Comparator comparator)
    {
        m_availableColumns = availableColumns;
        m_selectedColumns = selectedColumns;
        m_comparator = comparator;
    }

    public ColumnDescriptor[] getAvailableColumnDescriptors()
    {
        return m_availableColumns;
    }

    public ColumnDescriptor[] getSelectedColumnDescriptors()
    {
        return m_selectedColumns;
    }

    /**
     * Adds the item to this group, which becomes its home: while available, it is listed when
     * this group is the widget's current group.
     */
    public void addItem(CandidateItem item)
    {
        item.m_group = this;
        int i = m_items.size();
        while (i > 0 && compare((CandidateItem) m_items.get(i - 1), item) > 0)
        {
            i--;
        }
        m_items.add(i, item);
    }

    /** The items of the group, in order. */
    List getItems()
    {
        return m_items;
    }

    int compare(CandidateItem a, CandidateItem b)
    {
        return m_comparator == null ? a.m_key.compareTo(b.m_key) : m_comparator.compare(a.m_key, b.m_key);
    }

    /**
     * One candidate: a key, its table row and the object it stands for. An available item is
     * listed in the available table of its group; the others are in the selected table.
     */
    public static class CandidateItem
    {
        private CandidateGroup m_group;
        private final String m_key;
        private final ItemDescriptor[] m_row;
        private boolean m_available;
        private Object m_object;

        /**
         * @param owner the group that made the item
         * @param group the item's home group, null for the owner until addItem places it
         * @param key the item's key, e.g. "device:lss:volume"
         * @param row the item's table row
         * @param available true for a candidate, false for an item that is already selected
         * @param type the kind of item as its maker counts them (the widget does not use it)
         */
        public CandidateItem(CandidateGroup owner, CandidateGroup group, String key, ItemDescriptor[] row,
            boolean available, int type)
        {
            m_group = group != null ? group : owner;
            m_key = key;
            m_row = row;
            m_available = available;
        }

        public void setObject(Object object)
        {
            m_object = object;
        }

        public Object getObject()
        {
            return m_object;
        }

        String getKey()
        {
            return m_key;
        }

        ItemDescriptor[] getRow()
        {
            return m_row;
        }

        CandidateGroup getGroup()
        {
            return m_group;
        }

        boolean isAvailable()
        {
            return m_available;
        }

        void setAvailable(boolean available)
        {
            m_available = available;
        }
    }
}
