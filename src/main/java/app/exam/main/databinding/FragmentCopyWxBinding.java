/*
 * Maps layout/fragment_copy_wx into an array and exposes its close image and copy text as fields.
 * The public constructor builds the array, and the private one casts its slots to the fields after
 * handing the array to PlainBinding.
 */
package app.exam.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import yc.com.building.R;
import yc.com.building.databinding.PlainBinding;

/**
 * Binding of layout/fragment_copy_wx, written by hand in place of the data-binding compiler's output.
 * It exposes only the views its callers read.
 */
public class FragmentCopyWxBinding extends PlainBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root, so ivClose lands in bindings[1] and tvCopy in bindings[2].
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvCopy, 2);
    }

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvCopy;

    public FragmentCopyWxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root and two ids; no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentCopyWxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
        // Casts follow the slot numbers set in sViewsWithIds.
        this.ivClose = (ImageView) bindings[1];
        this.tvCopy = (TextView) bindings[2];
    }
}
