/*
 * Handles the two buttons of the email-verification dialog through the lambda's verification
 * manager. Each button first records a CTA click with the lambda's analytics data, and the id
 * chooses what follows.
 */
package unnamed

import android.content.DialogInterface
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.jalnenix.chelsea.authorisation.verification.VerificationDialogLambda
import com.jalnenix.chelsea.screen.editprofile.EditProfileScreenContract

class VerificationDialogClickListener (
	private val id: Int,
	private val lambda: VerificationDialogLambda
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) {
		when (id){
			0 -> {
					lambda.verificationManager.trackCTAClick("send me a link", lambda.analyticsData)
					// The verification request is added to the lambda's disposables so it can be
					// disposed together with them.
					lambda.disposables.add(lambda.verificationManager.verifyEmail(lambda.analyticsData))
				}

			1 -> {
					lambda.verificationManager.trackCTAClick("change my email", lambda.analyticsData)
					// The dialog is dismissed before navigating to the edit-profile screen.
					dialog?.dismiss()
					lambda.verificationManager.router.navigate(EditProfileScreenContract.Configuration())
			}
		}
	}
}
