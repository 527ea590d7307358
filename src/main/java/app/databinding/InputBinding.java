/*
 * Abstract data-binding base for an input layout made of one edit text and an action text view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InputBinding extends ViewDataBinding {


  public InputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                         EditText et, TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
  }


}
