/*
 * Abstract data-binding base for a row layout holding a checkbox, an image and three text views,
 * built by CheckItemBindingImpl from its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckItemBinding extends ViewDataBinding {

  /**
   * CheckItemBindingImpl supplies these views by casting slots of its mapped array in this
   * parameter order.
   */
  public CheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             CheckBox checkbox, ImageView imageView18, TextView textView12, TextView textView14,
                             TextView textView15) {
    super(_bindingComponent, _root, _localFieldCount);
  }


}
