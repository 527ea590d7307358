/*
 * Mutable city entry with a name and a selection flag that defaults to false.
 */
package yc.com.building.model.bean

data class CityInfo(var name: String?, var isSelect: Boolean = false)
