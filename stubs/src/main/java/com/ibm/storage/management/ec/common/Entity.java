/* Stand-in for the storage management server's element-catalog entity: the common type of elements, groups, pools and services. */
package com.ibm.storage.management.ec.common;

import java.io.Serializable;

public class Entity implements Serializable
{
}
