/*
 * Reuses the session-create wizard bean for session properties, passing it the session, groups and
 * copy types, but overrides saveToStore to persist nothing.
 */
package com.ibm.storage.mdm.console.rm.panels;

import com.ibm.storage.mdm.console.rm.RMConsoleException;
import com.ibm.storage.mdm.console.rm.UIGroup;
import com.ibm.storage.mdm.console.rm.UISession;

public class SessionPropertySelectPoolBean extends SessionCreateWizardBean {
	public SessionPropertySelectPoolBean(UISession session, UIGroup[] groups,
			String[] copyTypes) {
		super(session, groups, copyTypes);
	}

	public void saveToStore() throws RMConsoleException {
	}
}
