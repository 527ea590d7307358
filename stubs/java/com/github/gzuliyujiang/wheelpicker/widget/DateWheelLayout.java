/*
 * Stand-in for the gzuliyujiang AndroidPicker DateWheelLayout (not served by any registry): it
 * only keeps the settings the stand-in DatePicker reads (the range); mode and formatter are kept
 * but a plain date dialog shows year, month and day in its own format.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public class DateWheelLayout {
    private int dateMode;
    private DateEntity startValue;
    private DateEntity endValue;
    private DateFormatter dateFormatter;

    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
    }

    public void setRange(DateEntity startValue, DateEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public void setDateFormatter(DateFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
    }

    public DateEntity getStartValue() {
        return startValue;
    }

    public DateEntity getEndValue() {
        return endValue;
    }
}
