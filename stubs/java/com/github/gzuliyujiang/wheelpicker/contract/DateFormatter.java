/*
 * Stand-in for the gzuliyujiang AndroidPicker DateFormatter (not served by any registry): the
 * text of a year, month or day item.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface DateFormatter {
    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
