/*
 * Abstract data-binding base for a statistics layout showing a title and three count text views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatsBinding extends ViewDataBinding {


  public StatsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tv_title1, TextView tv_of_num,
                         TextView tv_of_obtain, TextView tv_read_num) {
    super(_bindingComponent, _root, _localFieldCount);
  }


}
