package com.torsavan.rider.bean

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField

class AnnouncementBean() : Parcelable {
    var content: String = ""
    var createTime: String = ""
    /**
     * The JSON key "id" fills mId.
     */
    @JSONField(name = "id")
    var mId: Int = 0
    var readState: Int = 0
    var title: String = ""
    /**
     * Reads must follow the order of writeToParcel: content, createTime, mId, readState, title.
     */
    // A function, not a second constructor: fastjson builds a Kotlin class through its default
    // constructor only when that is its one constructor.
    private fun readFrom(parcel: Parcel): AnnouncementBean {
        // toString() on a null read gives the text "null", not an empty string.
        content = parcel.readString().toString()
        createTime = parcel.readString().toString()
        mId = parcel.readInt()
        readState = parcel.readInt()
        title = parcel.readString().toString()
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeInt(mId)
        parcel.writeInt(readState)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnnouncementBean> {
        override fun createFromParcel(parcel: Parcel): AnnouncementBean {
            return AnnouncementBean().readFrom(parcel)
        }

        override fun newArray(size: Int): Array<AnnouncementBean?> {
            return arrayOfNulls(size)
        }
    }

}
