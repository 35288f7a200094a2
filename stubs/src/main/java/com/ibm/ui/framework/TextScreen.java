/*
 * Stand-in for the UI toolkit's renderer: the text screen. It keeps the stack of shown windows for the
 * run, carries out the user's commands on the window on top and prints that window.
 */
package com.ibm.ui.framework;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public final class TextScreen
{
    private static final List<UserTaskManager> s_windows = new ArrayList<UserTaskManager>();

    /** A command the screen refuses: printed as one error line. */
    private static final class Refused extends RuntimeException
    {
        Refused(String message)
        {
            super(message);
        }
    }

    private TextScreen()
    {
    }

    static void push(UserTaskManager window)
    {
        s_windows.remove(window);
        s_windows.add(window);
    }

    static void remove(UserTaskManager window)
    {
        s_windows.remove(window);
    }

    static boolean isShown(UserTaskManager window)
    {
        return s_windows.contains(window);
    }

    /** Forgets every window (for tests). */
    public static void reset()
    {
        s_windows.clear();
    }

    private static UserTaskManager top()
    {
        return s_windows.isEmpty() ? null : s_windows.get(s_windows.size() - 1);
    }

    /**
     * Carries out one user command on the window on top. 'show' does nothing itself: the window is
     * printed after every command. Returns false for an unknown verb.
     */
    public static boolean execute(String verb, String rest, PrintStream out)
    {
        String verbs = " show set select expand click next back tab answer close ";
        if (verb == null || verbs.indexOf(" " + verb + " ") < 0)
        {
            return false;
        }
        try
        {
            run(verb, rest == null ? "" : rest.trim());
        }
        catch (Refused r)
        {
            out.println("error: " + r.getMessage());
        }
        catch (RuntimeException e)
        {
            out.println("error: " + e);
            e.printStackTrace();
        }
        return true;
    }

    private static void run(String verb, String rest)
    {
        if (verb.equals("show"))
        {
            return;
        }
        UserTaskManager w = top();
        if (w == null)
        {
            throw new Refused("no window is shown");
        }
        int space = rest.indexOf(' ');
        String name = space < 0 ? rest : rest.substring(0, space);
        String arg = space < 0 ? "" : rest.substring(space + 1).trim();
        String type = w.getType();
        if (verb.equals("next") || verb.equals("back"))
        {
            if (!type.equals("wizard"))
            {
                throw new Refused("the window on top is not a wizard");
            }
            if (verb.equals("next") ? !w.next() : !w.back())
            {
                throw new Refused(verb.equals("next") ? "no page after this one" : "this is the first page");
            }
        }
        else if (verb.equals("tab"))
        {
            String[] tabs = w.getPages();
            for (int i = 0; i < tabs.length && type.equals("sheet"); i++)
            {
                if (tabs[i].equals(name) || tabs[i].endsWith("." + name) || name.equals(w.getCaptionText(tabs[i])))
                {
                    w.tab(i);
                    return;
                }
            }
            throw new Refused("no tab " + name);
        }
        else if (verb.equals("close"))
        {
            UserTaskManager.Element cancel = w.getCancel() == null ? null : w.find(w.getCancel(), false);
            if (cancel == null)
            {
                w.close();
            }
            else
            {
                press(w, cancel);
            }
        }
        else if (verb.equals("answer"))
        {
            if (!type.equals("msgbox"))
            {
                throw new Refused("no message box is shown");
            }
            press(w, usable(w, name, "button"));
        }
        else if (verb.equals("click"))
        {
            press(w, usable(w, name, "button"));
        }
        else if (verb.equals("set"))
        {
            set(w, usable(w, name, "text checkbox combo"), arg);
        }
        else if (verb.equals("select"))
        {
            select(w, usable(w, name, "table tree"), arg);
        }
        else
        {
            UserTaskManager.Element e = usable(w, name, "tree");
            NodeDescriptor node = UserTaskManager.node(e, arg);
            if (node == null || node.isLeaf() || e.m_bean == null)
            {
                throw new Refused("no node to open named " + arg);
            }
            w.openNode(e, node.getName());
        }
    }

    /** The element the user names: it must be on screen, enabled and of one of the kinds. */
    private static UserTaskManager.Element usable(UserTaskManager w, String name, String kinds)
    {
        UserTaskManager.Element e;
        try
        {
            e = w.find(name, true);
        }
        catch (IllegalArgumentException x)
        {
            throw new Refused(x.getMessage());
        }
        if (!w.isVisible(e))
        {
            throw new Refused(e.m_name + " is not shown");
        }
        if (!e.m_enabled)
        {
            throw new Refused(e.m_name + " is disabled");
        }
        if ((" " + kinds + " ").indexOf(" " + e.m_kind + " ") < 0)
        {
            throw new Refused(e.m_name + " is a " + e.m_kind);
        }
        return e;
    }

    private static void press(UserTaskManager w, UserTaskManager.Element e)
    {
        if (w.getType().equals("msgbox"))
        {
            w.close();
        }
        w.fireAction(e);
    }

    private static void set(UserTaskManager w, UserTaskManager.Element e, String text)
    {
        if (e.m_kind.equals("combo"))
        {
            int c = UserTaskManager.choice(e, text, true);
            if (c < 0 && (c = UserTaskManager.choice(e, text, false)) < 0)
            {
                throw new Refused("no choice " + text + " in " + e.m_name);
            }
            UserTaskManager.choose(e, e.m_choices[c].getName(), true);
        }
        else if (e.m_kind.equals("checkbox") && !text.equals("true") && !text.equals("false"))
        {
            throw new Refused("a checkbox takes true or false");
        }
        else
        {
            e.m_value = text;
        }
        e.m_hasValue = true;
        w.fireNotifyComplete(e);
    }

    private static void select(UserTaskManager w, UserTaskManager.Element e, String text)
    {
        if (e.m_kind.equals("table"))
        {
            String[] items = text.length() == 0 ? new String[0] : text.split("[,\\s]+");
            int[] rows = new int[items.length];
            for (int i = 0; i < items.length; i++)
            {
                try
                {
                    rows[i] = Integer.parseInt(items[i]);
                }
                catch (NumberFormatException x)
                {
                    throw new Refused("not a row number: " + items[i]);
                }
                if (rows[i] < 0 || rows[i] >= e.m_rows.length)
                {
                    throw new Refused("no row " + rows[i] + " in " + e.m_name);
                }
            }
            e.m_selection = rows;
        }
        else
        {
            String[] items = UserTaskManager.list(text);
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < items.length; i++)
            {
                NodeDescriptor node = UserTaskManager.node(e, items[i]);
                if (node == null)
                {
                    throw new Refused("no node " + items[i] + " in " + e.m_name);
                }
                names.add(node.getName());
            }
            e.m_selected.clear();
            e.m_selected.addAll(names);
        }
        e.m_hasValue = true;
        w.fireSelection(e);
    }

    /** Prints the window on top: caption, page or tabs, every shown element with its state. */
    public static void print(PrintStream out)
    {
        UserTaskManager w = top();
        if (w == null)
        {
            out.println("(no window)");
            return;
        }
        String image = w.getCaptionImageSrc(null);
        out.println("== " + w.getTitle() + " ==" + (image == null ? "" : " [" + image + "]"));
        if (w.getMessage() != null)
        {
            out.println(w.getMessage());
        }
        String[] pages = w.getPages();
        if (w.getType().equals("wizard") && pages.length > 0)
        {
            String page = pages[w.getCurrent()];
            out.println("-- page " + (w.getCurrent() + 1) + "/" + pages.length + ": " + w.getCaptionText(page)
                + " (" + page + ") --");
        }
        else if (pages.length > 0)
        {
            StringBuilder tabs = new StringBuilder("tabs:");
            for (int i = 0; i < pages.length; i++)
            {
                tabs.append(i == w.getCurrent() ? " [*" : " [").append(pages[i]).append(' ')
                    .append(w.getCaptionText(pages[i])).append(']');
            }
            out.println(tabs);
        }
        List<UserTaskManager.Element> elements = w.getElements();
        // the page's or tab's elements first, then the window's own (its buttons)
        for (int pass = 0; pass < 2; pass++)
        {
            for (int i = 0; i < elements.size(); i++)
            {
                UserTaskManager.Element e = elements.get(i);
                if (w.isVisible(e) && (pass == 1) == e.m_dataGroup.equals(w.getDataGroup()))
                {
                    print(out, e);
                }
            }
        }
    }

    private static void print(PrintStream out, UserTaskManager.Element e)
    {
        String off = e.m_enabled ? "" : " (disabled)";
        String value = e.m_value == null ? "" : e.m_value;
        if (e.m_kind.equals("button"))
        {
            out.println(e.m_name + " [" + e.m_label + "]" + off);
        }
        else if (e.m_kind.equals("label"))
        {
            out.println(e.m_name + ": " + value + off);
        }
        else if (e.m_kind.equals("table"))
        {
            out.println(e.m_name + " (table)  " + join(e.m_columns) + off);
            for (int r = 0; r < e.m_rows.length; r++)
            {
                String[] cells = new String[e.m_rows[r] == null ? 0 : e.m_rows[r].length];
                for (int c = 0; c < cells.length; c++)
                {
                    cells[c] = e.m_rows[r][c] == null ? "" : e.m_rows[r][c].getShownText();
                }
                boolean selected = false;
                for (int s = 0; s < e.m_selection.length; s++)
                {
                    selected |= e.m_selection[s] == r;
                }
                out.println((selected ? " * " : "   ") + r + "  " + join(cells));
            }
        }
        else if (e.m_kind.equals("tree"))
        {
            out.println(e.m_name + " (tree)" + off);
            List<NodeDescriptor> nodes = new ArrayList<NodeDescriptor>();
            List<Integer> depths = new ArrayList<Integer>();
            UserTaskManager.visible(e, e.m_top, nodes, depths);
            for (int n = 0; n < nodes.size(); n++)
            {
                NodeDescriptor node = nodes.get(n);
                StringBuilder line = new StringBuilder(e.m_selected.contains(node.getName()) ? " * " : "   ");
                for (int d = 0; d < depths.get(n).intValue(); d++)
                {
                    line.append("  ");
                }
                line.append(node.isLeaf() ? "  " : e.m_open.contains(node.getName()) ? "- " : "+ ");
                out.println(line + node.getTitle() + " (" + node.getName() + ")");
            }
        }
        else
        {
            out.println(e.m_name + " \"" + e.m_label + "\" = " + value + off);
            if (e.m_kind.equals("combo"))
            {
                StringBuilder line = new StringBuilder("    choices:");
                for (int c = 0; c < e.m_choices.length; c++)
                {
                    line.append(c == 0 ? " " : " | ").append(c == e.m_choice ? "*" : "")
                        .append(e.m_choices[c].getName()).append(" \"").append(e.m_choices[c].getTitle()).append('"');
                }
                out.println(line);
            }
        }
    }

    private static String join(String[] items)
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < items.length; i++)
        {
            b.append(i == 0 ? "" : " | ").append(items[i]);
        }
        return b.toString();
    }
}
