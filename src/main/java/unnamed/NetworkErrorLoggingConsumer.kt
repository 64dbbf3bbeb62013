/*
 * Logs a network-observation failure with a message chosen by id. Ids other than 0 and 1 drop the
 * error unlogged.
 */
package unnamed

import io.reactivex.functions.Consumer
import timber.log.Timber

class NetworkErrorLoggingConsumer (
	private val id: Int
) : Consumer<Throwable> {
	override fun accept(throwable: Throwable?) {
		when (id){
			0 -> Timber.e(throwable, "Can't observe network errors.")
			1 -> Timber.e(throwable, "Can't observe the network state.")
		}
	}
}
