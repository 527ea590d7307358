/*
 * Abstract data-binding base for a search layout with an edit text, a divider view, a tip text and
 * a search button text.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBinding extends ViewDataBinding {


  /**
   * SearchBindingImpl fills these from its mapped slots in this parameter order.
   */
  public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText et,
                          View view27, TextView tipText, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
