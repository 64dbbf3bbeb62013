/*
 * Invokes one of the adapter's click callbacks with the captured project info: the project
 * callback for id 0 and the license callback for id 1. Other ids are ignored.
 */
package unnamed

import android.view.View
import com.jalnenix.common.base.adapter.LicensesAdapter
import com.jalnenix.common.licenses.model.ProjectInfo

class LicenseItemClickListener (
	private val id: Int,
	private val adapter: LicensesAdapter,
	private val info: ProjectInfo
) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (id){
			0 -> adapter.projectClickListener.invoke(info)
			1 -> adapter.licenseClickListener.invoke(info)
		}
	}
}
