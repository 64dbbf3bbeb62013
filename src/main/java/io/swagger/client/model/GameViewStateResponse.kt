/*
 * Models a predictions game's current view state, decoded from JSON by Moshi and carried across
 * Android components as a Parcelable. GameStatusEnum maps the wire status strings onto constants.
 * writeToParcel emits the fields in a fixed sequence, and Creator.createFromParcel consumes them
 * in exactly that sequence. Lists are stored as a count followed by their elements, and each
 * nullable list or events block is preceded by a 0/1 presence flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp
import java.util.ArrayList

data class GameViewStateResponse(

    @Json(name = "gameId")
    val gameId: Int,

    @Json(name = "gameStatus")
    val gameStatus: GameStatusEnum,

    @Json(name = "nextGameFixture")
    val nextGameFixture: Fixture,

    @Json(name = "yourResultsFixture")
    val yourResultsFixture: Fixture?,

    @Json(name = "predictionsGameOpenDate")
    val predictionsGameOpenDate: Timestamp?,

    @Json(name = "predictionsGameEndDate")
    val predictionsGameEndDate: Timestamp,

    @Json(name = "questions")
    val questions: List<MatchDayPredictorGameQuestion>,

    @Json(name = "answers")
    val answers: List<PredictionsGameAnswer>?,

    @Json(name = "events")
    val events: MatchEvents?,

    @Json(name = "previousGameAnswers")
    val previousGameAnswers: List<PredictionsGameAnswer>?
) : Parcelable {

    /**
     * Enum Teaser for value: teaser
     *
     * Enum Open for value: open
     *
     * Enum Closed for value: closed
     *
     * Enum Results for value: results
     *
     * Enum Offseason for value: off-season
     *
     */
    enum class GameStatusEnum(val value: String) {
        @Json(name = "teaser")
        TEASER("teaser"),
        @Json(name = "open")
        OPEN("open"),
        @Json(name = "closed")
        CLOSED("closed"),
        @Json(name = "results")
        RESULTS("results"),
        @Json(name = "off-season")
        OFF_SEASON("off-season");

        /**
         * Returns the wire string, so OFF_SEASON prints as "off-season"; parceling uses name
         * instead.
         */
        override fun toString(): kotlin.String {
            return value.toString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(gameId)
        // The constant name, for example "OFF_SEASON", is written because the reader restores it
        // with valueOf, which matches names; writing value would make valueOf throw.
        dest.writeString(gameStatus.name)
        // writeParcelable stores the class name with the data, so the reader must supply a class
        // loader.
        dest.writeParcelable(nextGameFixture,flags)
        dest.writeParcelable(yourResultsFixture,flags)
        // Timestamp is Serializable; a null open date round-trips as null.
        dest.writeSerializable(predictionsGameOpenDate)
        dest.writeSerializable(predictionsGameEndDate)
        // questions is non-null, so it gets only a count, with no presence flag.
        dest.writeInt(questions.size)
        for (q in questions) {
            dest.writeParcelable(q,flags)
        }
        // Two answers are written as 1, 2, a, b, an empty list as 1, 0, and null as 0 alone, so
        // empty and null stay distinct.
        if (answers != null) {
                dest.writeInt(1)
                dest.writeInt(answers.size)
                for (a in answers) {
                    dest.writeParcelable(a,flags)
                }
            } else {
                dest.writeInt(0)
            }
        if (events != null) {
            dest.writeInt(1)
            // events is written inline, so it must be read back through MatchEvents.CREATOR and
            // not readParcelable.
            events.writeToParcel(dest,0)
        } else {
            dest.writeInt(0)
        }
        // Uses the same flag, count and elements layout as answers.
        if (previousGameAnswers != null) {
            dest.writeInt(1)
            dest.writeInt(previousGameAnswers.size)
            for (a in previousGameAnswers) {
                dest.writeParcelable(a,flags)
            }
        } else {
            dest.writeInt(0)
        }

    }

    class Creator : Parcelable.Creator<GameViewStateResponse> {
        override fun createFromParcel(parcel: Parcel): GameViewStateResponse {

            val oGameId = parcel.readInt()
            // The !! relies on gameStatus always having been written as a non-null name.
            val oGameStatus = GameStatusEnum.valueOf(parcel.readString()!!)
            val oNextGameFixture = parcel.readParcelable<Fixture>(GameViewStateResponse::class.java.classLoader)!!
            val oYourResultsFixture = parcel.readParcelable<Fixture?>(GameViewStateResponse::class.java.classLoader)
            val oPredictionsGameOpenDate = parcel.readSerializable() as Timestamp?
            val oPredictionsGameEndDate = parcel.readSerializable() as Timestamp

            val oQuestions = ArrayList<MatchDayPredictorGameQuestion>().apply {
                // Counts down from the stored size; a size of 0 adds nothing.
                var len= parcel.readInt()
                while (len != 0) {
                    add(parcel.readParcelable<MatchDayPredictorGameQuestion>(GameViewStateResponse::class.java.classLoader)!!)
                    --len
                }
            }

            // A zero flag yields null; otherwise the count and elements follow.
            val oAnswers = if (parcel.readInt() != 0){
                ArrayList<PredictionsGameAnswer>().apply {
                    var len= parcel.readInt()
                    while (len != 0) {
                        add(parcel.readParcelable<PredictionsGameAnswer>(GameViewStateResponse::class.java.classLoader)!!)
                        --len
                    }
                }
            }else {
                null
            }

            val oEvents: MatchEvents? = if (parcel.readInt() != 0){
               MatchEvents.CREATOR.createFromParcel(parcel)
            }else {
                null
            }

            val oPreviousGameAnswers = if (parcel.readInt() != 0){
            ArrayList<PredictionsGameAnswer>().apply {
                var len= parcel.readInt()
                while (len != 0) {
                    add(parcel.readParcelable<PredictionsGameAnswer>(GameViewStateResponse::class.java.classLoader)!!)
                    --len
                }
            }
            }else {
                null
            }

            // The arguments follow the constructor's parameter order, not the parcel order,
            // although here the two coincide.
            return GameViewStateResponse(oGameId, oGameStatus,oNextGameFixture,oYourResultsFixture,oPredictionsGameOpenDate,oPredictionsGameEndDate,oQuestions,oAnswers,oEvents, oPreviousGameAnswers)
        }

        override fun newArray(size: Int): Array<GameViewStateResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GameViewStateResponse> = Creator()
    }
}
