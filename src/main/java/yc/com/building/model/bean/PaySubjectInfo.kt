/*
 * Groups a list of Catalog entries with a list of PayMember entries.
 */
package yc.com.building.model.bean

data class PaySubjectInfo(
    val catalog_list: List<Catalog>,
    val pay_member: List<PayMember>
)
