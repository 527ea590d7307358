/*
 * Immutable value with two nullable text fields and the integer is_open.
 */
package yc.com.building.model.bean

data class Invite(val content: String?, val excerpt: String?, val is_open: Int)
