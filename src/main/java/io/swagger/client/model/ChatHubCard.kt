/*
 * Declares the properties shared by chat hub cards, on top of Card and Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable
import java.sql.Timestamp

interface ChatHubCard : Parcelable, Card {

  val customRoomId: String

  val joinedUsersCount: Int

  val image: Image?

  val mostRecentMessageTimestamp: Timestamp?

  val category: ChatHubCardCategory

}
