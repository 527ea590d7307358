/*
 * Subject model parcelled by hand, with the nullable id and sid each stored as a presence flag
 * followed by the value. createFromParcel must read strings, flags and values in exactly the order
 * writeToParcel writes them, since Parcel has no field names.
 */
package yc.com.building.model.bean

import android.os.Parcel
import android.os.Parcelable

// { "catalogname": "一级建造师 ", "icon": "", "id": "7" }
data class SubjectInfo(val catalogname: String,
                       val icon: String,
                       val id: Int?,
                       var sid: Long? = null,
                       val model: String?
) : Parcelable {
    /**
     * Not written to the parcel and not part of data-class equality, so an unparcelled copy always
     * starts unselected.
     */
    var selected = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catalogname)
        parcel.writeString(icon)
        // Example: id 7 and sid null write name, icon, 1, 7, 0, then model.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }else
        {
            parcel.writeInt(0)
        }

        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeLong(sid!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(model)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectInfo> = object : Parcelable.Creator<SubjectInfo> {
            override fun createFromParcel(parcel: Parcel): SubjectInfo? {
                // Arguments are evaluated left to right, so each flag is read just before its
                // value; a null name or icon string would throw here.
                return SubjectInfo(parcel.readString()!!,
                        parcel.readString()!!,
                        if(parcel.readInt() != 0 ) parcel.readInt() else null,
                        if(parcel.readInt() != 0 ) parcel.readLong() else null,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<SubjectInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
