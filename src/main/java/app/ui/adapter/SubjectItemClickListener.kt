/*
 * Handles taps on subject grid items. It looks up the tapped SubjectInfo in the adapter it was
 * built with and asks UserInfoManager whether a login redirect is needed. It opens
 * SubjectDetailActivity with the subject id and catalog name only when no redirect is needed.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import yc.com.building.model.bean.SubjectInfo
import yc.com.building.ui.activity.SubjectDetailActivity
import yc.com.building.utils.UserInfoManager

class SubjectItemClickListener(private val adapter:SubjectAdapter,private val container: ViewGroup):OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*,*>, view: View, position: Int) {
        val subjectInfo = this.adapter.getItem(position) as SubjectInfo
        // A true result means the login redirect took over and nothing else opens; container
        // supplies the context for both calls.
        val refuse = UserInfoManager.getInstanceLazy().redirectToLoginIfNeeded(container.context)
        if(!refuse){
            SubjectDetailActivity.start(container.context,subjectInfo.id.toString(), subjectInfo.catalogname)
        }
    }

}
