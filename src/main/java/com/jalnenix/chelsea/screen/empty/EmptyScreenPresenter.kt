/*
 * A presenter with no behaviour of its own. It relies wholly on BasePresenter.
 */
package com.jalnenix.chelsea.screen.empty

import com.jalnenix.common.base.mvp.BasePresenter

class EmptyScreenPresenter : BasePresenter<Any>() {

}
