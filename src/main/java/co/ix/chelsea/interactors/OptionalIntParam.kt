/*
 * Holds a nullable Int by value, so two wrappers are equal when their values match, and that
 * includes both being null.
 */
package co.ix.chelsea.interactors

/**
 * Wrapper of optional int parameters.
 */
class OptionalIntParam(@JvmField val value: Int?) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other is OptionalIntParam -> value == other.value
        else -> false
    }

    /**
     * A null value hashes to 0, which keeps it consistent with equals treating two null wrappers
     * as equal.
     */
    override fun hashCode() = value?.hashCode() ?: 0

    override fun toString(): String {
        return "OptionalIntParam(value=$value)"
    }
}
