package com.ibm.storage.mdm.console.cmn;

/**
 * A data bean of a console panel. The panel calls loadFromStore() before it is first shown; the
 * default commit calls saveToStore().
 */
public abstract class MdmPanelBean
{
    /** Reads the bean's data from the server. */
    public abstract void loadFromStore() throws ConsoleException;

    /** Writes the bean's data to the server. */
    public abstract void saveToStore() throws ConsoleException;
}
