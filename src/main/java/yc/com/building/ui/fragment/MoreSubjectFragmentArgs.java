// Written by hand in place of the Navigation Safe Args output for nav_subject_detail.
package yc.com.building.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Arguments of moreSubjectFragment: the current catalog id under "catelogId" (null when absent).
 */
public class MoreSubjectFragmentArgs {
    @Nullable
    private final String catelogId;

    private MoreSubjectFragmentArgs(@Nullable String catelogId) {
        this.catelogId = catelogId;
    }

    @NonNull
    public static MoreSubjectFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(MoreSubjectFragmentArgs.class.getClassLoader());
        return new MoreSubjectFragmentArgs(bundle.getString("catelogId"));
    }

    @Nullable
    public String getCatelogId() {
        return catelogId;
    }
}
