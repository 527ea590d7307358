/*
 * Plain holder for a teacher's name, introduction text and avatar value.
 */
package yc.com.building.model.bean

class TeacherInfo {
    var name: String? = null
    var teach_intro: String? = null
    var teach_avatar: String? = null
}
