/* Stand-in support for the console host: what a launchable task class implements (plain stand-in of the host program). */
package com.tivoli.twg.engine;

import com.tivoli.twg.libs.ServiceNode;

/**
 * The host creates the class named in a task definition (no-arg constructor) and calls launch
 * with the console's service node.
 */
public interface TWGTaskLauncher
{
    void launch(ServiceNode node) throws Exception;
}
