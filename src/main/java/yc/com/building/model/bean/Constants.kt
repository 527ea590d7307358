/*
 * Singleton holding mutable settings shared by all callers in the process.
 */
package yc.com.building.model.bean

object Constants {
    var APP_ID: String? = ""
    /**
     * Declared as var, so any code may replace this value at runtime.
     */
    var ALI_PHONE_SDK_APPID =
        "E4QboU+QuewlypII0CSEi8O2Kcw4WOYpCbnaNKABU3iyMYvnvDtFKJ6Xf4KMopt5jWIe347vKUOoyQj8nIBQtaXr/zE7tDSr9px/GbBHsNNyDkRUTI3QkzAEGg2UoK2pKVl8m0k5c2wsW3Q+fR8wW/CMhHfqPN3+5iJ4AKqwVhGUiR7agyTNsRhqvY0+FbkOGib2bnquttzavyi7Iirr3k0PKf4lmGRoZsHhSfwrnU5RSCojhBAzoAdMP/+JkjGjCrBLTlOYyWBFkdsiiUWdxZMVxmuEG/UUsQn2Avm7NS97idpbmX8JOw=="
}
