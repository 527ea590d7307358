/*
 * Abstract data-binding base for a profile-style page with a header image, four MineItemLayout
 * menu entries and four text views, built by MineBindingImpl from its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import yc.com.building.ui.view.MineItemLayout;

public abstract class MineBinding extends ViewDataBinding {


  /**
   * MineBindingImpl passes these by casting slots of its mapped array in this exact parameter
   * order.
   */
  public MineBinding(Object _bindingComponent, View _root, int _localFieldCount,
                        ImageView header, MineItemLayout menuDrawing, MineItemLayout menuNotify, MineItemLayout menuPerfectInfo,
                        MineItemLayout menuSetting, TextView name, TextView phone, TextView textView10, TextView textView11) {

    super(_bindingComponent, _root, _localFieldCount);
  }

}
