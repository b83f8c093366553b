package com.torsavan.rider.bean

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField

class BankCardBean() : Parcelable {
    var accounts: String = ""
    var bankName: String = ""
    var bankPhone: String = ""
    var bankType: String = ""
    var createTime: String = ""
    /**
     * The JSON key "id" fills cardId, kept as a string.
     */
    @JSONField(name = "id")
    var cardId: String = ""

    var riderIdCard: String = ""
    var trueName: String = ""

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering either side
     * shifts every value into the wrong field.
     */
    // A function, not a second constructor: fastjson builds a Kotlin class through its default
    // constructor only when that is its one constructor.
    private fun readFrom(parcel: Parcel): BankCardBean {
        accounts = parcel.readString()
        bankName = parcel.readString()
        bankPhone = parcel.readString()
        bankType = parcel.readString()
        createTime = parcel.readString()
        cardId = parcel.readString()
        riderIdCard = parcel.readString()
        trueName = parcel.readString()
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accounts)
        parcel.writeString(bankName)
        parcel.writeString(bankPhone)
        parcel.writeString(bankType)
        parcel.writeString(createTime)
        parcel.writeString(cardId)
        parcel.writeString(riderIdCard)
        parcel.writeString(trueName)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankCardBean> {
        override fun createFromParcel(parcel: Parcel): BankCardBean {
            return BankCardBean().readFrom(parcel)
        }

        override fun newArray(size: Int): Array<BankCardBean?> {
            return arrayOfNulls(size)
        }
    }

}
