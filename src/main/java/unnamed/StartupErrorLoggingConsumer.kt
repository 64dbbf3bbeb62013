/*
 * Logs startup failures through Timber with a message chosen by id. Other ids are ignored.
 */
package unnamed

import com.jalnenix.chelsea.screen.launcher.LauncherScreenPresenter
import io.reactivex.functions.Consumer
import timber.log.Timber

class StartupErrorLoggingConsumer (
	private val id: Int
) : Consumer<Throwable> {
	override fun accept(throwable: Throwable?) {
		when (id){
			0 -> Timber.e(throwable, "Can't start application.")
			// The error is logged as a BootstrapLoadingException that carries the original message
			// and cause. A null throwable gives null for both.
			1 -> Timber.e(LauncherScreenPresenter.BootstrapLoadingException(throwable?.message, throwable?.cause), "Can't load bootstrap.")
		}
	}
}
