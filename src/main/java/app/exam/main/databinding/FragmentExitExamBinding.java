/*
 * Maps layout/fragment_exit_exam into an array and exposes its cancel, confirm and message
 * TextViews. The public constructor builds the array with mapBindings, and the private one reads
 * slots 1 to 3 into the fields after PlainBinding receives the array.
 */
package app.exam.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import yc.com.building.R;
import yc.com.building.databinding.PlainBinding;

/**
 * Binding of layout/fragment_exit_exam, written by hand in place of the data-binding compiler's output.
 * It exposes only the views its callers read.
 */
public class FragmentExitExamBinding extends PlainBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 stays for the root; tvCancel is 1, tvConfirm is 2, tvTintContent is 3.
        sViewsWithIds.put(R.id.tvCancel, 1);
        sViewsWithIds.put(R.id.tvConfirm, 2);
        sViewsWithIds.put(R.id.tvTintContent, 3);
    }

    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTintContent;

    public FragmentExitExamBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three ids; no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentExitExamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
        // Each cast uses the slot that sViewsWithIds gave its id.
        this.tvCancel = (TextView) bindings[1];
        this.tvConfirm = (TextView) bindings[2];
        this.tvTintContent = (TextView) bindings[3];
    }
}
