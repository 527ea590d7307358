/*
 * Parcelable catalog entry that writes a presence flag before its nullable catalog_id. selected is
 * a body property, so it is not parcelled. It is also left out of equals and copy, and a rebuilt
 * instance always has selected set to false.
 */
package yc.com.building.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Catalog(
    val catalog_id: Int?,
    val catalogname: String,
    val id: Int
) : Parcelable {
    var selected: Boolean = false
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 marks whether catalog_id is present
        if (catalog_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(catalog_id)
        }
        parcel.writeString(catalogname)
        parcel.writeInt(id)
    }

    class Creator : Parcelable.Creator<Catalog> {
        override fun createFromParcel(parcel: Parcel): Catalog {
            // The flag is read first. Writing catalog_id = null gives [0, name, id], which reads
            // back as null. Writing 5 gives [1, 5, name, id].
            return Catalog(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Catalog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Catalog> = Creator()
    }
}
