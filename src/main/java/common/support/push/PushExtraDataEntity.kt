/*
 * Carries the extra string fields that come with a push message, such as type, url, action and
 * several jump URLs. It is Parcelable so it can travel in an Intent or Bundle. The no-arg
 * constructor sets the defaults, while the Parcel constructor and writeToParcel move the fields in
 * one fixed order.
 */
package common.support.push

import android.os.Parcel
import android.os.Parcelable

class PushExtraDataEntity() : Parcelable {
    var type: String? = ""
    var url: String? = ""
    var action: String? = ""
    /**
     * The only field that starts non-empty. An instance read from a Parcel takes whatever was
     * written, null included.
     */
    var from: String? = "1"
    var taskid: String? = ""
    var openpage: String? = ""
    var utm_campaign: String? = ""
    var pigJumpUrl: String? = ""
    var happyJumpUrl: String? = ""
    var MoneyJumpUrl: String? = ""
    var LittleMoneyJumpUrl: String? = ""

    /**
     * Parcel strings are read by position, so this order must match writeToParcel exactly. A new
     * field goes in the same place in both.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        url = parcel.readString()
        action = parcel.readString()
        from = parcel.readString()
        taskid = parcel.readString()
        openpage = parcel.readString()
        utm_campaign = parcel.readString()
        pigJumpUrl = parcel.readString()
        happyJumpUrl = parcel.readString()
        MoneyJumpUrl = parcel.readString()
        LittleMoneyJumpUrl = parcel.readString()
    }

    /**
     * flags is unused, because every field is a plain string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
        parcel.writeString(action)
        parcel.writeString(from)
        parcel.writeString(taskid)
        parcel.writeString(openpage)
        parcel.writeString(utm_campaign)
        parcel.writeString(pigJumpUrl)
        parcel.writeString(happyJumpUrl)
        parcel.writeString(MoneyJumpUrl)
        parcel.writeString(LittleMoneyJumpUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PushExtraDataEntity> {
        override fun createFromParcel(parcel: Parcel): PushExtraDataEntity {
            return PushExtraDataEntity(parcel)
        }

        /**
         * Slots start as null, which the nullable element type allows.
         */
        override fun newArray(size: Int): Array<PushExtraDataEntity?> {
            return arrayOfNulls(size)
        }
    }

}
