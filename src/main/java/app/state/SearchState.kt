package app.state

import yc.com.building.model.bean.SearchInfo

sealed class SearchState {
    class SearchResults(val results: List<SearchInfo>?) : SearchState()
    /**
     * searchType is the type the search asked for (1 questions, 2 papers, 3 news), not a count.
     */
    class SearchPage(val searchType: Int, val hits: List<SearchInfo>?) : SearchState()
}
