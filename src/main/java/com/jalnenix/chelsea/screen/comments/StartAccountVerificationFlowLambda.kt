/*
 * Function object that runs the wrapped action each time it is invoked.
 */
package com.jalnenix.chelsea.screen.comments

class StartAccountVerificationFlowLambda(
    private val verifiedAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        verifiedAction.invoke()
    }
}
