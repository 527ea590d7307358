/*
 * Binds layout/fragment_auth_login_tint: its content, cancel and agree TextViews are mapped into
 * an array and passed to StatsBinding, with one more view passed as null. No variables exist, so
 * the dirty flag is the only state: set when built or invalidated, cleared when executeBindings
 * runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import yc.com.building.R;

/**
 * Binding of layout/fragment_auth_login_tint, written by hand in place of the data-binding compiler's output.
 * Views of StatsBinding that layout/fragment_auth_login_tint does not hold are passed as null.
 */
public class StatsBindingImpl extends StatsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 is the root; R.id.tv_agree → 3 feeds the third view
        // argument.
        sViewsWithIds.put(R.id.tv_tint_content, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.tv_agree, 3);
    }

    public StatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 counts the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public StatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , null
            );
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 holds only until the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock, since hasPendingBindings and executeBindings read it from
            // other calls.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so nothing ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Rebinding does no view work; it only clears the flag.
            mDirtyFlags = 0L;
        }
    }
}
