package yc.com.building.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_pay_success, written by hand in place of the data-binding compiler's output.
 * Its callers use it only as a type; it exposes no views.
 */
public class ActivityPaySuccessBinding extends PlainBinding {

    public ActivityPaySuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
