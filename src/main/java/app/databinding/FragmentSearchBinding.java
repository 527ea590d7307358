package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import yc.com.building.databinding.PlainBinding;

/**
 * Binding of layout/fragment_search, written by hand in place of the data-binding compiler's output.
 * Its callers use it only as a type; it exposes no views.
 */
public class FragmentSearchBinding extends PlainBinding {

    public FragmentSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
