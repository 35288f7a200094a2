package com.ibm.storage.mdm.console.cmn;

/**
 * Told when the user answers a message box with the listener's button.
 */
public interface ConsolePanelActionListener
{
    void actionPerformed(ConsolePanelActionEvent event);
}
