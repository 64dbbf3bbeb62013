/*
 * Every room payload variant must provide the club secretary's id.
 */
package com.jalnenix.chelsea.interactor.chat

sealed class RoomPayload {
    abstract val clubSecretaryId: String
}
