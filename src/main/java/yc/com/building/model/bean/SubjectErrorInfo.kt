package yc.com.building.model.bean

/**
 * Immutable error entry holding a nullable title, a total and an id.
 */
data class SubjectErrorInfo(val wrong_title: String?, val total: Int, val id: Int)
