/*
 * Pairs a count with a list of RewardInfo records, each stored independently.
 */
package yc.com.building.model.bean

data class RewardInfoWrapper(
    val count: Int,
    val list: List<RewardInfo>
)
