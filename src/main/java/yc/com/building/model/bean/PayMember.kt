/*
 * Carries one membership price option between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package yc.com.building.model.bean

import android.os.Parcel
import android.os.Parcelable

data class PayMember(
        val id : Int,
        val price : Float,
        val time_day : Int,
        val time_month : String)
    : Parcelable {

    /**
     * Reads the fields back in the written order: Int, Float, Int, then String. A null string here
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeFloat(price)
        parcel.writeInt(time_day)
        parcel.writeString(time_month)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable framework can find it when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<PayMember> {
        override fun createFromParcel(parcel: Parcel): PayMember {
            return PayMember(parcel)
        }

        override fun newArray(size: Int): Array<PayMember?> {
            return arrayOfNulls(size)
        }
    }


}
