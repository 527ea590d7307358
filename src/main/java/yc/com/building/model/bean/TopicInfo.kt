/*
 * Immutable scoring summary for one topic type, compared by all four values.
 */
package yc.com.building.model.bean

data class TopicInfo(val one_score: Int,
                           val topic_num: Int,
                           val total_score: Int,
                           val type_name: String)
