/*
 * Binds layout/fragment_index, whose only view with an id is the banner, and holds one variable,
 * bannerList. Setting it, directly or through setVariable, stores the list, sets dirty bit 0x1,
 * notifies property listeners and requests a rebind. invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock, then restarts the banner when either bit is set and
 * the list has items.
 */
package app.module.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.youth.banner.Banner;
import java.util.List;
import yc.com.building.BR;
import yc.com.building.R;
import yc.com.building.utils.GlideImageLoader;

/**
 * Binding of layout/fragment_index, written by hand in place of the data-binding compiler's
 * output. Its variable bannerList (the banner image urls) feeds the banner, loaded with
 * GlideImageLoader.
 */
public class FragmentIndexBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
    }

    @NonNull
    public final Banner banner;

    @Nullable
    protected List<String> mBannerList;

    /**
     * Bit 0x1 means bannerList changed and bit 0x2 means invalidateAll; -1 lasts only until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentIndexBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and R.id.banner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentIndexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.banner = (Banner) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.bannerList == variableId) {
            // The cast is to a raw List, so an object that is not a List throws ClassCastException
            // here.
            setBannerList((List<String>) variable);
            return true;
        }
        return false;
    }

    public void setBannerList(@Nullable List<String> bannerList) {
        this.mBannerList = bannerList;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll, so neither reason is lost.
            mDirtyFlags |= 0x1L;
        }
        // Listeners added with addOnPropertyChangedCallback hear of the new list.
        notifyPropertyChanged(BR.bannerList);
        super.requestRebind();
    }

    @Nullable
    public List<String> getBannerList() {
        return mBannerList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then clearing under the lock means a setBannerList arriving mid-pass
            // sets a fresh bit and its own rebind request.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: after setBannerList with two urls, dirtyFlags is 0x1, 0x1 & 0x3 != 0 and the
        // list is not empty, so the banner gets a new GlideImageLoader and both images, then
        // starts; a null or empty list leaves the banner unchanged.
        List<String> bannerList = mBannerList;
        // app:bannerList="@{bannerList}": a non-empty list (re)starts the banner with its images.
        if ((dirtyFlags & 0x3L) != 0 && bannerList != null && !bannerList.isEmpty()) {
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(bannerList);
            banner.start();
        }
    }
}
