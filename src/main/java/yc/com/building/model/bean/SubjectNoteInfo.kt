/*
 * Immutable note record tying a user to a topic, with timestamps.
 */
package yc.com.building.model.bean

data class SubjectNoteInfo(val id: Int, val user_id: Int, val topic_id: Int, val content: String,
                           val add_time: Long, val upd_time: Long, val title: String)
