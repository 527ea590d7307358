/*
 * Abstract data-binding base for a tabbed page with a title, a message counter, two images, a
 * TabLayout, a divider and a ViewPager.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends ViewDataBinding {


  /**
   * MainTabsBindingImpl supplies these views by casting slots of its mapped array in this
   * parameter order.
   */
  public MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ImageView imageView4, ImageView imageView5, TabLayout tabLayout, TextView tvMsg, TextView tvTitle,
                            View view2, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
  }


}
