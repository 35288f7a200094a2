/*
 * Stand-in for the UI toolkit's UserTaskManager: text-mode toolkit. One window (panel, wizard, property
 * sheet or message box) built from a panel-definition properties file, with its screen values kept apart
 * from the data beans, bean binding by reflection, and events to the registered listeners.
 */
package com.ibm.ui.framework;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class UserTaskManager
{
    /** One element of the window and its screen state. */
    static final class Element
    {
        String m_name;
        String m_dataGroup;
        String m_kind;
        String m_property;
        String m_label;
        String m_command;
        String m_showGroup;
        boolean m_enabled;
        boolean m_shown;
        Object m_bean;
        /** True once the screen holds a value (read from the bean or given). */
        boolean m_hasValue;
        String m_value;
        ValueDescriptor[] m_choices = new ValueDescriptor[0];
        /** Combo: the choice (name) on screen while the bean's selection names none, as a radio group's preset button. */
        String m_preset;
        int m_choice = -1;
        ItemDescriptor[][] m_rows = new ItemDescriptor[0][];
        String[] m_columns = new String[0];
        int[] m_selection = new int[0];
        NodeDescriptor[] m_top = new NodeDescriptor[0];
        Map<String, NodeDescriptor[]> m_children = new HashMap<String, NodeDescriptor[]>();
        Set<String> m_open = new HashSet<String>();
        List<String> m_selected = new ArrayList<String>();
    }

    private final Properties m_def = new Properties();
    private final String m_dataGroup;
    private final String m_type;
    private final Object[] m_data;
    private final String[] m_pages;
    private final List<Element> m_elements = new ArrayList<Element>();
    private final Map<String, String> m_captions = new HashMap<String, String>();
    private final Map<String, String> m_images = new HashMap<String, String>();
    private final List<Integer> m_history = new ArrayList<Integer>();
    private final List<TaskActionListener> m_actionListeners = new ArrayList<TaskActionListener>();
    private final List<TaskSelectionListener> m_selectionListeners = new ArrayList<TaskSelectionListener>();
    private final List<TaskNotifyCompleteListener> m_notifyListeners = new ArrayList<TaskNotifyCompleteListener>();
    private String m_cancel;
    private String m_message;
    private StateMachine m_machine;
    private int m_current;
    private boolean m_read;

    /**
     * This stub reads the panel definition from a .properties resource found by the class loader.
     * The toolkit's UserTaskManager reads its panels from PDML definitions instead.
     */
    public UserTaskManager(String definitionResource, String dataGroupName, Object[] dataObjects)
    {
        String path = definitionResource.replace('.', '/') + ".properties";
        InputStream in = UserTaskManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null)
        {
            throw new IllegalArgumentException("no panel definition " + path);
        }
        try
        {
            m_def.load(in);
            in.close();
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("cannot read panel definition " + path + ": " + e);
        }
        if (!hasGroup(dataGroupName))
        {
            throw new IllegalArgumentException("no data group " + dataGroupName + " in " + path);
        }
        m_dataGroup = dataGroupName;
        m_data = dataObjects == null ? new Object[0] : dataObjects;
        m_type = m_def.getProperty(dataGroupName + ".type", "panel").trim();
        m_pages = list(m_def.getProperty(dataGroupName + ("sheet".equals(m_type) ? ".tabs" : ".pages")));
        boolean container = "wizard".equals(m_type) || "sheet".equals(m_type);
        String own = m_def.getProperty(dataGroupName + ".elements");
        addElements(dataGroupName, own == null && container ? "Buttons.COMMIT,Buttons.CANCEL" : own, false);
        for (int i = 0; i < m_pages.length; i++)
        {
            if (!hasGroup(m_pages[i]))
            {
                throw new IllegalArgumentException("no data group " + m_pages[i] + " in " + path);
            }
            addElements(m_pages[i], m_def.getProperty(m_pages[i] + ".elements"), true);
        }
        m_cancel = m_def.getProperty(dataGroupName + ".cancel");
        if (m_cancel == null && find("Buttons.CANCEL", false) != null)
        {
            m_cancel = "Buttons.CANCEL";
        }
    }

    private boolean hasGroup(String name)
    {
        for (Object key : m_def.keySet())
        {
            if (((String) key).startsWith(name + "."))
            {
                return true;
            }
        }
        return false;
    }

    static String[] list(String text)
    {
        if (text == null || text.trim().length() == 0)
        {
            return new String[0];
        }
        String[] items = text.split(",");
        for (int i = 0; i < items.length; i++)
        {
            items[i] = items[i].trim();
        }
        return items;
    }

    private void addElements(String group, String names, boolean page)
    {
        m_captions.put(group, m_def.getProperty(group + ".caption", group));
        m_images.put(group, m_def.getProperty(group + ".image"));
        String[] listed = list(names);
        boolean ownButtons = !page && !"panel".equals(m_type);
        for (int i = 0; i < listed.length; i++)
        {
            String key = group + "." + listed[i] + ".";
            Element e = new Element();
            e.m_name = page ? group + "." + listed[i] : listed[i];
            e.m_dataGroup = group;
            e.m_kind = m_def.getProperty(key + "kind", ownButtons ? "button" : "text").trim();
            e.m_property = m_def.getProperty(key + "property", listed[i].substring(listed[i].lastIndexOf('.') + 1)).trim();
            String label = listed[i];
            if (listed[i].equals("Buttons.COMMIT"))
            {
                label = "sheet".equals(m_type) ? "OK" : "Finish";
            }
            else if (listed[i].equals("Buttons.CANCEL"))
            {
                label = "Cancel";
            }
            e.m_label = m_def.getProperty(key + "label", label);
            e.m_command = m_def.getProperty(key + "command", e.m_name).trim();
            e.m_showGroup = m_def.getProperty(key + "group");
            e.m_enabled = !"false".equals(m_def.getProperty(key + "enabled", "true").trim());
            e.m_shown = !"false".equals(m_def.getProperty(key + "shown", "true").trim());
            if (e.m_kind.equals("label"))
            {
                e.m_value = e.m_label;
                e.m_hasValue = true;
            }
            e.m_columns = list(m_def.getProperty(key + "columns"));
            e.m_preset = m_def.getProperty(key + "selected");
            String[] choices = list(m_def.getProperty(key + "choices"));
            e.m_choices = new ValueDescriptor[choices.length];
            for (int c = 0; c < choices.length; c++)
            {
                int colon = choices[c].indexOf(':');
                e.m_choices[c] = colon < 0 ? new ValueDescriptor(choices[c], choices[c])
                    : new ValueDescriptor(choices[c].substring(0, colon), choices[c].substring(colon + 1));
            }
            e.m_bean = findBean(e);
            m_elements.add(e);
        }
    }

    /** The first data object with the getter that marks the element's property. */
    private Object findBean(Element e)
    {
        String p = e.m_property;
        String[] getters;
        if (e.m_kind.equals("table"))
        {
            getters = new String[] { "get" + p + "RowCount" };
        }
        else if (e.m_kind.equals("tree"))
        {
            getters = new String[] { "get" + p + "Children" };
        }
        else if (e.m_kind.equals("combo"))
        {
            getters = new String[] { "get" + p + "List", "get" + p, "get" + p + "Selection" };
        }
        else if (e.m_kind.equals("button"))
        {
            return null;
        }
        else
        {
            getters = new String[] { "get" + p };
        }
        for (int i = 0; i < m_data.length; i++)
        {
            for (int g = 0; g < getters.length; g++)
            {
                if (m_data[i] != null && method(m_data[i], getters[g], 0) != null)
                {
                    return m_data[i];
                }
            }
        }
        return null;
    }

    private static Method method(Object bean, String name, int args)
    {
        Method[] all = bean.getClass().getMethods();
        for (int i = 0; i < all.length; i++)
        {
            if (all[i].getName().equals(name) && all[i].getParameterTypes().length == args)
            {
                return all[i];
            }
        }
        return null;
    }

    private static Object call(Object bean, Method m, Object[] args)
    {
        try
        {
            m.setAccessible(true);
            return m.invoke(bean, args);
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            throw new IllegalStateException(m.getName() + " failed: " + t, t);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException("cannot call " + m.getName() + ": " + e);
        }
    }

    /** Calls bean method name with args when the bound bean has it; answers null otherwise. */
    private static Object call(Element e, String name, Object[] args)
    {
        Method m = method(e.m_bean, name, args.length);
        return m == null ? null : call(e.m_bean, m, args);
    }

    private static boolean has(Element e, String name, int args)
    {
        return method(e.m_bean, name, args) != null;
    }

    // ---- element lookup ----

    /** The element of that exact full name, else the one whose full name ends with "." + name. */
    Element find(String name, boolean required)
    {
        Element found = null;
        int count = 0;
        for (int i = 0; i < m_elements.size(); i++)
        {
            Element e = m_elements.get(i);
            if (e.m_name.equals(name))
            {
                return e;
            }
            if (e.m_name.endsWith("." + name))
            {
                found = e;
                count++;
            }
        }
        if (count == 1)
        {
            return found;
        }
        if (required)
        {
            throw new IllegalArgumentException((count == 0 ? "no element " : "several elements named ") + name
                + " in " + m_dataGroup);
        }
        return null;
    }

    private Element find(String name)
    {
        return find(name, true);
    }

    private String group(String dataGroupName)
    {
        String group = dataGroupName == null ? m_dataGroup : dataGroupName;
        if (!m_captions.containsKey(group))
        {
            throw new IllegalArgumentException("no data group " + group + " in " + m_dataGroup);
        }
        return group;
    }

    // ---- refresh: bean to screen ----

    public void refreshElement(String elementName)
    {
        refresh(find(elementName));
    }

    public void refreshAllElements()
    {
        for (int i = 0; i < m_elements.size(); i++)
        {
            refresh(m_elements.get(i));
        }
    }

    private void refresh(Element e)
    {
        if (e.m_bean == null)
        {
            return;
        }
        String p = e.m_property;
        if (e.m_kind.equals("table"))
        {
            int count = ((Integer) call(e, "get" + p + "RowCount", new Object[0])).intValue();
            e.m_rows = new ItemDescriptor[count][];
            for (int r = 0; r < count; r++)
            {
                e.m_rows[r] = (ItemDescriptor[]) call(e, "get" + p + "RowAt", new Object[] { Integer.valueOf(r) });
            }
            ColumnDescriptor[] cols = (ColumnDescriptor[]) call(e, "get" + p + "RowStructure", new Object[0]);
            if (cols != null && cols.length > 0)
            {
                e.m_columns = new String[cols.length];
                for (int c = 0; c < cols.length; c++)
                {
                    e.m_columns[c] = cols[c].getTitle();
                }
            }
            e.m_selection = rows(e, (int[]) call(e, "get" + p + "Selection", new Object[0]));
        }
        else if (e.m_kind.equals("tree"))
        {
            e.m_children.clear();
            call(e, "set" + p + "TreeParent", new Object[] { null });
            e.m_top = nodes((NodeDescriptor[]) call(e, "get" + p + "Children", new Object[0]));
            openNodes(e, e.m_top);
            NodeDescriptor[] sel = (NodeDescriptor[]) call(e, "get" + p + "Selection", new Object[0]);
            e.m_selected.clear();
            for (int i = 0; sel != null && i < sel.length; i++)
            {
                e.m_selected.add(sel[i].getName());
            }
        }
        else if (e.m_kind.equals("combo"))
        {
            if (has(e, "get" + p + "List", 0))
            {
                ValueDescriptor[] list = (ValueDescriptor[]) call(e, "get" + p + "List", new Object[0]);
                e.m_choices = list == null ? new ValueDescriptor[0] : list;
            }
            if (has(e, "get" + p, 0))
            {
                Object v = call(e, "get" + p, new Object[0]);
                choose(e, v == null ? null : String.valueOf(v), false);
            }
            else if (has(e, "get" + p + "Selection", 0))
            {
                String[] names = (String[]) call(e, "get" + p + "Selection", new Object[0]);
                choose(e, names == null || names.length == 0 ? e.m_preset : names[0], true);
            }
        }
        else
        {
            Object v = call(e, "get" + p, new Object[0]);
            e.m_value = v == null ? "" : String.valueOf(v);
        }
        e.m_hasValue = true;
    }

    private static int[] rows(Element e, int[] wanted)
    {
        int n = 0;
        int[] kept = new int[wanted == null ? 0 : wanted.length];
        for (int i = 0; i < kept.length; i++)
        {
            if (wanted[i] >= 0 && wanted[i] < e.m_rows.length)
            {
                kept[n++] = wanted[i];
            }
        }
        int[] result = new int[n];
        System.arraycopy(kept, 0, result, 0, n);
        return result;
    }

    private static NodeDescriptor[] nodes(NodeDescriptor[] nodes)
    {
        return nodes == null ? new NodeDescriptor[0] : nodes;
    }

    private void openNodes(Element e, NodeDescriptor[] nodes)
    {
        for (int i = 0; i < nodes.length; i++)
        {
            String name = nodes[i].getName();
            if (!nodes[i].isLeaf() && (e.m_open.contains(name) || nodes[i].isExpandRequested()))
            {
                e.m_open.add(name);
                openNode(e, name);
            }
        }
    }

    /** Reads the children of an open node from the bean. */
    void openNode(Element e, String name)
    {
        call(e, "set" + e.m_property + "TreeParent", new Object[] { name });
        NodeDescriptor[] children = nodes((NodeDescriptor[]) call(e, "get" + e.m_property + "Children", new Object[0]));
        e.m_children.put(name, children);
        e.m_open.add(name);
        openNodes(e, children);
    }

    /** Index of the choice with that title (or name when byName), -1 when none. */
    static int choice(Element e, String text, boolean byName)
    {
        for (int i = 0; text != null && i < e.m_choices.length; i++)
        {
            if (text.equals(byName ? e.m_choices[i].getName() : e.m_choices[i].getTitle()))
            {
                return i;
            }
        }
        return -1;
    }

    /** Puts the choice with that title (or name when byName) on screen; an unknown one is kept as plain text. */
    static boolean choose(Element e, String text, boolean byName)
    {
        e.m_choice = choice(e, text, byName);
        e.m_value = e.m_choice < 0 ? text : e.m_choices[e.m_choice].getTitle();
        return e.m_choice >= 0;
    }

    // ---- store: screen to bean ----

    public void storeElement(String elementName)
    {
        store(find(elementName));
    }

    public void storeAllElements()
    {
        for (int i = 0; i < m_elements.size(); i++)
        {
            store(m_elements.get(i));
        }
    }

    private void store(Element e)
    {
        if (e.m_bean == null || !e.m_hasValue)
        {
            return;
        }
        String p = e.m_property;
        if (e.m_kind.equals("table"))
        {
            call(e, "set" + p + "Selection", new Object[] { e.m_selection.clone() });
        }
        else if (e.m_kind.equals("tree"))
        {
            List<NodeDescriptor> sel = new ArrayList<NodeDescriptor>();
            for (int i = 0; i < e.m_selected.size(); i++)
            {
                NodeDescriptor n = node(e, e.m_selected.get(i));
                if (n != null)
                {
                    sel.add(n);
                }
            }
            call(e, "set" + p + "Selection", new Object[] { sel.toArray(new NodeDescriptor[sel.size()]) });
        }
        else if (e.m_kind.equals("combo") && !has(e, "set" + p, 1))
        {
            String[] names = e.m_choice < 0 ? new String[0] : new String[] { e.m_choices[e.m_choice].getName() };
            call(e, "set" + p + "Selection", new Object[] { names });
        }
        else if (!e.m_kind.equals("label"))
        {
            Method m = method(e.m_bean, "set" + p, 1);
            if (m != null && e.m_value != null)
            {
                Class<?> type = m.getParameterTypes()[0];
                Object v = e.m_value;
                if (type == boolean.class || type == Boolean.class)
                {
                    v = Boolean.valueOf(e.m_value.trim());
                }
                else if (type == int.class || type == Integer.class)
                {
                    v = Integer.valueOf(e.m_value.trim());
                }
                call(e.m_bean, m, new Object[] { v });
            }
        }
    }

    /** The tree node of that name (or, failing that, of that title) now on screen. */
    static NodeDescriptor node(Element e, String name)
    {
        List<NodeDescriptor> all = new ArrayList<NodeDescriptor>();
        visible(e, e.m_top, all, null);
        NodeDescriptor byTitle = null;
        int titles = 0;
        for (int i = 0; i < all.size(); i++)
        {
            if (all.get(i).getName().equals(name))
            {
                return all.get(i);
            }
            if (name.equals(all.get(i).getTitle()))
            {
                byTitle = all.get(i);
                titles++;
            }
        }
        return titles == 1 ? byTitle : null;
    }

    /** Collects the nodes on screen in order; depths gets each node's depth when given. */
    static void visible(Element e, NodeDescriptor[] nodes, List<NodeDescriptor> all, List<Integer> depths)
    {
        visible(e, nodes, all, depths, 0);
    }

    private static void visible(Element e, NodeDescriptor[] nodes, List<NodeDescriptor> all, List<Integer> depths,
        int level)
    {
        for (int i = 0; i < nodes.length; i++)
        {
            all.add(nodes[i]);
            if (depths != null)
            {
                depths.add(Integer.valueOf(level));
            }
            NodeDescriptor[] children = e.m_children.get(nodes[i].getName());
            if (children != null && e.m_open.contains(nodes[i].getName()))
            {
                visible(e, children, all, depths, level + 1);
            }
        }
    }

    // ---- screen values ----

    public Object[] getDataObjects()
    {
        return m_data;
    }

    public String getValue(String elementName)
    {
        Element e = find(elementName);
        return e.m_value == null ? "" : e.m_value;
    }

    public void setValue(String elementName, String value)
    {
        Element e = find(elementName);
        if (e.m_kind.equals("combo"))
        {
            if (!choose(e, value, false))
            {
                choose(e, value, true);
            }
        }
        else
        {
            e.m_value = value;
        }
        e.m_hasValue = true;
    }

    public int[] getSelectedRows(String tableElementName)
    {
        return find(tableElementName).m_selection.clone();
    }

    public void setSelectedRows(String tableElementName, int[] rows)
    {
        Element e = find(tableElementName);
        e.m_selection = rows(e, rows);
        e.m_hasValue = true;
    }

    /** The names of the chosen entries: a combo's choice, a tree's selected nodes. */
    public String[] getSelectedElementNames(String elementName)
    {
        Element e = find(elementName);
        if (e.m_kind.equals("tree"))
        {
            return e.m_selected.toArray(new String[e.m_selected.size()]);
        }
        return e.m_choice < 0 ? new String[0] : new String[] { e.m_choices[e.m_choice].getName() };
    }

    public void setEnabled(String elementName, boolean enabled)
    {
        find(elementName).m_enabled = enabled;
    }

    /** An element; a page or tab (brought forward); or every element of a definition 'group'. */
    public void setShown(String name, boolean shown)
    {
        Element e = find(name, false);
        if (e != null)
        {
            e.m_shown = shown;
            return;
        }
        for (int i = 0; i < m_pages.length; i++)
        {
            if (m_pages[i].equals(name))
            {
                if (shown)
                {
                    m_current = i;
                }
                return;
            }
        }
        boolean any = false;
        for (int i = 0; i < m_elements.size(); i++)
        {
            if (name.equals(m_elements.get(i).m_showGroup))
            {
                m_elements.get(i).m_shown = shown;
                any = true;
            }
        }
        if (!any)
        {
            throw new IllegalArgumentException("no element, page or group " + name + " in " + m_dataGroup);
        }
    }

    public String getCaptionText(String dataGroupName)
    {
        return m_captions.get(group(dataGroupName));
    }

    public void setCaptionText(String dataGroupName, String text)
    {
        m_captions.put(group(dataGroupName), text);
    }

    public String getCaptionImageSrc(String dataGroupName)
    {
        return m_images.get(group(dataGroupName));
    }

    public void setCaptionImageSrc(String dataGroupName, String imageResourcePath)
    {
        m_images.put(group(dataGroupName), imageResourcePath);
    }

    public String getTitle()
    {
        return m_captions.get(m_dataGroup);
    }

    public void setMessage(String text)
    {
        m_message = text;
    }

    // ---- window ----

    public void addTaskActionListener(TaskActionListener l)
    {
        m_actionListeners.add(l);
    }

    public void addTaskSelectionListener(TaskSelectionListener l)
    {
        m_selectionListeners.add(l);
    }

    public void addTaskNotifyCompleteListener(TaskNotifyCompleteListener l)
    {
        m_notifyListeners.add(l);
    }

    public void setStateMachine(StateMachine m)
    {
        m_machine = m;
    }

    /** Shows the window on top; the first show reads the beans (and tells a wizard its first page). */
    public void invoke()
    {
        // In this stub, showing a window only puts it on the text screen's stack and returns. The
        // toolkit's UserTaskManager displays a graphical window.
        if (!m_read)
        {
            m_read = true;
            refreshAllElements();
            if ("wizard".equals(m_type) && m_pages.length > 0)
            {
                showPage(0);
            }
        }
        TextScreen.push(this);
    }

    public void close()
    {
        TextScreen.remove(this);
    }

    public boolean isInvoked()
    {
        return TextScreen.isShown(this);
    }

    // ---- what the text screen reads and does ----

    String getType()
    {
        return m_type;
    }

    String getDataGroup()
    {
        return m_dataGroup;
    }

    String getMessage()
    {
        return m_message;
    }

    String[] getPages()
    {
        return m_pages;
    }

    int getCurrent()
    {
        return m_current;
    }

    String getCancel()
    {
        return m_cancel;
    }

    List<Element> getElements()
    {
        return m_elements;
    }

    /** True when the user can see and use the element now. */
    boolean isVisible(Element e)
    {
        return e.m_shown && (e.m_dataGroup.equals(m_dataGroup)
            || (m_pages.length > 0 && e.m_dataGroup.equals(m_pages[m_current])));
    }

    private void showPage(int index)
    {
        if (m_machine != null)
        {
            m_machine.getGroupPosition(index);
        }
        m_current = index;
    }

    /** Stores the page on screen and moves to the page the state machine names; false past the last page. */
    boolean next()
    {
        if (m_pages.length == 0)
        {
            return false;
        }
        for (int i = 0; i < m_elements.size(); i++)
        {
            if (m_elements.get(i).m_dataGroup.equals(m_pages[m_current]))
            {
                store(m_elements.get(i));
            }
        }
        int from = m_current;
        int to = m_machine != null ? m_machine.getNextGroup(from) : from + 1;
        if (to == from)
        {
            return true;
        }
        if (to < 0 || to >= m_pages.length)
        {
            return false;
        }
        m_history.add(Integer.valueOf(from));
        showPage(to);
        return true;
    }

    /** Returns to the page shown before; false on the first page. */
    boolean back()
    {
        if (m_history.isEmpty())
        {
            return false;
        }
        showPage(m_history.remove(m_history.size() - 1).intValue());
        return true;
    }

    void tab(int index)
    {
        m_current = index;
    }

    void fireAction(Element e)
    {
        TaskActionEvent event = new TaskActionEvent(this, e.m_name, e.m_command);
        List<TaskActionListener> ls = new ArrayList<TaskActionListener>(m_actionListeners);
        for (int i = 0; i < ls.size(); i++)
        {
            ls.get(i).actionPerformed(event);
        }
    }

    void fireSelection(Element e)
    {
        TaskSelectionEvent event = new TaskSelectionEvent(this, e.m_name);
        List<TaskSelectionListener> ls = new ArrayList<TaskSelectionListener>(m_selectionListeners);
        for (int i = 0; i < ls.size(); i++)
        {
            ls.get(i).selectionChanged(event);
        }
    }

    void fireNotifyComplete(Element e)
    {
        TaskNotifyCompleteEvent event = new TaskNotifyCompleteEvent(this, e.m_name, e.m_value);
        List<TaskNotifyCompleteListener> ls = new ArrayList<TaskNotifyCompleteListener>(m_notifyListeners);
        for (int i = 0; i < ls.size(); i++)
        {
            ls.get(i).taskCompleted(event);
        }
    }
}
