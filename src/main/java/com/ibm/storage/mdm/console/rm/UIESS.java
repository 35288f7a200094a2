/*
 * An ESS storage device whose LSS children UIDevice looks up using the "LSS" parent type.
 */
package com.ibm.storage.mdm.console.rm;

import com.ibm.storage.management.ec.common.Element;

/**
 * ESS GUI Representation to be used
 */
public class UIESS extends UIDevice {

	public UIESS(String name, String type) {
		super(name, type);
	}

	public UIESS(Element element) throws RMConsoleException {
		super(element);
	}

	/**
	 * getLSSElements sends this as the baseType filter, with the device name as parentID.
	 */
	public String getVolumeParentType() {
		return "LSS";
	}
}
