package com.ibm.storage.mdm.console.cmn;

/**
 * The busy indicator a panel shows while it works: a message box without buttons on top of the
 * windows until it is closed. Closing it again does nothing.
 */
public class ConsoleProgressPanel
{
    private final MdmUserTaskManager m_utm;

    private ConsoleProgressPanel(MdmUserTaskManager utm)
    {
        m_utm = utm;
    }

    public static ConsoleProgressPanel showProgressPanel(MdmPanel owner)
    {
        MdmUserTaskManager utm = new MdmUserTaskManager(ConsoleMsgBoxPanel.DEFINITION, "ConsoleProgress",
            new Object[0]);
        utm.setMessage(MdmResourceBundle.common().getMessage("MDM_PROGRESS_TEXT", null));
        utm.invoke();
        ConsoleLog.logDebug(owner.getPackage().getLogId(), owner, "showProgressPanel", "busy");
        return new ConsoleProgressPanel(utm);
    }

    public static void closeProgressPanel(ConsoleProgressPanel panel)
    {
        if (panel != null && panel.m_utm.isInvoked())
        {
            panel.m_utm.close();
        }
    }
}
