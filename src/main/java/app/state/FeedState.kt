/*
 * Sealed result: either one nullable NewsInfo or a nullable NewsInfo list.
 */
package app.state

import yc.com.building.model.bean.NewsInfo

sealed class FeedState {
    class FeedItem(val item: NewsInfo?) : FeedState()
    class FeedList(val feedItems: List<NewsInfo>?) : FeedState()
}
