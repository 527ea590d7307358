package app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
     fun format(dt: Long, format: String = "yyyy-MM-dd"): String {
        // dt is epoch milliseconds, formatted in the default time zone and locale.
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(dt))
    }

    /**
     * Date and minute, e.g. "2024-03-01 09:30".
     */
    fun formatTime(dt: Long): String = format(dt, "yyyy-MM-dd HH:mm")

    /**
     * The time [date] names in [format]; 0 when it is null or does not parse.
     */
    fun toMillis(date: String?, format: String): Long {
        return try {
            SimpleDateFormat(format, Locale.getDefault()).parse(date ?: return 0L)?.time ?: 0L
        } catch (e: java.text.ParseException) {
            0L
        }
    }
}
