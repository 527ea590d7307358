/*
 * Holds only a mutable token string and is compared by that value.
 */
package yc.com.building.model.bean

data class UserToken(var token: String)
