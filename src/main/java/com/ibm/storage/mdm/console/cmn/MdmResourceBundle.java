package com.ibm.storage.mdm.console.cmn;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Several message bundles of one locale, searched in the order given. Bundle names may be written
 * with dots or slashes ("a.b.Msgs" or "a/b/Msgs"); a bundle that cannot be found is left out.
 */
public class MdmResourceBundle
{
    private static MdmResourceBundle s_common;

    private final List m_bundles = new ArrayList();

    public MdmResourceBundle(String[] bundleNames, Locale locale)
    {
        for (int i = 0; i < bundleNames.length; i++)
        {
            try
            {
                m_bundles.add(ResourceBundle.getBundle(bundleNames[i].replace('/', '.'), locale));
            }
            catch (MissingResourceException e)
            {
                // left out: its keys fall through to the next bundle
            }
        }
    }

    /**
     * True when one of the bundles has a text for the key.
     */
    public boolean containsKey(String key)
    {
        return getText(key) != null;
    }

    /**
     * The text of the key from the first bundle that has it. With inserts it is a
     * java.text.MessageFormat pattern whose {0}, {1}, ... take the inserts (so a quote is written
     * ''); without inserts the text is returned as it is. A key no bundle has gives its default
     * text: the key followed by the inserts.
     */
    public String getMessage(String key, String[] inserts)
    {
        String text = getText(key);
        if (text == null)
        {
            return defaultText(key, inserts);
        }
        return inserts == null ? text : MessageFormat.format(text, (Object[]) inserts);
    }

    /**
     * The common messages of the console (cmn, then dm) in the default locale.
     */
    static MdmResourceBundle common()
    {
        if (s_common == null)
        {
            s_common = new MdmResourceBundle(new String[] { "com.ibm.storage.mdm.console.cmn.nls.MDMMsgResources",
                "com.ibm.storage.mdm.console.dm.nls.DmMsgResources" }, Locale.getDefault());
        }
        return s_common;
    }

    static String defaultText(String key, String[] inserts)
    {
        StringBuffer b = new StringBuffer(String.valueOf(key));
        for (int i = 0; inserts != null && i < inserts.length; i++)
        {
            b.append(i == 0 ? ": " : ", ").append(inserts[i]);
        }
        return b.toString();
    }

    private String getText(String key)
    {
        if (key == null)
        {
            return null;
        }
        for (int i = 0; i < m_bundles.size(); i++)
        {
            ResourceBundle bundle = (ResourceBundle) m_bundles.get(i);
            if (bundle.containsKey(key))
            {
                return bundle.getString(key);
            }
        }
        return null;
    }
}
