package com.jalnenix.common.base.mvp

import android.os.Bundle

/**
 * Interface for holding bundle state of a class
 */
interface Restorable {
	/**
	 * MvpFragment saves this and writes it back only if a bundle was saved.
	 */
	var rawState: Bundle
}
