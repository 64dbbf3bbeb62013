/*
 * Merges a list of sets into one insertion-ordered set, keeping only the first occurrence of each
 * duplicate element.
 */
package com.jalnenix.chelsea.billing

import io.reactivex.functions.Function

import java.util.LinkedHashSet

/**
 * Concatenates the sets to one set
 * */
object FlattenSets : Function<List<Set<Any>>, Set<Any>> {
    override fun apply(t: List<Set<Any>>): Set<Any> {
        val packedSet = LinkedHashSet<Any>()
        t.forEach(packedSet::addAll)
        return packedSet
    }
}
