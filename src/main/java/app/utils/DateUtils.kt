package app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
     fun format2(dt: Long, format: String = "yyyy-MM-dd"): String {
        // dt is epoch milliseconds, formatted in the default time zone and locale.
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(dt))
    }
}
