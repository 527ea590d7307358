/*
 * Binds a MineViewModel to the nick-name TextView through dirty bits. setViewModel, a LiveData
 * change and invalidateAll each set a bit under the object's lock and ask for a rebind.
 * executeBindings then takes and clears the bits, reads viewModel.getDisplayName(), registers that
 * LiveData as local field 0 and writes its current value into tvNickName. onFieldChange is the
 * path back from that registration, so later values reach the text.
 */
package lib.core.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import yc.com.building.BR;
import yc.com.building.R;
import yc.com.building.viewmodel.MineViewModel;

/**
 * Binding of layout/fragment_mine, written by hand in place of the data-binding compiler's
 * output. Its variable viewModel shows viewModel.displayName in tv_nick_name
 * (android:text="@{viewModel.displayName}"), following the LiveData while the lifecycle owner is
 * active.
 */
public class MineBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 of the array that mapBindings fills; index 0 is the root view.
        sViewsWithIds.put(R.id.tv_nick_name, 1);
    }

    @NonNull
    public final TextView tvNickName;

    @Nullable
    protected MineViewModel mViewModel;

    // 0x1: viewModel.displayName, 0x2: viewModel, 0x4: invalidate all
    private long mDirtyFlags = -1L;

    public MineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of that array: the root plus tv_nick_name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private MineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, the displayName LiveData in slot 0.
        super(bindingComponent, root, 1);
        this.tvNickName = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the text even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Any other id, such as BR.bannerList, is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MineViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public MineViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings; returning true makes the base
        // class request the rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits in one locked step lets a change made during binding
            // set them again for another pass.
            mDirtyFlags = 0L;
        }
        MineViewModel viewModel = mViewModel;
        LiveData<String> displayName = null;
        String displayNameValue = null;
        // 0x7 covers all three bits. For example, setViewModel leaves 0x2, and 0x2 & 0x7 = 2, so
        // the text is rebound.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                displayName = viewModel.getDisplayName();
            }
            // With a null view model this registers null, which drops the observer of the earlier
            // LiveData.
            updateLiveDataRegistration(0, displayName);
            if (displayName != null) {
                displayNameValue = displayName.getValue();
            }
            // A null view model or a LiveData with no value writes null text.
            TextViewBindingAdapter.setText(tvNickName, displayNameValue);
        }
    }
}
