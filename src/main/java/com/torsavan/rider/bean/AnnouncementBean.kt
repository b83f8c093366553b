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
    constructor(parcel: Parcel) : this() {
        // toString() on a null read gives the text "null", not an empty string.
        content = parcel.readString().toString()
        createTime = parcel.readString().toString()
        mId = parcel.readInt()
        readState = parcel.readInt()
        title = parcel.readString().toString()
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
            return AnnouncementBean(parcel)
        }

        override fun newArray(size: Int): Array<AnnouncementBean?> {
            return arrayOfNulls(size)
        }
    }

}
