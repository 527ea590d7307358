/*
 * Binds each NewsInfo row in list_item_news2 by setting only its title; no other field is read and
 * no child clicks are registered.
 */
package app.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.NewsInfo

class NewsAdapter2(data: MutableList<NewsInfo>?) :
    BaseQuickImproAdapter<NewsInfo, BaseViewHolder>(R.layout.list_item_news2, data)  {
    override fun convert(holder: BaseViewHolder, item: NewsInfo) {
        holder.setText(R.id.tvNewsTitle,item.title)

    }
}
