package com.ibm.storage.mdm.console.cmn;

import com.ibm.ui.framework.UserTaskManager;

/**
 * The task manager of a console panel or message box: one data group of a panel definition
 * with its data beans.
 */
public class MdmUserTaskManager extends UserTaskManager
{
    public MdmUserTaskManager(String definitionResource, String dataGroupName, Object[] dataObjects)
    {
        super(definitionResource, dataGroupName, dataObjects);
    }
}
