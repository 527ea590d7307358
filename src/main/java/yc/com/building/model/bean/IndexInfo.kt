/*
 * Immutable holder for four lists plus the today string; fastjson builds it from JSON.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * JSONField names map JSON keys onto differently named properties (catalog_list becomes
 * subjectList); only subjectList may be null.
 */
data class IndexInfo(
        @JSONField(name = "calendar_list")
        val calendarList: List<CalendarInfo>,
        @JSONField(name = "catalog_list")
        val subjectList: List<SubjectInfo>?,
        @JSONField(name = "news_list")
        val newsList: List<NewsInfo>,
        @JSONField(name = "scoreline_list")
        val scorelineList: List<Scoreline>,
        val today: String
)
