/*
 * Sealed news results: one item, a list, a titled list, or a failure message.
 */
package app.state

import yc.com.building.model.bean.NewsInfo
import yc.com.building.model.bean.NewsPraiseInfo

sealed class NewsState {
    class NewsContent(val title: String?, val items: List<NewsInfo>?) : NewsState()
    class NewsLoaded(val news: NewsInfo?) : NewsState()
    class NewsListLoaded(val categories: List<NewsInfo>?) : NewsState()
    /**
     * info lacks val, so this case exposes no data.
     */
    class Praised(info: NewsPraiseInfo?) : NewsState()
    class NewsFailure(val message: String?) : NewsState()
}
