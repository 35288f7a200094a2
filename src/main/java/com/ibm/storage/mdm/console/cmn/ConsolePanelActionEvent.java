package com.ibm.storage.mdm.console.cmn;

import java.util.EventObject;

/**
 * The answer to a message box: the source is the box, the action the key of the pressed button
 * (e.g. "YES_BUTTON").
 */
public class ConsolePanelActionEvent extends EventObject
{
    private final String m_action;

    public ConsolePanelActionEvent(Object source, String action)
    {
        super(source);
        m_action = action;
    }

    public String getAction()
    {
        return m_action;
    }
}
