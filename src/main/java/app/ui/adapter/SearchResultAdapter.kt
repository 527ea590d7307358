/*
 * Shows search results with the title's HTML tags removed and the first match of the search
 * keyword coloured. It then shows either the number of people who did the item or its source
 * catalog and date, chosen by showSalesCount.
 */
package app.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SearchInfo
import app.utils.DateUtils

class SearchResultAdapter(list:MutableList<SearchInfo>?,private val keyword:String?,private val showSalesCount: Boolean = true):BaseQuickImproAdapter<SearchInfo,BaseViewHolder>(R.layout.item_kt_search,list) ,LoadMoreModule{

    override fun convert(helper: BaseViewHolder, item: SearchInfo) {
        // strip HTML tags, then highlight the keyword
        val rex = "</?.*?>"
        val s = item.title?.replace(rex.toRegex(),"")
        val builder = SpannableStringBuilder(s)
        // Only the first match is found. With a null keyword the search is for "", which matches
        // at 0, but the let below then adds no span; a null title gives -1.
        val indexOf = s?.indexOf(keyword ?: "") ?: -1
        if(indexOf != -1){
            keyword?.let {
                // Example: the title "steel beam" with the keyword "beam" gives index 6, so
                // characters 6 to 10 are coloured.
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#1885FE")),indexOf,indexOf+it.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        helper.setText(R.id.tv_search_title,builder)
        // When true, only sub_num is shown; otherwise the source catalog and the date, converted
        // from seconds, are set.
        if(showSalesCount){
            helper.setText(R.id.tv_sales_count,"${item.sub_num}人做过")
        }else{
            helper.setText(R.id.tv_sales_count,"来源："+ item.catalogname)
                .setText(R.id.iv_date,DateUtils.format(item.add_time * 1000L))
        }
    }
    
}
