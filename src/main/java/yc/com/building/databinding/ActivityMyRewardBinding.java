package yc.com.building.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_my_reward, written by hand in place of the data-binding compiler's output.
 * Its callers use it only as a type; it exposes no views.
 */
public class ActivityMyRewardBinding extends PlainBinding {

    public ActivityMyRewardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
