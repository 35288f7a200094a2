package com.ibm.storage.mdm.console.cmn;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * A data bean of a console panel. The panel calls loadFromStore() before it is first shown; the
 * default commit calls saveToStore().
 */
public abstract class MdmPanelBean
{
    /** Null means the capabilities follow from the bean's get/set methods. */
    public abstract Capabilities getCapabilities();

    public abstract void load();

    public abstract void save();

    public abstract void verifyChanges() throws IllegalUserDataException;

    /** Reads the bean's data from the server. */
    public abstract void loadFromStore() throws ConsoleException;

    /** Writes the bean's data to the server. */
    public abstract void saveToStore() throws ConsoleException;
}
