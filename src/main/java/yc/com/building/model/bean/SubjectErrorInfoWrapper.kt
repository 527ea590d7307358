/*
 * Groups topic, exam and overall counts with an optional SubjectErrorInfo list.
 */
package yc.com.building.model.bean

data class SubjectErrorInfoWrapper(val count_topic: Int, val count_exam: Int, val count: Int, val list: List<SubjectErrorInfo>?)
