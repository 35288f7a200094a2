package com.ibm.storage.mdm.console.cmn;

import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskSelectionEvent;

import java.awt.Dimension;

/**
 * What a task shows in its frame: a panel with a package and handlers for the events of its task
 * manager.
 */
public abstract class MdmPanel
{
    public abstract MdmPkg getPackage();

    /** Shows the panel as a task's frame of the given size. */
    abstract void showFrame(Dimension size) throws ConsoleException;

    /** A button was pressed. */
    protected void utmActionHandler(TaskActionEvent event)
    {
    }

    /** The selection of an element named by the panel changed. */
    protected void utmSelectionHandler(TaskSelectionEvent event)
    {
    }

    /** The user set a new value in an element named by the panel. */
    protected void utmNotifyCompleteHandler(TaskNotifyCompleteEvent event)
    {
    }
}
