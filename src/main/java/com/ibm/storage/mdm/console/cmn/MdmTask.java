package com.ibm.storage.mdm.console.cmn;

import com.tivoli.twg.engine.TWGTaskLauncher;
import com.tivoli.twg.libs.ServiceNode;
import com.tivoli.twg.libs.ServiceNodeException;

import java.awt.Dimension;

/**
 * A console task. The host launches it with its service node; the task then runs init() and
 * panelInit(), and when that answers true shows getPanel() in a frame. A failure to build or show
 * the panel is shown in an error box.
 */
public abstract class MdmTask implements TWGTaskLauncher
{
    protected MdmPkg m_pkg;
    private ServiceNode m_node;

    /**
     * @param create true to build the package now, false to leave it to the first getPackage()
     */
    public MdmTask(boolean create)
    {
        if (create)
        {
            m_pkg = getPackage();
        }
    }

    public abstract MdmPkg getPackage();

    /** Builds the panel; false when there is none to show. */
    public abstract boolean panelInit() throws ConsoleException;

    /** The panel built by panelInit(). */
    protected abstract MdmPanel getPanel();

    public Dimension getFrameSize()
    {
        return new Dimension(600, 400);
    }

    /** Runs first at each launch. */
    public void init()
    {
    }

    /**
     * The service node the task was launched with.
     */
    public ServiceNode getTaskFrameServiceNode() throws ServiceNodeException
    {
        if (m_node == null)
        {
            throw new ServiceNodeException("The task has not been launched.");
        }
        return m_node;
    }

    public void launch(ServiceNode node) throws Exception
    {
        m_node = node;
        init();
        MdmPanel panel = null;
        try
        {
            if (panelInit())
            {
                panel = getPanel();
                panel.showFrame(getFrameSize());
            }
        }
        catch (ConsoleException e)
        {
            ConsoleLog.logDebug(getPackage().getLogId(), this, "launch", e);
            e.getMsgBox(panel != null ? panel : new ConsoleMsgBoxPanel(getPackage())).invoke();
        }
    }
}
