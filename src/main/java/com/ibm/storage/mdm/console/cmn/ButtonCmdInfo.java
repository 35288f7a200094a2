package com.ibm.storage.mdm.console.cmn;

/**
 * One button of a message box: its key and the listener that runs when the user presses it
 * (null: nothing runs).
 */
public class ButtonCmdInfo
{
    private final String m_key;
    private final ConsolePanelActionListener m_listener;

    public ButtonCmdInfo(String buttonKey, ConsolePanelActionListener listener)
    {
        m_key = buttonKey;
        m_listener = listener;
    }

    public String getKey()
    {
        return m_key;
    }

    public ConsolePanelActionListener getListener()
    {
        return m_listener;
    }
}
