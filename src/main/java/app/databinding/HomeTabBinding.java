/*
 * Abstract data-binding base for a tabbed home screen with four tab buttons, each an icon, a label
 * and a container, plus check-in and question containers, a divider and a non-swiping view pager.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import yc.com.building.widget.NoScrollViewPager;

public abstract class HomeTabBinding extends ViewDataBinding {


  /**
   * All sixteen views are passed in, but only the binding component, root and local field count
   * reach ViewDataBinding.
   */
  public HomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           ImageView imgHome, ImageView imgList, ImageView imgMessage, ImageView imgUser,
                           LinearLayout llHome, LinearLayout llList, LinearLayout llMessage,
                           LinearLayout llMineScanning, LinearLayout rlCheckin, LinearLayout rlQuestion,
                           TextView tvHome, TextView tvList, TextView tvMessage, TextView tvUser, View view5,
                           NoScrollViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
  }


}
