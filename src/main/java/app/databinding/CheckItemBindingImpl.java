package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mobile.auth.R;

public class CheckItemBindingImpl extends CheckItemBinding {


    @Nullable
    public static final ViewDataBinding.g_2 sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids, values are slots in the bindings array; slot 0 is the root, so slots
        // run 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296579, 1);
        sViewsWithIds.put(2131297093, 2);
        sViewsWithIds.put(2131297065, 3);
        sViewsWithIds.put(R.id.checkbox, 4);
        sViewsWithIds.put(2131297112, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public CheckItemBindingImpl(@Nullable c.l.e_2 bindingComponent, @NonNull View root) {
        // 6 is the highest slot, 5, plus one for the root at slot 0; the array is read at indexes
        // 0 to 5 below.
        this(bindingComponent, root, R(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CheckItemBindingImpl(c.l.e_2 bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the checkbox is slot 4
        // yet comes first.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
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
        return false;
    }

}
