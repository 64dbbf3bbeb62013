/*
 * Single entry point that takes a Command and returns a Boolean result.
 */
package co.ix.chelsea.screens.common.navigation.base

interface Navigator {
    fun applyCommand(command: Command): Boolean
}
