/*
 * Holds activities registered through push in one shared list, so finishAll can finish every one
 * and then empty the list.
 */
package app.utils

import android.app.Activity

object ActivityStack {
    private val activities = ArrayList<Activity>()
    fun push(activity: Activity) {
        activities.add(activity)
    }

    fun finishAll() {
        activities.forEach(Activity::finish)
        activities.clear()
    }

    fun finish(activity: Activity) {
        activities.remove(activity)
        activity.finish()
    }

}
