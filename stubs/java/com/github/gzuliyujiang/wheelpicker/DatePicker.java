/*
 * Stand-in for the gzuliyujiang AndroidPicker wheel DatePicker (not served by any registry): only
 * the members the app calls. show() opens a plain android.app.DatePickerDialog limited to the
 * wheel layout's range, with the ok/cancel views' texts on its buttons; the pick is reported with
 * a 1-based month, as the library does.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import java.util.Calendar;

public class DatePicker {
    private final Activity activity;
    private final DateWheelLayout wheelLayout = new DateWheelLayout();
    private final TextView okView;
    private final TextView cancelView;
    private final LinearLayout headerView;
    private OnDatePickedListener onDatePickedListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        okView = new TextView(activity);
        okView.setText(android.R.string.ok);
        cancelView = new TextView(activity);
        cancelView.setText(android.R.string.cancel);
        headerView = new LinearLayout(activity);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.onDatePickedListener = listener;
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public TextView getOkView() {
        return okView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void show() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            if (onDatePickedListener != null) {
                onDatePickedListener.onDatePicked(year, month + 1, dayOfMonth);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        DateEntity start = wheelLayout.getStartValue();
        if (start != null) {
            dialog.getDatePicker().setMinDate(start.toTimeInMillis());
        }
        DateEntity end = wheelLayout.getEndValue();
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.toTimeInMillis());
        }
        // Only the ok and cancel texts reach the dialog, read when show runs. Colours or sizes set
        // on these views, and anything added to the header view, are not shown, whereas the
        // library's dialog displays those views themselves.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okView.getText(), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelView.getText(), (DialogInterface.OnClickListener) null);
        dialog.show();
    }
}
