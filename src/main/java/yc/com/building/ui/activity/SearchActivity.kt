/*
 * Runs a search screen: a keyword field drives a button whose enabled state follows the text, and
 * performing a search records the keyword in a JSON list stored through the Preference delegate
 * before adding a SearchFragment into fl_content. Every fragment switch pushes a back stack entry
 * tagged with the fragment's class name, and onBackPressed walks that stack back toward the
 * initial history page and then closes the activity. The view model's search state is observed,
 * but only success values reach handleEvent.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSON

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_search.*

import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivitySearchBinding
import app.state.ResultState as RequestState
import app.state.SearchState
import app.search.ui.SearchFragment
import yc.com.building.ui.fragment.SearchHistoryRecFragment
import yc.com.building.utils.Preference
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SearchViewModel
import yc.com.common.ext.clickWithTrigger

open class SearchActivity : BaseActivity<SearchViewModel, ActivitySearchBinding>() {

    /**
     * JSON array of past keywords, newest first; assigning to it writes the preference under
     * "history_list".
     */
    private var historyList by Preference("history_list", "")

    /**
     * In-memory copy of historyList; performSearch replaces it with a fresh parse before editing,
     * so each edit starts from the stored value.
     */
    private var historyRecords: MutableList<String>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun createViewModel(): SearchViewModel {
        // The reflective factory builds SearchViewModel from its class, and ViewModelProvider
        // keeps one instance for this activity across configuration changes.
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(SearchViewModel::class.java)).get(
            SearchViewModel::class.java)
    }

    /**
     * The history fragment is added first, so the back stack starts with one entry, which
     * onBackPressed treats as the point to finish.
     */
    override fun initViews() {
        historyRecords = JSON.parseArray(historyList, String::class.java)
        viewModel?.searchStateLiveData?.observe(this, Observer(::update))
        switchFragment(SearchHistoryRecFragment())
        requestKeywordFocus()
        initListeners()
    }

    private fun hideSoftInput() {
        currentFocus?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun initListeners() {

        rl_back_container.clickWithTrigger { onBackPressed() }

        tv_search.clickWithTrigger { performSearch() }

        // The button state follows whether the trimmed text is blank; clearing the field, through
        // iv_delete_search or setKeyword, also steps back one page through onBackPressed.
        et_search_keyword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString()
                if (TextUtils.isEmpty(keyword.trim())) {
                    iv_delete_search.visibility = View.GONE
                    tv_search.setTextColor(ContextCompat.getColor(this@SearchActivity, R.color.color_66666))
                    tv_search.isEnabled = false
                    onBackPressed()
                } else {
                    iv_delete_search.visibility = View.VISIBLE
                    tv_search.setTextColor(ContextCompat.getColor(this@SearchActivity, R.color.colorPrimary))
                    tv_search.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        iv_delete_search.clickWithTrigger {
            et_search_keyword.setText("")
        }

        // Returning true consumes Enter so the field does not also handle it; the search runs
        // once, on the key's release.
        et_search_keyword.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) performSearch()
                true
            } else {
                false
            }
        }
    }

    // Steps back through the result and history pages before leaving the screen.
    override fun onBackPressed() {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        when {
            // With three or more entries, the top entry is removed through its tag, a fragment
            // class name, using POP_BACK_STACK_INCLUSIVE rather than a single-step pop.
            backStackEntryCount > 2 -> {
                val entryAt = supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
                supportFragmentManager.popBackStack(entryAt.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // Two entries, for example [history, search]: popping leaves only the history page.
            backStackEntryCount > 1 -> {
                supportFragmentManager.popBackStackImmediate()
            }
            else -> {
                // With one entry or none, only the history page remains, so the activity closes.
                finish()
            }
        }
    }

    /**
     * Loading and error states match no branch and are ignored.
     */
    private fun update(state: RequestState<SearchState>) {
        when (state) {
            is RequestState.Success -> handleEvent(state.value)
        }
    }

    override fun isTopViewVisible(): Boolean {
        return false
    }

    private fun handleEvent(event: SearchState?) {
        when (event) {
            is SearchState.SearchPage -> {
                event.hits
                event.searchType
            }
        }
    }

    private fun resetSearch() {
        switchFragment(SearchHistoryRecFragment())
        tv_search.text = "搜索"
        tv_search.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * The button acts as a toggle: when labelled 取消 it returns to the history page, otherwise it
     * validates the keyword and runs the search.
     */
    private fun performSearch() {
        when (tv_search.text.toString()) {
            "取消" -> {
                resetSearch()
            }
            else -> {
                val keyword = et_search_keyword.text.toString().trim()
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show("请输入要搜索的词")
                    return
                }

                // Read again: the history page may have stored a tapped word since this screen opened.
                historyRecords = JSON.parseArray(historyList, String::class.java) ?: ArrayList()

                // Removing before inserting keeps keywords unique and moves a repeated one to the
                // front, for example ["a","b"] searching "b" gives ["b","a"].
                historyRecords?.let {
                    if (it.contains(keyword)) {
                        it.remove(keyword)
                    }
                }

                historyRecords?.add(0, keyword)

                val toJSONString = JSON.toJSONString(historyRecords)
                saveHistory(toJSONString)

                hideSoftInput()

                // A new instance is never already added, so each search pushes one more back stack
                // entry.
                switchFragment(SearchFragment.newInstance(keyword))
            }
        }
    }


    private fun requestKeywordFocus() {
        et_search_keyword.isFocusable = true
        et_search_keyword.isFocusableInTouchMode = true
        et_search_keyword.requestFocus()
    }

    private fun saveHistory(toJSONString: String) {
        historyList = toJSONString
    }

    /**
     * Setting the text fires afterTextChanged, so a null or blank keyword disables the button and
     * steps back; otherwise the cursor is placed after the last character.
     */
    fun setKeyword(keyword: String?) {
        et_search_keyword.setText(keyword)

        keyword?.let {
            et_search_keyword.setSelection(it.length)
        }
    }

    /**
     * Fragments are added on top without hiding or removing the previous one; the show branch
     * applies only when an instance that is already added is passed.
     */
    open fun switchFragment(fragment: Fragment) {
        val beginTransaction = supportFragmentManager.beginTransaction()

        fragment.let {
            if (!it.isAdded) {
                beginTransaction.add(R.id.fl_content, it, fragment.javaClass.name)
                beginTransaction.addToBackStack(fragment.javaClass.name)
            } else {
                beginTransaction.show(it)
            }
        }

        beginTransaction.commit()
    }
}
