/*
 * Holds a talent's name, description and integer colour; strings default empty.
 */
package yc.com.building.model.bean

class UserTalentInfo {
    var typeColor: Int = 0
    var name: String=""
    var desp: String=""
}
