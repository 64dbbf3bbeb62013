/*
 * Carries one match's check-in info and id, plus the team kind that MatchCardDelegate compares to
 * decide whether it renders the item.
 */
package com.jalnenix.chelsea.screen.usercheckins.delegate

import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo
import io.swagger.client.model.TeamConfig

data class CheckinData(val team: TeamConfig.KindEnum, val checkInInfo: CheckInInfo, val matchId: Int)
