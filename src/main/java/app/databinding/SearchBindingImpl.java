package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class SearchBindingImpl extends SearchBinding {


    @Nullable
    public static final ViewDataBinding.g_2 sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 1 to 4; slot 0 holds the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297060, 1);
        sViewsWithIds.put(2131296487, 2);
        sViewsWithIds.put(2131296803, 3);
        sViewsWithIds.put(2131297111, 4);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public SearchBindingImpl(@Nullable c.l.e_2 bindingComponent, @NonNull View root) {
        // 5 is the highest slot, 4, plus one for the root at index 0.
        this(bindingComponent, root, R(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SearchBindingImpl(c.l.e_2 bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: et is slot 2 and tipText slot 1, yet et is
        // passed first.
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        Y(root);
        O();
    }

    public long mDirtyFlags = -1L;

    @Override
    public void O() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        W();
    }

    @Override
    public boolean N() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void E() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean S(int localFieldId, Object variable, int bindingComponentLayoutId) {
        // Always false; the superclass was given 0 local fields, so no field change is handled.
        return false;
    }

}
