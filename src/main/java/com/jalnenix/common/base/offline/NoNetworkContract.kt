/*
 * Pairs a view showing no-network and retry-progress states with a presenter that retries.
 */
package com.jalnenix.common.base.offline

interface NoNetworkContract {

	interface View {

		fun showNoNetwork(show: Boolean)

		fun showRetryInProgress(show: Boolean)

		fun onDestroy()
	}

	interface Presenter {

		fun retry()

		fun detachView(view: View)
	}
}
