/*
 * Callback contract for a loader reporting start, progress, finish, and file or error.
 */
package com.jalnenix.common.image.zoom

import java.io.File

interface ImageLoaderWithCallback {

	interface Callback {

		fun onStart()

		fun onProgress(progress: Float)

		fun onFinish()

		fun onLoadedTo(uri: File)

		fun onFail(error: Throwable)

	}

}
