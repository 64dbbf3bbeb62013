/*
 * Models the player's state as one singleton per fixed state plus an ERROR data class with an
 * optional code.
 */
package com.jalnenix.chelsea.view.video

/**
 * All the different states the player can be in
 */
sealed class ChelseaPlayerState {
    object LOADING : ChelseaPlayerState()
    object READY : ChelseaPlayerState()
    object PLAYING : ChelseaPlayerState()
    object PAUSED : ChelseaPlayerState()
    object COMPLETED : ChelseaPlayerState()

    data class ERROR(val errorCode: Int? = null) : ChelseaPlayerState() {

        companion object {
            const val ERROR_CODE_GEO_BLOCK = 403
        }

        /**
         * True only for a code of exactly 403; a null code gives false.
         */
        fun isGeoBlock() = errorCode == ERROR_CODE_GEO_BLOCK
    }
}
