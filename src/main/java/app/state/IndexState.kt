/*
 * Sealed result for index, reward or version data; only IndexLoaded requires a non-null payload.
 */
package app.state

import yc.com.building.model.bean.IndexInfo
import yc.com.building.model.bean.IndexRewardInfo
import yc.com.building.model.bean.VersionInfo

sealed class IndexState {
    class IndexLoaded(val index: IndexInfo) : IndexState()
    class RewardLoaded(val reward: IndexRewardInfo?) : IndexState()
    class VersionLoaded(val version: VersionInfo?) : IndexState()
}
