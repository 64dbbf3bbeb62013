package com.jalnenix.common.base.navigation

import android.net.Uri

/**
 * Interface for arguments transferring in MvpFragments
 */
interface Navigable : () -> Uri {
	/**
	 * When a fragment's configuration is Navigable, only this uri is saved.
	 */
	val uri: Uri
}
