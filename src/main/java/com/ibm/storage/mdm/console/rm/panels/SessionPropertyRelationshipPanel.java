/*
 * Panel class with no members; all behavior comes from RMMultiPanel.
 */
package com.ibm.storage.mdm.console.rm.panels;

public class SessionPropertyRelationshipPanel extends RMMultiPanel {

}
