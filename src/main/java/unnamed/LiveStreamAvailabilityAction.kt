/*
 * Runs a step on the lambda's delegate with its live stream and success callback. Id 0 checks
 * availability, and id 1 ensures registration and fetches video data.
 */
package unnamed

import com.jalnenix.chelsea.screen.matchcenter.CheckAvailabilityLambda

class LiveStreamAvailabilityAction (
	private val id: Int,
	private val lambda: CheckAvailabilityLambda
) : () -> Unit {
	override fun invoke() {
		when (id){
			0 -> lambda.delegate.checkAvailability(lambda.liveStream, lambda.onSuccess)
			1 -> lambda.delegate.ensureRegistrationAndGetVideoData(lambda.liveStream, lambda.onSuccess)
		}
	}
}
