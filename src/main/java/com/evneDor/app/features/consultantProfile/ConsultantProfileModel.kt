/*
 * Holds one consultant's profile and lets it pass between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel handle the fields in one fixed order. Lists are
 * stored as a count followed by their elements, and nullable members are stored behind a 0/1 flag.
 * Helper methods turn day indexes and time-period codes into display labels, and they build full
 * links by putting app.di.serverUrl's result in front of stored relative names. createEmpty
 * returns a placeholder instance with empty or zero values.
 */
package com.evneDor.app.features.consultantProfile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ConsultantProfileModel(
    val id: Long,
    private val name: String,
    val rate: Float,
    val ConsultantRate: Rate,
    val Address: String,
    val FirstName: String,
    val Phone: String?,
    val LastName: String,
    val Avatar: String,
    val LatLng: LatLng,
    val jobTitle: String,
    val votedPeopleNumber: Int,
    val ConsultantExperience: List<ConsultantExperience>,
    val ConsultantDateActivity: List<ConsultantDateActivity>,
    val ConsultantProductSku: List<ProductSkuDto>,
    val ConsultantComment: List<ConsultantComment>,
    val ConsultantGetDate: ConsultantGetDate?,
    private val resume: String,
    val ChatKey: String?,
    val SenderId: String?,
    val IsOnline: Boolean,
    private val ConsultantDocumentsFiles: List<ConsultantDocumentsFiles>?,
    val AreaAddress: String
) : Parcelable {

    /**
     * JvmName is required here: without it, FirstName and firstName would both compile to a JVM
     * getter named getFirstName and clash. These aliases give lowercase access to the PascalCase
     * constructor properties.
     */
    @get:JvmName("firstName") val firstName get() = FirstName
    @get:JvmName("lastName") val lastName get() = LastName
    @get:JvmName("areaAddress") val areaAddress get() = AreaAddress
    @get:JvmName("consultantRate") val consultantRate get() = ConsultantRate
    @get:JvmName("consultantExperience") val consultantExperience get() = ConsultantExperience
    @get:JvmName("consultantProductSku") val consultantProductSku get() = ConsultantProductSku
    /**
     * Exposed to Java as avatarUrl(). It calls get_avatar on every access, so the URL is rebuilt
     * each time rather than stored.
     */
    @get:JvmName("avatarUrl") val _avatar get() = get_avatar()

    // URL of the first document of type 5 (the resume), or null if there is none
    val consultantResume: String?
        get() {
            // A null document list and a list with no type-5 entry both leave documentFile null.
            // If several entries match, only the first one counts.
            val documentFile =
                ConsultantDocumentsFiles?.firstOrNull { it.DocumentsFilesType == 5 }
            // An empty file name also yields null, so callers never receive the server URL without
            // a file name.
            return if (documentFile != null && documentFile.DocumentsFilesName != "") {
                app.di.serverUrl("https://api.example/") + documentFile.DocumentsFilesName
            } else {
                null
            }
        }

    /**
     * Converts day indexes to labels and keeps the input order. Indexes outside 0..6 are dropped,
     * and duplicates are kept. For example, [1, 9, 1] yields two copies of the label for 1. An
     * empty input gives an empty list.
     */
    fun getDaysOfConsultantActivity(list: List<Int>): List<String> {
        val daysName: MutableList<String> = mutableListOf()
        // The lookup map is built again on every call.
        val daysNameMap: Map<Int, String> = mapOf(
            0 to "شنبه",
            1 to "یکشنبه",
            2 to "دوشنبه",
            3 to "سه شنبه",
            4 to "چهارشنبه",
            5 to "پنجشنبه",
            6 to "جمعه"
        )

        for (day in list) {
            daysNameMap[day]?.let {
                daysName.add(it)
            }
        }
        return daysName
    }

    fun getTimeOfConsultantActivity(timePeriod: Int): String {
        val timePeriodMap: Map<Int, String> = mapOf(
            0 to "صبح",
            1 to "عصر",
            2 to "صبح و عصر",
        )
        // Codes 0, 1 and 2 return their labels. Any other code, such as 3 or -1, returns the
        // fallback label.
        return if (timePeriod in 0..2) timePeriodMap[timePeriod] ?: "تعریف نشده" else "تعریف نشده"
    }

    /**
     * Appends Avatar directly to whatever serverUrl returns, without adding a separator. An empty
     * Avatar gives just that base value.
     */
    fun get_avatar(): String {
        return app.di.serverUrl("https://api.example/") + Avatar
    }

    /**
     * Builds the link from the resume field. consultantResume, by contrast, looks in the document
     * list.
     */
    fun get_resume(): String {
        return app.di.serverUrl("https://api.example/") + resume
    }

    /**
     * A Parcel carries no field names, so the order of writes here must exactly match the order of
     * reads in createFromParcel. Moving one field on either side shifts every read that follows
     * it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeFloat(rate)
        // Nested objects are written inline by their own writeToParcel and read back through their
        // CREATOR, so no class name goes into the parcel.
        ConsultantRate.writeToParcel(parcel, 0)
        parcel.writeString(Address)
        parcel.writeString(FirstName)
        parcel.writeString(Phone)
        parcel.writeString(LastName)
        parcel.writeString(Avatar)
        LatLng.writeToParcel(parcel, 0)
        parcel.writeString(jobTitle)
        parcel.writeInt(votedPeopleNumber)
        // Each list is written as its size followed by its elements. The reader repeats its
        // element read that many times.
        parcel.writeInt(ConsultantExperience.size)
        ConsultantExperience.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(ConsultantDateActivity.size)
        ConsultantDateActivity.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(ConsultantProductSku.size)
        ConsultantProductSku.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(ConsultantComment.size)
        ConsultantComment.forEach {
            it.writeToParcel(parcel, 0)
        }
        // A nullable object is written as 1 followed by its contents, or as a single 0.
        if (ConsultantGetDate != null) {
            parcel.writeInt(1)
            ConsultantGetDate.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(resume)
        parcel.writeString(ChatKey)
        parcel.writeString(SenderId)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (IsOnline) 1 else 0)
        // Two prefixes are written here, a presence flag and then the size. A two-item list writes
        // 1, 2 and then both documents. An empty list writes 1, 0, and null writes 0 alone.
        if (ConsultantDocumentsFiles != null) {
            parcel.writeInt(1)
            parcel.writeInt(ConsultantDocumentsFiles.size)
            ConsultantDocumentsFiles.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(AreaAddress)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsultantProfileModel> =
            object : Parcelable.Creator<ConsultantProfileModel> {
                // Each !! makes the read fail with a NullPointerException if a non-null field was
                // written as null. Phone, ChatKey and SenderId are nullable, so they are read
                // without !!.
                override fun createFromParcel(parcel: Parcel): ConsultantProfileModel {
                    return ConsultantProfileModel(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readFloat(),
                        Rate.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        LatLng.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readInt(),
                        arrayListOf<ConsultantExperience>().apply {
                            // The count read here was written by writeToParcel just before the
                            // list's elements.
                            repeat(parcel.readInt()) {
                                add(ConsultantExperience.CREATOR.createFromParcel(parcel))
                            }
                        },
                        arrayListOf<ConsultantDateActivity>().apply {
                            repeat(parcel.readInt()) {
                                add(ConsultantDateActivity.CREATOR.createFromParcel(parcel))
                            }
                        },
                        arrayListOf<ProductSkuDto>().apply {
                            repeat(parcel.readInt()) {
                                add(ProductSkuDto.CREATOR.createFromParcel(parcel))
                            }
                        },
                        arrayListOf<ConsultantComment>().apply {
                            repeat(parcel.readInt()) {
                                add(ConsultantComment.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() != 0) {
                            ConsultantGetDate.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() != 0) {
                            val list: ArrayList<ConsultantDocumentsFiles> = arrayListOf()
                            repeat(parcel.readInt()) {
                                list.add(ConsultantDocumentsFiles.CREATOR.createFromParcel(parcel))
                            }
                            list
                        } else {
                            null
                        },
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ConsultantProfileModel?> {
                    // Parcelable.Creator requires newArray for building typed arrays; every slot
                    // starts as null.
                    return arrayOfNulls(size)
                }
            }

        /**
         * Returns a non-null ConsultantGetDate built from an empty list and -1, and empty strings
         * where the fields are nullable. With these values, consultantResume returns null, and
         * get_avatar returns only the server prefix.
         */
        fun createEmpty(): ConsultantProfileModel {
            return ConsultantProfileModel(
                id = 0,
                name = "",
                rate = 0f,
                ConsultantRate = Rate(0, 0f),
                Address = "",
                FirstName = "",
                LastName = "",
                Phone = "",
                ChatKey = "",
                SenderId = "",
                AreaAddress = "",
                Avatar = "",
                LatLng = LatLng(0.0, 0.0),
                jobTitle = "--",
                votedPeopleNumber = 0,
                ConsultantExperience = mutableListOf(),
                ConsultantDateActivity = mutableListOf(),
                ConsultantProductSku = emptyList(),
                ConsultantComment = emptyList(),
                ConsultantGetDate = ConsultantGetDate(
                    emptyList(),
                    -1
                ),
                resume = "",
                IsOnline = false,
                ConsultantDocumentsFiles = emptyList(),
            )
        }
    }
}
