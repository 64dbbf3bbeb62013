/*
 * A Function0 that runs the installer's dismissAction each time it is invoked.
 */
package com.jalnenix.chelsea.notification

import kotlin.jvm.functions.Function0

class DismissCallback(private val outer: DismissListenerInstaller<*>) : Function0<Unit> {
    override fun invoke() {
        outer.dismissAction()
    }
}
