package yc.com.building.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/identity_auth, written by hand in place of the data-binding compiler's output.
 * Its callers use it only as a type; it exposes no views.
 */
public class IdentityAuthBinding extends PlainBinding {

    public IdentityAuthBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
