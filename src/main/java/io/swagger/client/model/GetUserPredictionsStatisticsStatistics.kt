/*
 * Holds one statistic per question type: a question id, a type from StatisticsTypeEnum, a value
 * and two images. Moshi parses it from JSON, and Android components exchange it as a Parcelable.
 * writeToParcel and the private Parcel constructor share the order questionId, type, value, image,
 * sharingImage. Changing one without the other misreads every later field.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Статистика по типам предсказаний (больше, меньше, диff)
 * @param questionId id типа вопроса
 * @param value количество ошибки
 */

data class GetUserPredictionsStatisticsStatistics (

    @Json(name = "questionId")
    val questionId: kotlin.Int, 

    @Json(name = "statisticsType")
    val statisticsType: StatisticsTypeEnum, 

    @Json(name = "value")
    val value: kotlin.Int, 

    @Json(name = "image")
    val image: Image, 

    @Json(name = "sharingImage")
    val sharingImage: Image
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(questionId)
        // The enum constant name is written, for example "LESS" rather than the JSON "less",
        // because the constructor rebuilds it with valueOf, which matches constant names only.
        writeString(statisticsType.name)
        writeInt(value)
        writeParcelable(image, flags)
        writeParcelable(sharingImage, flags)
    }

    /**
    * Values: DIFF,LESS,MORE,EQUALS
    */
    

    enum class StatisticsTypeEnum(val value: kotlin.String){

        @Json(name = "diff")
        DIFF("diff"),

        @Json(name = "less")
        LESS("less"),

        @Json(name = "more")
        MORE("more"),

        @Json(name = "equals")
        EQUALS("equals");

        /**
         * Returns the lowercase wire value, so string templates produce "diff" rather than "DIFF".
         */
        override fun toString(): String = value
    } 

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetUserPredictionsStatisticsStatistics> = object : Parcelable.Creator<GetUserPredictionsStatisticsStatistics> {
            override fun createFromParcel(source: Parcel) = GetUserPredictionsStatisticsStatistics(source)
            override fun newArray(size: Int) = arrayOfNulls<GetUserPredictionsStatisticsStatistics>(size)
        }
    }

    /**
     * valueOf throws IllegalArgumentException when the string read here names no constant.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        StatisticsTypeEnum.valueOf(parcel.readString()),
        parcel.readInt(),
        parcel.readParcelable(GetUserPredictionsStatisticsStatistics::class.java.classLoader),
        parcel.readParcelable(GetUserPredictionsStatisticsStatistics::class.java.classLoader)
    )

}
