/*
 * Holds a comment's text and time and sends them through a Parcel as two strings, written and read
 * in the same order. createSample returns a fixed instance with filler text.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConsultantProfileCommentModel(val commentText: String, val time: String) :
    Parcelable {
    companion object {
        @JvmField val CREATOR = CommentModelCreator()

        fun createSample(): ConsultantProfileCommentModel {
            return ConsultantProfileCommentModel(
                "لورم ایپسوم متن ساختگی با تولید سادگی نامفهوم از صنعت چاپ و با استفاده از طراحان گرافیک است. چاپگرها و متون بلکه روزنامه و مجله در ستون و سطرآنچنان که لازم است و برای شرایط فعلی تکنولوژی مورد نیاز و کاربردهای متنوع با هدف بهبود ابزارهای کاربردی می باشد.\n",
                "dsfd"
            )
        }
    }

    class CommentModelCreator : Parcelable.Creator<ConsultantProfileCommentModel> {
        override fun createFromParcel(parcel: Parcel): ConsultantProfileCommentModel {
            // The reads must match the writeToParcel order, text first and time second. The !!
            // makes reading throw if either string comes back null.
            return ConsultantProfileCommentModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConsultantProfileCommentModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commentText)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }
}
