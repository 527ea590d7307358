package zzprobe
// THROWAWAY compile probe (not committed)
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.adapter.SubjectNoteAdapter
import yc.com.building.model.bean.SubjectNoteInfo

class Probe(val ctx: Activity, val a: SubjectNoteAdapter, val srl: SwipeRefreshLayout, val iv: ImageView, val v: View, val l: List<SubjectNoteInfo>?, val b: BottomSheetBehavior<View>?) {
    fun run() {
        a.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = a.getItem(position); item.title
                val t = adapter.getViewByPosition(position, 1) as TextView
            }
        })
        a.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}
        })
        a.setOnItemClickListener { _, _, position -> a.getItem(position) }
        a.setOnItemChildClickListener { _, view, position -> }
        a.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener { override fun onLoadMore() {} })
        a.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener { })
        a.loadMoreModule.setOnLoadMoreListener { }
        a.setList(l); a.setList(null); a.setEmptyView(v); l?.let { a.addData(it) }; a.removeAt(0)
        a.loadMoreModule.loadMoreComplete(); a.loadMoreModule.loadMoreEnd()
        if (srl.isRefreshing) srl.setRefreshing(false)
        srl.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(ctx, 1))
        b?.setPeekHeight(3)
        val builder = Glide.with(ctx as Context).asBitmap()
        builder.load("x")
        val bitmap = builder.apply(RequestOptions.centerCropTransform()).submit(480, 480).get() as Bitmap
        Glide.with(ctx).load(null as String?).placeholder(1).error(1).circleCrop().into(iv)
        Glide.with(ctx).load("x").error(1).centerCrop().into(iv)
        Glide.with(ctx).load("x").apply(RequestOptions().transform(CenterCrop(), RoundedCorners(15)).error(2).diskCacheStrategy(DiskCacheStrategy.NONE)).into(iv)
        RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(1).placeholder(1)
    }
}
class TV(context: Context) : androidx.appcompat.widget.AppCompatTextView(context, null, 0)
