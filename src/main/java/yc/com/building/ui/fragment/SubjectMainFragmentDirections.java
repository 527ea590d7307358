// Written by hand in place of the Navigation Safe Args output for nav_subject_detail.
package yc.com.building.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import yc.com.building.R;

/**
 * Actions leaving mainSubjectFragment in nav_subject_detail.
 */
public class SubjectMainFragmentDirections {
    private SubjectMainFragmentDirections() {
    }

    @NonNull
    public static ActionSubjectMainFragmentToMoreSubjectFragment actionSubjectMainFragmentToMoreSubjectFragment() {
        return new ActionSubjectMainFragmentToMoreSubjectFragment();
    }

    /**
     * Opens moreSubjectFragment; the catalog id goes under moreSubjectFragment's argument name "catelogId".
     */
    public static class ActionSubjectMainFragmentToMoreSubjectFragment implements NavDirections {
        private final Bundle arguments = new Bundle();

        @NonNull
        public ActionSubjectMainFragmentToMoreSubjectFragment setCatalogId(@Nullable String catalogId) {
            arguments.putString("catelogId", catalogId);
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_subjectMainFragment_to_moreSubjectFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
