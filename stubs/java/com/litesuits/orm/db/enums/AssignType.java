// Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType (not served by Maven Central).
package com.litesuits.orm.db.enums;

/**
 * Who assigns the primary key.
 */
public enum AssignType {
    /** The object carries its own key. */
    BY_MYSELF
}
