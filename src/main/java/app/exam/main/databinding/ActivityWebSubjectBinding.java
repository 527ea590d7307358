package app.exam.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import yc.com.building.databinding.PlainBinding;

/**
 * Binding of layout/activity_web_subject, written by hand in place of the data-binding compiler's output.
 * Its callers use it only as a type; it exposes no views.
 */
public class ActivityWebSubjectBinding extends PlainBinding {

    public ActivityWebSubjectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
