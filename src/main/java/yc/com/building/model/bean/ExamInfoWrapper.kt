/*
 * Groups one ExamInfo, two ExamRecordInfo values and a TopicInfo list.
 */
package yc.com.building.model.bean

class ExamInfoWrapper(val exam_info: ExamInfo, val kaoshi_arr: ExamRecordInfo, val lianxi_arr: ExamRecordInfo, val topic_info: List<TopicInfo>)
