/*
 * Renders search results. Each row shows the title with HTML tags removed and the keyword
 * coloured, a month-day date, and a centre-cropped, rounded thumbnail loaded through Glide.
 * LoadMoreModule adds paging.
 */
package app.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import app.utils.DateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SearchInfo

class SearchAdapter(data: MutableList<SearchInfo>?, val keyword: String?) :
    BaseQuickImproAdapter<SearchInfo, BaseViewHolder>(R.layout.list_item_search, data), com.chad.library.adapter.base.module.LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SearchInfo) {
        // The non-greedy pattern removes each tag such as <em> or </em> on its own, so the text
        // between tags stays; a null title stays null.
        val title = item.title?.replace("</?.*?>".toRegex(), "")
        val spannableString = SpannableStringBuilder(title)
        keyword?.let { key ->
            title?.indexOf(key)?.let {
                if (it != -1) {
                    // 高亮显示搜索文字
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#1885FE")),
                        it,
                        it + key.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        // add_time is multiplied by 1000 before formatting with the MM-dd pattern, so only month
        // and day appear.
        holder.setText(R.id.tvSearchTitle, spannableString)
            .setText(R.id.tvTime, DateUtils.format(item.add_time * 1000, "MM-dd"))


        //定义图片加载柄
        val options = RequestOptions()
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(4))
            .error(R.mipmap.placeholder_icon_long)
            .placeholder(R.mipmap.placeholder_icon_long)
        // thumbnail(0.1f) shows a tenth-size version first; the placeholder covers the wait and
        // the same image stands in on error.
        Glide.with(context).load(item.smallimg).apply(options).thumbnail(0.1f)
            .into(holder.getView<ImageView>(R.id.ivImage))
    }
}
