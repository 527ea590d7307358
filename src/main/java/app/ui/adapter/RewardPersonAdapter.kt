/*
 * Lists invited people with an avatar, a name and a state line; the tv_action view is registered
 * for child clicks, and LoadMoreModule turns on paging.
 */
package app.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.RewardPersonInfo

class RewardPersonAdapter(list:MutableList<RewardPersonInfo>?):BaseQuickImproAdapter<RewardPersonInfo,BaseViewHolder>(R.layout.item_kt_rank,list) ,LoadMoreModule{
    init {
        addChildClickViewIds(R.id.tv_action)
    }
    override fun convert(helper: BaseViewHolder, item: RewardPersonInfo) {
        val imageView = helper.getView<ImageView>(R.id.iv_icon)
        // The avatar is centre-cropped, and a failed load shows the default avatar.
        Glide.with(context).load(item.face).error(R.drawable.default_avatar).apply(RequestOptions.centerCropTransform()).into(imageView)
        val name = item.nick_name
        // Falls back to be_mobile only when nick_name is null; an empty nickname is still shown as
        // is. The state line below is cleared for other statuses, so a reused row keeps no old
        // text.
        helper.setText(R.id.tv_name,name ?: item.be_mobile)
        // The state text shows only for status 2.
        if(item.status == 2){
            helper.setText(R.id.tv_state,"购买成功 奖励已到账")
        } else helper.setText(R.id.tv_state,"")
    }
}
