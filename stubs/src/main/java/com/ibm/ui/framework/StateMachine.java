/* Stand-in for the UI toolkit's StateMachine: text-mode toolkit; a wizard's page order. */
package com.ibm.ui.framework;

public interface StateMachine
{
    /** Told before page groupIndex comes on screen. */
    int getGroupPosition(int groupIndex);

    /** The page that 'next' moves to from page groupIndex; the same index keeps the page. */
    int getNextGroup(int groupIndex);
}
