/*
 * Empty serializable type that GroupItem.bind stores as the item's callback.
 */
package com.meizu.lifekit.connection.group;

import java.io.Serializable;

public class GroupTag implements Serializable {

}
