/*
 * Pairs a count with a list of RewardPersonInfo entries, each stored independently.
 */
package yc.com.building.model.bean

data class RewardPersonInfoWrapper(
    val count: Int,
    val list: List<RewardPersonInfo>
)
