/*
 * Binds news items to rows with the title, an info line of catalog name plus formatted date, and a
 * thumbnail loaded by Glide; the LoadMoreModule interface turns on the quick-adapter's paging
 * support.
 */
package app.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.NewsInfo
import app.utils.DateUtils

class NewsAdapter(list: MutableList<NewsInfo>?) : BaseQuickImproAdapter<NewsInfo,BaseViewHolder>(R.layout.item_kt_news,list),LoadMoreModule{
    override fun convert(helper: BaseViewHolder, item: NewsInfo) {
        helper.setText(R.id.tv_new_title,item.title)
                .setText(R.id.tv_info,"${item.catalogname}  ${DateUtils.format(item.add_time * 1000L)}")
        // The image is centre-cropped, then its corners are rounded by 4 pixels; the long
        // placeholder shows while loading and on error, and a thumbnail at 10% of the size is
        // shown first.
        Glide.with(context).load(item.smallimg)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(4)).error(R.mipmap.placeholder_icon_long).placeholder(R.mipmap.placeholder_icon_long))
                .thumbnail(0.1f)
                .into(helper.getView<ImageView>(R.id.iv_news))
    }

}
