/*
 * Abstract data-binding base for a layout with a content web view, a comment input area, divider
 * views and comment and like counters; it forwards only the binding component, root and field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import yc.com.building.ui.view.TextWebView;

public abstract class ArticleBinding extends ViewDataBinding {


  public ArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           TextWebView contentWebView, ConstraintLayout layout_comment_input, View v_bottom_line,
                           View v_line, TextView tv_comment_lines, TextView tv_comment_people_num, TextView tv_zan_num) {
    super(_bindingComponent, _root, _localFieldCount);
  }


}
