package com.ibm.storage.mdm.console.cmn;

import com.ibm.storage.mdm.common.CmdResult;

/**
 * A failure to show to the user. It carries either a message key with inserts, or a root result
 * with detail results (a server's answer); its text comes from getResourceBundles().
 */
public class ConsoleException extends Exception
{
    private final String m_errorKey;
    private String[] m_inserts;
    private final CmdResult m_root;
    private final CmdResult[] m_details;

    public ConsoleException(String errorKey)
    {
        this(errorKey, (String[]) null);
    }

    public ConsoleException(String errorKey, String[] inserts)
    {
        m_errorKey = errorKey;
        m_inserts = inserts;
        m_root = null;
        m_details = null;
    }

    public ConsoleException(String errorKey, String insert1, String insert2)
    {
        this(errorKey, new String[] { insert1, insert2 });
    }

    public ConsoleException(CmdResult root)
    {
        this(root, null);
    }

    /**
     * The root's key and inserts become the exception's key and inserts.
     */
    public ConsoleException(CmdResult root, CmdResult[] details)
    {
        m_errorKey = root.getMsgKey();
        m_inserts = root.getInserts();
        m_root = root;
        m_details = details;
    }

    public String getErrorKey()
    {
        return m_errorKey;
    }

    public String[] getInserts()
    {
        return m_inserts;
    }

    public void setInserts(String[] inserts)
    {
        m_inserts = inserts;
    }

    /** The root result; null for a keyed exception. */
    public CmdResult getRootCause()
    {
        return m_root;
    }

    /**
     * One entry per detail result, in order; empty when there are none.
     */
    public DetailMessage[] getDetailMessages()
    {
        int n = m_details == null ? 0 : m_details.length;
        DetailMessage[] messages = new DetailMessage[n];
        for (int i = 0; i < n; i++)
        {
            messages[i] = new DetailMessage(m_details[i].getMsgKey());
        }
        return messages;
    }

    /**
     * The bundles the messages are looked up in. Here the common ones (cmn, dm); subclasses give
     * their package's.
     */
    public MdmResourceBundle getResourceBundles()
    {
        return MdmResourceBundle.common();
    }

    /**
     * The message text; with results, the root's text followed by one line per detail.
     */
    public String getMessage()
    {
        return messageText(null);
    }

    /**
     * The error box for this exception. The owner is a panel or a message box; a key that
     * getResourceBundles() lacks is also looked up in the owner's package.
     */
    public ConsoleMsgBoxPanel getMsgBox(Object owner)
    {
        MdmPkg pkg = null;
        if (owner instanceof MdmPanel)
        {
            pkg = ((MdmPanel) owner).getPackage();
        }
        else if (owner instanceof ConsoleMsgBoxPanel)
        {
            pkg = ((ConsoleMsgBoxPanel) owner).getPackage();
        }
        int worst = m_root == null ? 2 : m_root.getResultType();
        for (int i = 0; m_details != null && i < m_details.length; i++)
        {
            worst = Math.max(worst, m_details[i].getResultType());
        }
        int form = worst >= 2 ? ConsoleMsgBoxPanel.FORM_ERROR
            : worst == 1 ? ConsoleMsgBoxPanel.FORM_WARNING : ConsoleMsgBoxPanel.FORM_OK;
        return new ConsoleMsgBoxPanel(pkg, messageText(pkg), null, null, form);
    }

    private String messageText(MdmPkg pkg)
    {
        if (m_root == null)
        {
            return lookUp(m_errorKey, m_inserts, pkg);
        }
        StringBuffer b = new StringBuffer(text(m_root, pkg));
        for (int i = 0; m_details != null && i < m_details.length; i++)
        {
            b.append('\n').append(text(m_details[i], pkg));
        }
        return b.toString();
    }

    private String text(CmdResult result, MdmPkg pkg)
    {
        if (result instanceof UICmdResult)
        {
            return ((UICmdResult) result).getMessage();
        }
        return lookUp(result.getMsgKey(), result.getInserts(), pkg);
    }

    private String lookUp(String key, String[] inserts, MdmPkg pkg)
    {
        MdmResourceBundle bundles = getResourceBundles();
        if (!bundles.containsKey(key) && pkg != null && pkg.getMdmResourceMsgBundle() != null)
        {
            bundles = pkg.getMdmResourceMsgBundle();
        }
        return bundles.getMessage(key, inserts);
    }

    /**
     * A detail result as a message: its ID is the result's key (e.g. "IWNR1021I").
     */
    public static class DetailMessage
    {
        private final String m_id;

        DetailMessage(String id)
        {
            m_id = id;
        }

        public String getMessageID()
        {
            return m_id;
        }
    }
}
