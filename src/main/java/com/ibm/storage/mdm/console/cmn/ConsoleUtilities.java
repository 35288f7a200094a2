package com.ibm.storage.mdm.console.cmn;

/**
 * Checks of user input shared by the console's wizards. Both answer false for input the caller
 * must reject; the caller chooses the message.
 */
public final class ConsoleUtilities
{
    private static final int MAX_NAME = 64;
    private static final int MAX_DESCRIPTION = 256;

    private ConsoleUtilities()
    {
    }

    /**
     * A name has 1 to 64 characters: letters, digits, '_', '-', '.' and inner blanks. It starts
     * with a letter or digit and does not end with a blank. Null is not a name.
     */
    public static boolean validateName(String name)
    {
        if (name == null || name.length() == 0 || name.length() > MAX_NAME)
        {
            return false;
        }
        if (!Character.isLetterOrDigit(name.charAt(0)) || name.charAt(name.length() - 1) == ' ')
        {
            return false;
        }
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-' && c != '.' && c != ' ')
            {
                return false;
            }
        }
        return true;
    }

    /**
     * A description is optional (null or empty is fine), has at most 256 characters and holds no
     * control characters such as line breaks or tabs.
     */
    public static boolean validateDescription(String description)
    {
        if (description == null)
        {
            return true;
        }
        if (description.length() > MAX_DESCRIPTION)
        {
            return false;
        }
        for (int i = 0; i < description.length(); i++)
        {
            if (Character.isISOControl(description.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }
}
