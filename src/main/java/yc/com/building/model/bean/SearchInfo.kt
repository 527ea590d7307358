/*
 * Search result model with fields filled from outside; its Parcelable hooks carry only a marker
 * int, so unparcelling yields a new SearchInfo with default fields, or null when the marker is
 * zero.
 */
package yc.com.building.model.bean

import android.os.Parcel
import android.os.Parcelable

//{"id":"1850","title":"注册一级建造师法规及相关知识章节练习","smallimg":"\/public\/uploads\/20180319\/5aafb85b366c5.png","add_time":1521432744,"hits":1,"sub_num":2,"catalog_id":7,"catalogname":"一级建造师","sort":0}
class SearchInfo () : Parcelable {
    var id = 0
    var title: String? = null
    var smallimg: String? = null
    var add_time: Long = 0
    /**
     * Marked transient on the JVM field, so serializers that honour that modifier skip it, as they
     * do sort and keyword.
     */
    @Transient var hits = 0
    var sub_num = 0
    var catalog_id = 0
    var catalogname: String? = null
    @Transient var sort = 0
    @Transient var keyword:String?=null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 so that the reader below returns a non-null instance.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchInfo> = object : Parcelable.Creator<SearchInfo> {
            override fun createFromParcel(parcel: Parcel): SearchInfo? {
                val isSearchInfo = parcel.readInt()
                // A zero marker gives null rather than an empty object.
                return if (isSearchInfo != 0) SearchInfo() else null
            }

            override fun newArray(size: Int): Array<SearchInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
