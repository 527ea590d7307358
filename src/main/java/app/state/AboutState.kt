/*
 * Sealed result carrying either a nullable AboutInfo or a nullable VersionInfo.
 */
package app.state

import yc.com.building.model.bean.AboutInfo
import yc.com.building.model.bean.VersionInfo

sealed class AboutState {
    class AboutLoaded(val about: AboutInfo?) : AboutState()
    class AppVersionLoaded(val version: VersionInfo?) : AboutState()
}
