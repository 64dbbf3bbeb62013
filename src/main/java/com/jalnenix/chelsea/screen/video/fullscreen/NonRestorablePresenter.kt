package com.jalnenix.chelsea.screen.video.fullscreen

import android.os.Bundle

import com.jalnenix.common.base.mvp.RestorablePresenter
import com.jalnenix.common.storage.BundledState

/**
 * The restorable role for a presenter that keeps nothing across recreation: rawState reads as an
 * empty bundle and what is written back is dropped.
 */
class NonRestorablePresenter : RestorablePresenter {

    override val state = BundledState("")

    override var rawState: Bundle
        get() = Bundle()
        set(_) {}
}
