/* Stand-in for the console host's task registry: a plain stand-in of the host program. */
package com.tivoli.twg.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A registered console task: its ID, its parent task's ID (null for a top task), its title and,
 * for a task that opens something, the name of its task class. Tasks are kept in the order they
 * were registered.
 */
public class TWGTask
{
    private static final Map<String, TWGTask> s_tasks = new LinkedHashMap<String, TWGTask>();

    private final String m_id;
    private final String m_parent;
    private final String m_title;
    private final String m_taskClass;

    /**
     * Registers the task. A missing ID, an ID already registered or a parent that is not
     * registered throws TWGTaskCreationException.
     */
    protected TWGTask(String id, String parent, String title, String taskClass) throws TWGTaskCreationException
    {
        if (id == null || id.length() == 0)
        {
            throw new TWGTaskCreationException("Task definition has no id");
        }
        if (isTaskID(id))
        {
            throw new TWGTaskCreationException("Task " + id + " is already registered");
        }
        if (parent != null && !isTaskID(parent))
        {
            throw new TWGTaskCreationException("Task " + id + " names an unknown parent task " + parent);
        }
        m_id = id;
        m_parent = parent;
        m_title = title;
        m_taskClass = taskClass;
        s_tasks.put(id, this);
    }

    public static boolean isTaskID(String taskID)
    {
        return s_tasks.containsKey(taskID);
    }

    static TWGTask getTask(String taskID)
    {
        return s_tasks.get(taskID);
    }

    static List<TWGTask> getTasks()
    {
        return new ArrayList<TWGTask>(s_tasks.values());
    }

    static void clearTasks()
    {
        s_tasks.clear();
    }

    public String getTaskID()
    {
        return m_id;
    }

    public String getParentID()
    {
        return m_parent;
    }

    public String getTitle()
    {
        return m_title;
    }

    public String getTaskClassName()
    {
        return m_taskClass;
    }
}
