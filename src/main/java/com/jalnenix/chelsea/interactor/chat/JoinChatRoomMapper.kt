/*
 * Maps an optional app user id into an observable that joins the room and emits one room state.
 */
package com.jalnenix.chelsea.interactor.chat

import com.gojuno.koptional.Optional
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class JoinChatRoomMapper(
    private val interactor: ZalveNiaRoomInteractor,
    private val roomCustomId: String
) : Function<Optional<String>, Observable<RoomState>> {
    override fun apply(t: Optional<String>): Observable<RoomState> {
        val userId: String? = t.toNullable()

        // The retry transformer sits upstream of map, so it retries only the id lookup and the
        // join, not a mapping error. Any failure left over becomes RoomStateErrorFallback's state.
        return interactor.getChatUserId(userId)
            .flatMap(JoinRoomRequestFunction(interactor, roomCustomId))
            .compose(interactor.createRetryTransformer())
            .subscribeOn(Schedulers.io())
            .map(ExistingRoomStateMapper(interactor, userId))
            .onErrorReturn(RoomStateErrorFallback)
            .toObservable()
    }
}
