package com.ibm.storage.mdm.console.cmn;

import com.ibm.storage.mdm.common.CmdResult;

/**
 * An error result made by the console itself, e.g. the root of a message box above the server's
 * detail results. Its text is its key's message in the bundles it was made with.
 */
public class UICmdResult extends CmdResult
{
    private final transient MdmResourceBundle m_bundle;

    public UICmdResult(String msgKey, MdmResourceBundle bundle)
    {
        super(2, msgKey, null);
        m_bundle = bundle;
    }

    public String getMessage()
    {
        if (m_bundle == null)
        {
            return MdmResourceBundle.defaultText(getMsgKey(), getInserts());
        }
        return m_bundle.getMessage(getMsgKey(), getInserts());
    }
}
