// Written by hand in place of the Navigation Safe Args output for nav_subject_detail.
package yc.com.building.ui.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Arguments of mainSubjectFragment: the subject id SubjectDetailActivity hands to the graph under
 * "catelog_id" (null when absent).
 */
public class SubjectMainFragmentArgs {
    @Nullable
    private final String subjectId;

    private SubjectMainFragmentArgs(@Nullable String subjectId) {
        this.subjectId = subjectId;
    }

    @NonNull
    public static SubjectMainFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(SubjectMainFragmentArgs.class.getClassLoader());
        return new SubjectMainFragmentArgs(bundle.getString("catelog_id"));
    }

    @Nullable
    public String getSubjectId() {
        return subjectId;
    }
}
