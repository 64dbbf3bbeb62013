/*
 * Models a question-and-answer component with category tags; its type string satisfies
 * BaseComponent, Moshi maps the JSON keys, and Parcelize makes it parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestionAnswer (

    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "categoryTags")
    val categoryTags: List<Tag>,

    @Json(name = "question")
    val question: kotlin.String,

    @Json(name = "answer")
    val answer: kotlin.String
): BaseComponent, Parcelable {

    /**
    * Values: question-answer
    */
    enum class TypeEnum(val value: kotlin.String){
        @Json(name = "question-answer") QUESTION_ANSWER("question-answer");
        /**
         * Returns the wire value, so printing QUESTION_ANSWER gives question-answer, the same
         * string as its JSON name.
         */
        override fun toString(): String {
            return value.toString()
        }
    }

}
