/*
 * Stores a subscription's Disposable in the interactor field chosen by id: 0 for the admin
 * announcement load and 1 for the secretary announcement load. Other ids store nothing.
 */
package unnamed

import com.jalnenix.chelsea.interactor.chat.ZalveNiaRoomInteractor
import io.reactivex.disposables.Disposable

class ZalveNiaAnnouncementSetter(
	private val id: Int,
	private val extra: Any,
	private val interactor: ZalveNiaRoomInteractor,
	private val moreExtra: Any
) : (Disposable) -> Unit {
	override fun invoke(disposable: Disposable) {
		when (id) {
			0 -> interactor.loadLastAdminAnnouncement = disposable
			1 -> interactor.loadLastSecretaryAnnouncement = disposable
		}
	}
}
