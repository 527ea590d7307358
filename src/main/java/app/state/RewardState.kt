/*
 * Sealed result with one case wrapping a nullable RewardInfoWrapper.
 */
package app.state

import yc.com.building.model.bean.RewardInfoWrapper

sealed class RewardState {
    class RewardInfoLoaded(val rewardInfo: RewardInfoWrapper?) : RewardState()
}
