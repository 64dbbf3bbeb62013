/*
 * Keeps the latest membership status, replaying it to each new observer, and sets
 * shouldReloadMembersOnAttach when the user becomes or stops being a MEMBER.
 */
package com.jalnenix.chelsea.screen.supportersclub

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.SupportersClubMembershipStatus

class SupportersClubMembershipStateManager {
    val membershipSubject = BehaviorSubject.create<Optional<SupportersClubMembershipStatus>>()
    var shouldReloadMembersOnAttach: Boolean = false

    fun observe(): Observable<Optional<SupportersClubMembershipStatus>> = membershipSubject.hide()

    val currentState get() = membershipSubject.value?.toNullable()

    /**
     * Nothing here clears the flag; for example, MEMBER to null sets it, while null to another
     * non-MEMBER status does not.
     */
    fun setMembershipState(newState: SupportersClubMembershipStatus?) {
        val currentState = currentState

        if (newState != currentState) {
            // Joining or leaving the club changes the members list
            if (currentState == SupportersClubMembershipStatus.MEMBER
                    || newState == SupportersClubMembershipStatus.MEMBER) {
                shouldReloadMembersOnAttach = true
            }
        }

        // Emits even when the state is unchanged, and null becomes an empty Optional, so
        // currentState reads back null.
        membershipSubject.onNext(newState.toOptional())
    }
}
