package app.utils

/**
 * Checks that a string is an 11-digit mainland mobile number (1, then 3-9, then nine digits).
 */
object PhoneUtils {
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone != null && PHONE.matches(phone)
}
