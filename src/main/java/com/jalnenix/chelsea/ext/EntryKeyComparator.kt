/*
 * Orders map entries by their numeric keys, compared as Ints.
 */
package com.jalnenix.chelsea.ext

import java.util.Comparator

class EntryKeyComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val o1Key = (o1 as Map.Entry<*, *>).key as Number
        val o2Key = (o2 as Map.Entry<*, *>).key as Number
        // Keys are truncated, so 2.9 and 2.1 compare equal; a value that is not an entry, or a key
        // that is not a Number, throws ClassCastException.
        return compareValues(o1Key.toInt(), o2Key.toInt())
    }
}
