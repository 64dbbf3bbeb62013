/*
 * Callback that receives a transition's extra data as a non-null Any.
 */
package co.ix.chelsea.screens.common.navigation.base

interface TransitionDataHandler {
    fun onTransitionData(transitionData: Any)
}
