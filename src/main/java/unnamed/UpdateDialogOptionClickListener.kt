/*
 * Handles an option chosen in the update dialog by calling the launcher presenter: id 0 opens the
 * store and id 1 ignores the update.
 */
package unnamed

import com.jalnenix.chelsea.screen.launcher.LauncherScreenContract
import com.jalnenix.common.base.update.AppUpdateDialog

class UpdateDialogOptionClickListener (
	private val id: Int,
	private val extra: Any,
	private val presenter: LauncherScreenContract.Presenter
) : AppUpdateDialog.OnOptionClickListener {
	override fun onClick() {
		when (id){
			0 -> presenter.openStore()
			1 -> presenter.ignoreUpdate()
		}
	}
}
