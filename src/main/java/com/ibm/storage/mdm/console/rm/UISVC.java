package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.ec.common.Element;

/**
 * UI representation of an SVC device.
 *
 * @see UIDevice
 */
public class UISVC extends UIDevice
{


    /**
     * Constructor
     */
    public UISVC(Element d)
            throws RMConsoleException
    {
        super(d);
    }


    /**
     * Return the volume parent type
     */
    public String getVolumeParentType()
    {
        // Volumes on this device report the parent type "IOGROUP".
        return "IOGROUP";
    }

}
