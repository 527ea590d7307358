/*
 * Base fragment that inflates its data-binding layout once, keeps the root view and creates its
 * view model lazily. onViewCreated runs onPreInit and then initView, and subscribes to the
 * network-state channel so onNetworkAvailable fires while the view lives. onResume calls loadData
 * through onVisible only once per view, guarded by dataLoaded, and onDestroyView clears that flag
 * so a recreated view loads again. Loading, empty and error views are delegated to the host
 * activity, which must be a BaseActivity or the casts throw ClassCastException.
 */
package yc.com.building.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.databinding.DataBindingUtil
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import library.app.core.base.model.BaseModel
import app.ui.callback.Callback
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.livedata.LiveDataBus
import yc.com.building.repository.BaseRepository
import yc.com.building.viewmodel.BaseViewModel
import yc.com.rthttplibrary.view.IDialog

abstract class BaseFragment<V : BaseViewModel<out BaseModel, out BaseRepository<out BaseModel>>, VM : ViewDataBinding> : Fragment(),
    Callback, IDialog {
    /**
     * createViewModel runs on the first read of viewModel and only once; a null result is cached
     * as well.
     */
    private val viewModelLazy: Lazy<V?> = lazy { createViewModel() }

    @JvmField
    var rootView: View? = null
    private var dataLoaded: Boolean = false

    /**
     * DataBinding
     */
    private var binding: VM? = null

    //初始化viewModel
    abstract fun createViewModel(): V?

    open fun onPreInit() {}

    /**
     * Subclasses reach their setup through the chain initView, then initViews, then onInitView, so
     * overriding onInitView is enough.
     */
    open fun initView() = initViews()

    override fun initViews() = onInitView()

    open fun onInitView() {}

    open fun onNetworkAvailable() {}

    abstract fun loadData()

    fun onVisible() {
        this.loadData()
    }

    fun getBinding(): VM? {
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView survives onDestroyView, so a later onCreateView returns the same View and
        // binding instead of inflating again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            // Makes LiveData used in layout expressions follow this fragment's lifecycle.
            binding?.lifecycleOwner = this
            rootView = binding?.root
        }
        return rootView
    }

    fun onInvisible() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataLoaded = false
        clearViewCache()
    }

    override fun onPause() {
        super.onPause()
        onVisibilityChanged(false)
        // Ends the analytics page span that onResume starts, keyed by the runtime class name so
        // that each subclass is reported separately.
        MobclickAgent.onPageEnd(this::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        // A resume after a pause does not reload; only the first resume after the view is created
        // calls loadData.
        if (!dataLoaded) {
            onVisibilityChanged(true)
            dataLoaded = true
        }
        MobclickAgent.onPageStart(this::class.java.name)
    }

    fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPreInit()
        initView()
        //添加监听对象
        LiveDataBus.getInstanceLazy()
            .getChannel("network_state", Boolean::class.java)
            .observe(viewLifecycleOwner, Observer {
                //如果网络可用的话
                if (it) {
                    //进行可用网络的操作
                    onNetworkAvailable()
                }
            })
    }

    // =================== For Loading State ===========================

    override fun showLoading() {
        (activity as BaseActivity<*, *>).showLoading()
    }

    override fun hideLoading() {
        (activity as BaseActivity<*, *>).hideLoading()
    }

    override fun showLoading(msg: String) {
        (activity as BaseActivity<*, *>).showLoading(msg)
    }

    /**
     * Without an argument the default Chinese placeholder message is shown.
     */
    fun loadEmptyView(reultMsg: String = "暂无任何内容"): View {
        return (activity as BaseActivity<*, *>).loadEmptyView(reultMsg)
    }

    fun createErrorView(block: () -> Unit): View {
        return (activity as BaseActivity<*, *>).loadNetErrorView(block)
    }

    /**
     * Passes the delay in milliseconds, 300 by default, to the activity's hideLoadingFix.
     */
    fun hideLoadingFixed(delay: Long = 300) {
        (activity as BaseActivity<*, *>).hideLoadingFix(delay)
    }

    val viewModel: V?
        get() = viewModelLazy.value

    /**
     * View cache.
     */
    private var viewCache: HashMap<Int, View>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }
}
