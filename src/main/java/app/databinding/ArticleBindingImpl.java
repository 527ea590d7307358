/*
 * Binds layout/article by mapping its three views that have ids into an array and handing them to
 * ArticleBinding's constructor. The layout has no variables or expressions, so the binding only
 * tracks one dirty bit. Construction marks it dirty and asks for a rebind, and executeBindings
 * just clears it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import yc.com.building.R;
import yc.com.building.ui.view.TextWebView;

/**
 * Binding of layout/article, written by hand in place of the data-binding compiler's output.
 * Views of ArticleBinding that layout/article does not hold are passed as null.
 */
public class ArticleBindingImpl extends ArticleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot of the array mapBindings returns, with slot 0 kept for the root;
        // R.id.tv_praise_num → 3 means bindings[3] becomes the TextView passed last to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.affiche_webview, 1);
        sViewsWithIds.put(R.id.content_constraintLayout, 2);
        sViewsWithIds.put(R.id.tv_praise_num, 3);
    }

    public ArticleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextWebView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , null
            , null
            , null
            , null
            , (TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * -1 lasts only until the constructor's invalidateAll sets the single bit 1.
     */
    private long mDirtyFlags = -1L;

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
            // True from construction or invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
