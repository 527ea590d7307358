/*
 * Pairs an optional BeInfo with an optional BeInfo list and the integer is_open.
 */
package yc.com.building.model.bean

data class IndexRewardInfo(val be_info: BeInfo?, val invite_list: List<BeInfo>?, val is_open: Int)
