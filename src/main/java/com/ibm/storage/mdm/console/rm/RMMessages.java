/*
 * Gives readable names to message ID strings, so callers can refer to a message by constant
 * instead of by its raw ID.
 */
package com.ibm.storage.mdm.console.rm;

public interface RMMessages 
{
    public static final String NO_ENTITIES = "IWNE9057I";
    public static final String SESSION_LIST_SUCCESS = "IWNE9102I";
    public static final String SESSION_CREATE_SUCCESS = "IWNR1066I";
    public static final String SESSION_CREATE_SUCCESS_WITHERRORS = "IWNR1021I";
    public static final String SERVICES_NO_RESULTS = "IWNE9118I";
    public static final String COPYRULES_SUCCESS = "IWNR1062I";
    /**
     * The update, remove and destroy group results come in successful and unsuccessful pairs, each
     * with its own ID; the two in a pair share a stem and differ in the last digit and final
     * letter.
     */
    public static final String UPDATE_GROUP_COMMAND_SUCCESSFUL="IWNE9210I";
    public static final String UPDATE_GROUP_COMMAND_UNSUCCESSFUL="IWNE9211E";
    public static final String ELEMENT_WAS_ADDED_TO_GROUP="IWNE9082I";
    public static final String ELEMENT_WAS_REMOVED_FROM_GROUP="IWNE9083I";
    public static final String REMOVE_FROM_GROUP_COMMAND_SUCCESSFUL="IWNE9206I";
    public static final String REMOVE_FROM_GROUP_COMMAND_UNSUCCESSFUL="IWNE9207E";
    public static final String DESTROY_GROUP_COMMAND_SUCCESSFUL="IWNE9192I";
    public static final String DESTROY_GROUP_COMMAND_UNSUCCESSFUL="IWNE9193E";
    
    public static final String SERVICE_BOUND_TO_GROUP = "IWNE9077I";
    
    
}
