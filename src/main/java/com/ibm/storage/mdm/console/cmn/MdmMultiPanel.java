package com.ibm.storage.mdm.console.cmn;

import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;

/**
 * A panel made of one data group of a panel definition and its data beans, shown through its own
 * task manager. It opens sub-panels and message boxes, and hands the task manager's events to
 * its handlers:
 * <ul>
 * <li>a selection to utmSelectionHandler, for the elements of listSelectableNames() only;</li>
 * <li>a new value to utmNotifyCompleteHandler, for the elements of listNotifyCompleteNames()
 * only;</li>
 * <li>the button Buttons.CANCEL to utmCancelHandler (by default: close);</li>
 * <li>the button Buttons.COMMIT to utmCommitHandler when the panel's class overrides it; otherwise
 * to utmActionHandler, and when that neither closed the panel nor opened a window, to the
 * default commit (saveToStore on each bean, then close);</li>
 * <li>every other button to utmActionHandler.</li>
 * </ul>
 * A panel class that implements StateMachine is a wizard: its task manager asks it for the pages.
 */
public abstract class MdmMultiPanel extends MdmPanel
{
    private static final String COMMIT = "Buttons.COMMIT";
    private static final String CANCEL = "Buttons.CANCEL";

    /** Panels and message boxes shown so far; tells whether a handler opened a window. */
    static int s_windowsOpened;

    protected MdmUserTaskManager m_utm;
    protected MdmPkg m_pkg;
    private String m_dataGroup;
    private MdmPanelBean[] m_beans = new MdmPanelBean[0];
    private boolean m_loaded;
    private MdmMultiPanel m_parent;
    private UserTaskManager m_parentUtm;

    /**
     * A panel without definition yet; getSubPanel gives it one.
     */
    public MdmMultiPanel()
    {
    }

    /**
     * @param definitionResource the panel definition, e.g. "a.b.auiml.Name" for a/b/auiml/Name.properties
     * @param dataGroupName the data group of the definition to show
     * @param bean the panel's data bean
     */
    public MdmMultiPanel(String definitionResource, String dataGroupName, MdmPanelBean bean)
    {
        setUp(definitionResource, dataGroupName, new MdmPanelBean[] { bean });
    }

    private void setUp(String definitionResource, String dataGroupName, MdmPanelBean[] beans)
    {
        m_dataGroup = dataGroupName;
        m_beans = beans;
        m_utm = new MdmUserTaskManager(definitionResource, dataGroupName, beans);
        Listener listener = new Listener();
        m_utm.addTaskActionListener(listener);
        m_utm.addTaskSelectionListener(listener);
        m_utm.addTaskNotifyCompleteListener(listener);
        if (this instanceof StateMachine)
        {
            m_utm.setStateMachine((StateMachine) this);
        }
    }

    /** The first data bean, or null without beans. */
    public MdmPanelBean getBean()
    {
        return m_beans.length == 0 ? null : m_beans[0];
    }

    /** The panel's task manager; fails while the panel has no definition. */
    public MdmUserTaskManager getUtm() throws ConsoleException
    {
        if (m_utm == null)
        {
            throw new ConsoleException("MDM_NO_PANEL", new String[] { getClass().getName() });
        }
        return m_utm;
    }

    /** The panel's task manager, null while the panel has no definition. */
    public UserTaskManager getCurrentUtm()
    {
        return m_utm;
    }

    /** The task manager of the panel that opened this one. */
    public UserTaskManager getParentUtm()
    {
        return m_parentUtm;
    }

    /** The panel that opened this one, null for a task's panel. */
    public MdmPanel getParentPanel()
    {
        return m_parent;
    }

    /**
     * Makes a sub-panel: an instance of panelClass (by its no-arg constructor) showing the data
     * group of the definition with the beans, with this panel as its parent. It is shown by
     * showSubPanel.
     *
     * @param label what opens it, for the log
     * @param unused not used (callers pass null)
     */
    public MdmMultiPanel getSubPanel(String definitionResource, String dataGroupName, String label,
        Class panelClass, Object unused, MdmPanelBean[] beans)
    {
        MdmMultiPanel panel;
        try
        {
            panel = (MdmMultiPanel) panelClass.getDeclaredConstructor().newInstance();
        }
        catch (InvocationTargetException e)
        {
            if (e.getCause() instanceof RuntimeException)
            {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("cannot create " + panelClass.getName(), e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("cannot create " + panelClass.getName(), e);
        }
        panel.setUp(definitionResource, dataGroupName, beans);
        panel.m_parent = this;
        panel.m_parentUtm = m_utm;
        ConsoleLog.logDebug(getPackage().getLogId(), this, "getSubPanel", label + ": " + dataGroupName);
        return panel;
    }

    public MdmMultiPanel getSubPanel(String definitionResource, String dataGroupName, String label,
        Class panelClass, Object unused, MdmPanelBean bean)
    {
        return getSubPanel(definitionResource, dataGroupName, label, panelClass, unused,
            new MdmPanelBean[] { bean });
    }

    /**
     * Shows the sub-panel on top, over the panel of parentUtm.
     */
    public void showSubPanel(MdmMultiPanel panel, UserTaskManager parentUtm) throws ConsoleException
    {
        panel.m_parentUtm = parentUtm;
        panel.show();
    }

    void showFrame(Dimension size) throws ConsoleException
    {
        getUtm();
        String title = getFrameTitle();
        String icon = getFrameIcon();
        if (title != null && title.length() > 0)
        {
            m_utm.setCaptionText(m_dataGroup, title);
        }
        if (icon != null && icon.length() > 0)
        {
            m_utm.setCaptionImageSrc(m_dataGroup, icon);
        }
        ConsoleLog.logDebug(getPackage().getLogId(), this, "showFrame", size.width + "x" + size.height);
        show();
    }

    /**
     * Loads the beans from the store before the first show, then shows the panel on top.
     */
    private void show() throws ConsoleException
    {
        getUtm();
        if (!m_loaded)
        {
            for (int i = 0; i < m_beans.length; i++)
            {
                m_beans[i].loadFromStore();
            }
            m_loaded = true;
        }
        m_utm.invoke();
        s_windowsOpened++;
    }

    public void closePanelByCommit()
    {
        close();
    }

    public void closePanelByCancel()
    {
        close();
    }

    private void close()
    {
        if (m_utm != null && m_utm.isInvoked())
        {
            m_utm.close();
        }
    }

    /**
     * The default commit: saves every bean to the store, then closes the panel. A failure is
     * shown and leaves the panel open.
     */
    public void utmCommitHandler(TaskActionEvent event)
    {
        try
        {
            for (int i = 0; i < m_beans.length; i++)
            {
                m_beans[i].saveToStore();
            }
            closePanelByCommit();
        }
        catch (ConsoleException e)
        {
            e.getMsgBox(this).invoke();
        }
    }

    /** The default cancel: closes the panel. */
    public void utmCancelHandler(TaskActionEvent event)
    {
        closePanelByCancel();
    }

    /** The elements whose selection changes reach utmSelectionHandler. */
    protected String[] listSelectableNames()
    {
        return new String[0];
    }

    /** The elements whose new values reach utmNotifyCompleteHandler. */
    protected String[] listNotifyCompleteNames()
    {
        return new String[0];
    }

    /** A two-button message box (see ConsoleMsgBoxPanel for its form). */
    public ConsoleMsgBoxPanel createMsgBox(ButtonCmdInfo ok, ButtonCmdInfo cancel)
    {
        return new ConsoleMsgBoxPanel(getPackage(), null, ok, cancel, -1);
    }

    /** The error box of the exception. */
    public ConsoleMsgBoxPanel createMsgBox(ConsoleException e)
    {
        return e.getMsgBox(this);
    }

    /** The caption image of the panel's data group. */
    public String getFrameIcon()
    {
        return m_utm == null ? null : m_utm.getCaptionImageSrc(m_dataGroup);
    }

    /** The caption text of the panel's data group. */
    public String getFrameTitle()
    {
        return m_utm == null ? "" : m_utm.getCaptionText(m_dataGroup);
    }

    private void commitPressed(TaskActionEvent event)
    {
        boolean own;
        try
        {
            own = getClass().getMethod("utmCommitHandler", TaskActionEvent.class).getDeclaringClass()
                != MdmMultiPanel.class;
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalStateException(e);
        }
        if (own)
        {
            utmCommitHandler(event);
            return;
        }
        int opened = s_windowsOpened;
        utmActionHandler(event);
        if (m_utm.isInvoked() && opened == s_windowsOpened)
        {
            utmCommitHandler(event);
        }
    }

    private static boolean named(String[] names, String element)
    {
        for (int i = 0; names != null && i < names.length; i++)
        {
            if (element.equals(names[i]) || element.endsWith("." + names[i]))
            {
                return true;
            }
        }
        return false;
    }

    private class Listener implements TaskActionListener, TaskSelectionListener, TaskNotifyCompleteListener
    {
        public void actionPerformed(TaskActionEvent event)
        {
            if (CANCEL.equals(event.getElementName()))
            {
                utmCancelHandler(event);
            }
            else if (COMMIT.equals(event.getElementName()))
            {
                commitPressed(event);
            }
            else
            {
                utmActionHandler(event);
            }
        }

        public void selectionChanged(TaskSelectionEvent event)
        {
            if (named(listSelectableNames(), event.getElementName()))
            {
                utmSelectionHandler(event);
            }
        }

        public void taskCompleted(TaskNotifyCompleteEvent event)
        {
            if (named(listNotifyCompleteNames(), event.getElementName()))
            {
                utmNotifyCompleteHandler(event);
            }
        }
    }
}
