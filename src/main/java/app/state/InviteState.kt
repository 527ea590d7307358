/*
 * Sealed result carrying a nullable InviteInfo or a nullable RewardPersonInfoWrapper, one per
 * case.
 */
package app.state

import yc.com.building.model.bean.InviteInfo
import yc.com.building.model.bean.RewardPersonInfoWrapper

sealed class InviteState {
    class InviteLoaded(val invite: InviteInfo?) : InviteState()
    class RewardPersonLoaded(val rewardPerson: RewardPersonInfoWrapper?) : InviteState()
}
