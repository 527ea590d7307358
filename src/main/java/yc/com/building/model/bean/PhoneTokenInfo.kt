/*
 * Holds one phone token response as read-only fields.
 */
package yc.com.building.model.bean

/**
 *  token类，
 */
data class PhoneTokenInfo(
    val carrierFailedResultData: String,
    val code: String,
    val msg: String,
    val requestCode: Int,
    val requestId: String,
    val vendorName: String
) {
    /**
     * It is declared in the body, so equals, hashCode and copy ignore it.
     */
    var token: String? = null

}
