package yc.com.building.support

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import stub.server.StubServer
import yc.com.building.base.APP
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.UserInfo
import yc.com.building.utils.UserInfoManager
import java.net.HttpURLConnection
import java.net.URL

/** The app's preferences, where it keeps the token and its flags. */
fun prefs() = APP.getInstance().getSharedPreferences("building", Context.MODE_PRIVATE)

/** A form POST to the server stand-in, as the app's H5 pages and other clients send them. */
fun post(path: String, token: String?, vararg fields: Pair<String, String>): JSONObject {
    val connection = URL("http://127.0.0.1:${apiPort()}/$path").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    token?.let { connection.setRequestProperty("token", it) }
    connection.outputStream.use { out -> out.write(fields.joinToString("&") { "${it.first}=${it.second}" }.toByteArray()) }
    return JSON.parseObject(connection.inputStream.use { String(it.readBytes()) })
}

/** An SMS-code login of [phone] by another client; its token. */
fun codeLogin(server: StubServer, phone: String): String {
    post("sendSms", null, "phone" to phone, "send_type" to "login")
    return post("codeLogin", null, "phone" to phone, "code" to server.smsCode(phone)!!, "type" to "1")
        .getJSONObject("data").getString("token")
}

/** Logs [phone] in with an SMS code and stores the session the way the app's login does. */
fun login(server: StubServer, phone: String): String {
    val token = codeLogin(server, phone)
    prefs().edit().putString("token", token).commit()
    val user = post("getUserInfo", token, "app_id" to "1").getJSONObject("data").toJavaObject(UserInfo::class.java)
    UserInfoManager.getInstanceLazy().setUserInfo(user)
    return token
}

/** The activity [from] started last, created and resumed as Android would; its controller. */
inline fun <reified T : Activity> launchedFrom(from: Activity): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(T::class.java.name, intent?.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup()
}

/** The activity [from] started last, created and resumed as Android would. */
inline fun <reified T : Activity> startedFrom(from: Activity): T = launchedFrom<T>(from).get()

/** What Android does when [started], which [from] started for a result, finishes: [from] gets its result. */
fun resultOf(started: Activity, from: Activity) =
    shadowOf(from).receiveResult(started.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)

/** A tap, then a user's pause (the app ignores a second tap on a view within 500 ms). */
fun tap(view: View) {
    view.performClick()
    settle(600)
}

/** The page of [T] that the activity shows (a tab, a dialog). */
inline fun <reified T : Fragment> FragmentActivity.page(): T = supportFragmentManager.fragments.filterIsInstance<T>().first()

/**
 * Android hands a receiver that [activity] registered the activity itself as onReceive's context,
 * where Robolectric hands the sender's: from now on, until the activity finishes, those receivers get
 * their broadcasts as on Android.
 */
fun deliverAsAndroidTo(activity: Activity) = shadowOf(APP.getInstance()).registeredReceivers
    .filter { it.context === activity.baseContext }.forEach {
        val receiver = it.broadcastReceiver
        APP.getInstance().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!activity.isFinishing) receiver.onReceive(activity, intent)
            }
        }, it.intentFilter, Context.RECEIVER_NOT_EXPORTED)
        it.intentFilter = IntentFilter()
    }

/**
 * Robolectric keeps the process's singletons from one test to the next, with the activities that
 * observed the bus: each test starts with a bus that has no channels, as a new process would.
 */
fun clearBus() = ReflectionHelpers.getField<MutableMap<*, *>>(LiveDataBus.instance, "liveDataMap").clear()
