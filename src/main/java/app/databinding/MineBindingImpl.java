/*
 * Concrete binding for a layout with nine id-tagged views and no data variables. mapBindings fills
 * a ten-slot array, with slot 0 as the root ConstraintLayout and slots 1 to 9 as the views in
 * sViewsWithIds. The views are cast and handed to MineBinding, and only the root is kept. A single
 * dirty flag under the instance lock tracks pending work; executeBindings clears it without
 * updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import yc.com.building.ui.view.MineItemLayout;
import yc.com.building.R;

public class MineBindingImpl extends MineBinding {


    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slot indexes; for example, R.id.mil_about_qq maps to 4, and bindings[4]
        // becomes the menuNotify argument.
        sViewsWithIds.put(R.id.iv_about_logo, 1);
        sViewsWithIds.put(R.id.tv_about_name, 2);
        sViewsWithIds.put(R.id.mil_about_email, 3);
        sViewsWithIds.put(R.id.mil_about_qq, 4);
        sViewsWithIds.put(R.id.mil_about_versions, 5);
        sViewsWithIds.put(R.id.mil_about_website, 6);
        sViewsWithIds.put(R.id.tv_check_version, 7);
        sViewsWithIds.put(R.id.tv_user_protocol, 8);
        sViewsWithIds.put(R.id.tv_private_policy, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public MineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public MineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow MineBinding's parameter order, so the slots are taken as 1, 5, 4, 6, 3, 2,
        // 7, 9, 8 rather than in sequence.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (MineItemLayout) bindings[5]
            , (MineItemLayout) bindings[4]
            , (MineItemLayout) bindings[6]
            , (MineItemLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll() sets it to 1, so a new
     * binding reports pending work until executeBindings() sets it to 0.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
