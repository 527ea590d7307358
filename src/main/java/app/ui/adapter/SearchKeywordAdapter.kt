/*
 * Shows hot search keywords as a ranked list, numbering each row from its layout position and
 * colouring the first three ranks differently from the rest.
 */
package app.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SearchInfo

class SearchKeywordAdapter(list: MutableList<SearchInfo>?) : BaseQuickImproAdapter<SearchInfo, BaseViewHolder>(R.layout.item_kt_hot_search,list){
    override fun convert(helper: BaseViewHolder, item: SearchInfo) {
        // The rank comes from the row position, not from the item, so rank 1 goes to whatever item
        // sits in row 0.
        val layoutPosition = helper.layoutPosition
        helper.setText(R.id.tv_keyword,item.keyword).setText(R.id.tv_position, (layoutPosition + 1).toString())
        // the first three ranks get the highlight colour
        helper.setTextColor(R.id.tv_position,if(layoutPosition == 0 || layoutPosition == 1||layoutPosition == 2){
            ContextCompat.getColor(context,R.color.main_color)
        }else{
            ContextCompat.getColor(context,R.color.gray9)
        })
    }
}
