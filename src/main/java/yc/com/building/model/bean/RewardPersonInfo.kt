package yc.com.building.model.bean

/**
 * Only status is non-null; nick_name, face and be_mobile need null handling.
 */
data class RewardPersonInfo(
    val nick_name: String?,  // 昵称
    val status: Int,  // 状态值
    val face: String?,  // 头像
    val be_mobile: String?  // 被推荐者手机号
)
