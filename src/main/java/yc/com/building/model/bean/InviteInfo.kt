/*
 * Bundles an Invite, its invite_code, a RewardPersonInfo list and two integers.
 */
package yc.com.building.model.bean

data class InviteInfo(val buy_num: Int, val invite: Invite, val invite_code: String, val invite_list: List<RewardPersonInfo>, val total: Int)
