package com.ibm.storage.mdm.console.cmn;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A console package: where its texts and messages live and which log id it traces under.
 */
public abstract class MdmPkg
{
    /** The bundle of the package's UI texts, dotted or slashed. */
    public abstract String getBundleName();

    /** The messages of the package, its own and those it shows from elsewhere. */
    public abstract MdmResourceBundle getMdmResourceMsgBundle();

    /** The id the package's classes log under (see ConsoleLog). */
    public abstract long getLogId();

    /**
     * The UI text of the key from the bundle getBundleName() in the given locale. A missing
     * bundle or key gives getDefaultText().
     */
    public String getString(Locale locale, String key)
    {
        try
        {
            return ResourceBundle.getBundle(getBundleName().replace('/', '.'), locale).getString(key);
        }
        catch (MissingResourceException e)
        {
            return getDefaultText();
        }
    }

    /**
     * The text that stands for a missing UI text (MDM_DEFAULT_TEXT of the common bundle).
     */
    public String getDefaultText()
    {
        return MdmResourceBundle.common().getMessage("MDM_DEFAULT_TEXT", null);
    }
}
