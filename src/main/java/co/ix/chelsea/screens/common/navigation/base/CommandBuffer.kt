package co.ix.chelsea.screens.common.navigation.base

/**
 * Hands commands to the attached navigator in call order. While none is attached they wait; when a
 * navigator returns false (it started another container) the rest wait for that container's navigator.
 */
class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pending = ArrayDeque<Command>()

    override fun setNavigator(navigator: Navigator?) {
        this.navigator = navigator
        applyPending()
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun executeCommand(command: Command) {
        pending.addLast(command)
        applyPending()
    }

    private fun applyPending() {
        while (pending.isNotEmpty()) {
            val current = navigator ?: return
            if (!current.applyCommand(pending.removeFirst())) {
                navigator = null
            }
        }
    }
}
