/*
 * Carries one calendar entry and implements Parcelable so it can be passed between Android
 * components. writeToParcel and Creator.createFromParcel must handle the same eight values in the
 * same order. If a field is added or moved on one side, the other side must change to match, or
 * the values will be read back in the wrong slots.
 */
package yc.com.building.model.bean

import android.os.Parcel
import android.os.Parcelable

data class CalendarInfo(
    val add_time: Int,
    val add_user: Int,
    val app_id: Int,
    val content: String,
    val id: Int,
    val start_date: String,
    val title: String,
    var delay: Long
) :Parcelable{
    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(add_time)
        parcel.writeInt(add_user)
        parcel.writeInt(app_id)
        parcel.writeString(content)
        parcel.writeInt(id)
        parcel.writeString(start_date)
        parcel.writeString(title)
        parcel.writeLong(delay)
    }

    class Creator : Parcelable.Creator<CalendarInfo> {
        override fun createFromParcel(parcel: Parcel): CalendarInfo {
            // The non-null asserts hold because the three strings are non-null constructor fields
            // and are written that way.
            return CalendarInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<CalendarInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarInfo> = Creator()
    }
}
