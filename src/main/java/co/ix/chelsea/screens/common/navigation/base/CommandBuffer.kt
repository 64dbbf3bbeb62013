package co.ix.chelsea.screens.common.navigation.base

/**
 * Hands commands to the attached navigator in call order. While none is attached they wait; when a
 * navigator returns false (it started another container) the rest wait for that container's navigator.
 */
class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pending = ArrayDeque<Command>()
    private var applying = false

    override fun setNavigator(navigator: Navigator?) {
        this.navigator = navigator
        applyPending()
    }

    override fun removeNavigator() {
        navigator = null
    }

    /** A command given while another is applied (a navigator navigating on its own) runs at once, before those waiting. */
    fun executeCommand(command: Command) {
        if (applying && navigator != null) {
            apply(command)
        } else {
            pending.addLast(command)
            applyPending()
        }
    }

    private fun applyPending() {
        while (pending.isNotEmpty() && navigator != null && !applying) {
            apply(pending.removeFirst())
        }
    }

    private fun apply(command: Command) {
        val outer = applying
        applying = true
        try {
            if (navigator?.applyCommand(command) == false) {
                navigator = null
            }
        } finally {
            applying = outer
        }
    }
}
