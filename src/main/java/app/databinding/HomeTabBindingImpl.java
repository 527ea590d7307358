/*
 * Binds layout/home_tab: thirteen views with ids (four icons, four containers, four titles and the
 * pager) are mapped into an array and passed to HomeTabBinding's constructor. No variables or
 * observable fields exist, so the binding state is one dirty bit. The constructor sets it and asks
 * for a rebind, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import yc.com.building.R;
import yc.com.building.widget.NoScrollViewPager;

/**
 * Binding of layout/home_tab, written by hand in place of the data-binding compiler's output.
 * Views of HomeTabBinding that layout/home_tab does not hold are passed as null.
 */
public class HomeTabBindingImpl extends HomeTabBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this list, with slot 0 kept for the root, so R.id.viewPager → 13
        // puts the NoScrollViewPager in bindings[13].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_index_icon, 1);
        sViewsWithIds.put(R.id.iv_headline_icon, 2);
        sViewsWithIds.put(R.id.iv_collect_icon, 3);
        sViewsWithIds.put(R.id.iv_mine_icon, 4);
        sViewsWithIds.put(R.id.ll_index_container, 5);
        sViewsWithIds.put(R.id.ll_study_container, 6);
        sViewsWithIds.put(R.id.ll_integral_container, 7);
        sViewsWithIds.put(R.id.ll_mine_container, 8);
        sViewsWithIds.put(R.id.tv_index_title, 9);
        sViewsWithIds.put(R.id.tv_headline_title, 10);
        sViewsWithIds.put(R.id.tv_collect_title, 11);
        sViewsWithIds.put(R.id.tv_mine_title, 12);
        sViewsWithIds.put(R.id.viewPager, 13);
    }

    public HomeTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public HomeTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in HomeTabBinding's parameter order, not slot order: the titles from slots
        // 9 to 12 come after two nulls, and the pager from slot 13 comes after one more.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , null
            , null
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , null
            , (NoScrollViewPager) bindings[13]
            );
        ((View) bindings[0]).setTag(null);
        // Ties this binding to its root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts at -1 only until the constructor's invalidateAll sets the single bit 1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock guards the flags because invalidateAll may run on any thread while
            // executeBindings runs on the main thread.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction or invalidateAll until executeBindings resets the flags to
            // 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so clearing the flags is the whole pass.
            mDirtyFlags = 0L;
        }
    }
}
