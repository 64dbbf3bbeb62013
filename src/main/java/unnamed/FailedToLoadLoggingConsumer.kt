/*
 * Logs a stream error through Timber with a message chosen by id, where ids 0 to 3 each name one
 * failed lookup. Any other id drops the error without logging.
 */
package unnamed

import io.reactivex.functions.Consumer
import timber.log.Timber

class FailedToLoadLoggingConsumer(
	private val id: Int
) : Consumer<Throwable> {
	override fun accept(throwable: Throwable?) {
		when (id) {
			0 -> Timber.e(throwable, "Failed to get unread notifications")
			1 -> Timber.e(throwable, "Failed to get deferred messages flag")
			2 -> Timber.e(throwable, "Failed to get admin announcement")
			3 -> Timber.e(throwable, "Failed to get unread replies")
		}
	}

}
