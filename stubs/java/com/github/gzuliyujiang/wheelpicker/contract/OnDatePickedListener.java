/*
 * Stand-in for the gzuliyujiang AndroidPicker OnDatePickedListener (not served by any registry).
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    /** month is 1-based. */
    void onDatePicked(int year, int month, int day);
}
