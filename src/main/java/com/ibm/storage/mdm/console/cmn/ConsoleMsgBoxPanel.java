package com.ibm.storage.mdm.console.cmn;

import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;

/**
 * A message box. invoke() shows it and returns at once; when the user answers, the box closes and
 * the listener of the pressed button runs. Its forms are the data groups of the definition
 * ConsoleMsgBox: buttons OK_BUTTON, CANCEL_BUTTON, YES_BUTTON and NO_BUTTON.
 */
public class ConsoleMsgBoxPanel
{
    static final String DEFINITION = "com.ibm.storage.mdm.console.cmn.auiml.ConsoleMsgBox";
    static final int FORM_OK = 0;
    static final int FORM_OK_CANCEL = 1;
    static final int FORM_YES_NO = 2;
    static final int FORM_ERROR = 3;
    static final int FORM_WARNING = 4;
    private static final String[] FORMS = { "ConsoleMsgBoxOK", "ConsoleMsgBoxOKCancel",
        "ConsoleMsgBoxYesNo", "ConsoleMsgBoxError", "ConsoleMsgBoxWarning" };

    private final MdmPkg m_pkg;
    private final String m_message;
    private final ButtonCmdInfo m_ok;
    private final ButtonCmdInfo m_cancel;
    private final int m_form;

    /**
     * A box of the package, for messages looked up in its bundles.
     */
    public ConsoleMsgBoxPanel(MdmPkg pkg)
    {
        this(pkg, null, null, null, -1);
    }

    /**
     * @param pkg the package whose message bundles give the texts (null: the common ones)
     * @param message the text invoke() shows (null: none)
     * @param ok the first button (null: OK, no listener)
     * @param cancel the second button (null: the box has one button)
     * @param form one of the FORM_ values, or -1 to take it from the buttons: one button gives
     *        OK, two buttons whose first key holds "YES" give Yes/No, other pairs OK/Cancel
     */
    public ConsoleMsgBoxPanel(MdmPkg pkg, String message, ButtonCmdInfo ok, ButtonCmdInfo cancel, int form)
    {
        m_pkg = pkg;
        m_message = message;
        m_ok = ok;
        m_cancel = cancel;
        if (form < 0)
        {
            boolean yes = ok != null && ok.getKey() != null && ok.getKey().indexOf("YES") >= 0;
            form = cancel == null ? FORM_OK : yes ? FORM_YES_NO : FORM_OK_CANCEL;
        }
        m_form = form;
    }

    public MdmPkg getPackage()
    {
        return m_pkg;
    }

    /** Shows the box with the text it was made with. */
    public void invoke()
    {
        show(m_message == null ? "" : m_message);
    }

    /** Shows the box with the message of the key. */
    public void invoke(String msgKey)
    {
        invoke(msgKey, null);
    }

    /** Shows the box with the message of the key, its {0}, {1}, ... filled with the inserts. */
    public void invoke(String msgKey, String[] inserts)
    {
        MdmResourceBundle bundles = m_pkg == null ? null : m_pkg.getMdmResourceMsgBundle();
        if (bundles == null)
        {
            bundles = MdmResourceBundle.common();
        }
        show(bundles.getMessage(msgKey, inserts));
    }

    private void show(String text)
    {
        final MdmUserTaskManager utm = new MdmUserTaskManager(DEFINITION, FORMS[m_form], new Object[0]);
        utm.addTaskActionListener(new TaskActionListener()
        {
            public void actionPerformed(TaskActionEvent event)
            {
                answered(utm, event.getElementName());
            }
        });
        utm.setMessage(text);
        utm.invoke();
        MdmMultiPanel.s_windowsOpened++;
    }

    private void answered(MdmUserTaskManager utm, String button)
    {
        if (utm.isInvoked())
        {
            utm.close();
        }
        ButtonCmdInfo info = null;
        if (button.equals("OK_BUTTON") || button.equals("YES_BUTTON"))
        {
            info = m_ok;
        }
        else if (button.equals("CANCEL_BUTTON") || button.equals("NO_BUTTON"))
        {
            info = m_cancel;
        }
        if (info != null && info.getListener() != null)
        {
            info.getListener().actionPerformed(new ConsolePanelActionEvent(this, info.getKey()));
        }
    }
}
