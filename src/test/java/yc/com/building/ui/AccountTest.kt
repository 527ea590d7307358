/*
 * Drives the profile, settings, account-deletion and phone-change screens under Robolectric as the
 * user that LoggedInTest logs in, then checks both the UI and what the server returns for the same
 * token. Each screen is reached by a tap on a row, fetched with startedFrom or launchedFrom from
 * the activity that started it, and given its result back with resultOf. The order of steps
 * therefore matters: a screen can only be fetched after the tap that starts it. Edits are
 * confirmed through serverUser, which reads the profile again from the server, so a test proves an
 * edit reached the server and did not just change the screen.
 */
package yc.com.building.ui

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.model.bean.AboutInfo
import yc.com.building.support.apiPort
import yc.com.building.support.LoggedInTest
import yc.com.building.support.codeLogin
import yc.com.building.support.launchedFrom
import yc.com.building.support.login
import yc.com.building.support.page
import yc.com.building.support.post
import yc.com.building.support.prefs
import yc.com.building.support.resultOf
import yc.com.building.support.startedFrom
import yc.com.building.support.tap
import yc.com.building.support.waitUntil
import yc.com.building.ui.activity.BindPhoneActivity
import yc.com.building.ui.activity.ChangSignActivity
import yc.com.building.ui.activity.ChangeNameActivity
import yc.com.building.ui.activity.IdentityAuthActivity
import yc.com.building.ui.activity.LogoutAccountActivity
import yc.com.building.ui.activity.MainActivity
import yc.com.building.ui.activity.PersonInfoActivity
import yc.com.building.ui.activity.SettingActivity
import yc.com.building.ui.dialog.ExitExamFragment
import yc.com.building.ui.dialog.SexSelectFragment
import yc.com.building.ui.fragment.MineFragment
import yc.com.building.ui.view.MineItemLayout
import yc.com.building.utils.AboutInfoManager
import yc.com.building.utils.CaptchaManager
import yc.com.building.utils.UserInfoManager
import java.io.File
import java.net.URL

/** The profile and its edits, the settings, deleting the account and changing the phone. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : LoggedInTest("13800000021") {

    /**
     * Main is returned with the tab because Mine's rows start their screens from Main, so
     * startedFrom has to look at Main's started intents.
     */
    private fun launchMine(): Pair<MainActivity, View> {
        val main = launchMain()
        tap(main.findViewById(R.id.ll_mine_container))
        return main to main.page<MineFragment>().requireView()
    }

    /**
     * After a logout or a deleted account this reads 登录/注册, which two tests check.
     */
    private fun View.nickName() = findViewById<TextView>(R.id.tv_nick_name).text.toString()

    /**
     * Defaults to the current login; passing another token, such as one from a fresh codeLogin,
     * asks about that login of the phone instead.
     */
    private fun serverUser(token: String = this.token) = post("getUserInfo", token, "app_id" to "1").getJSONObject("data")

    /**
     * A MineItemLayout row shows its value in tv_mine_item_sub, so profile and settings rows are
     * read this way.
     */
    private fun Activity.row(id: Int) = findViewById<View>(id).findViewById<TextView>(R.id.tv_mine_item_sub).text.toString()

    /**
     * Plain setText with no key events; the screen reads the field's text when the save or next
     * action is tapped.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * month is 1-based here and shifted to the picker's 0-based month: pickDate(1990, 5, 3) sets
     * index 4, May. It takes the latest dialog, so it must follow the tap that opens the picker.
     */
    private fun pickDate(year: Int, month: Int, day: Int) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month - 1, day)
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** A profile row tapped, its edit screen filled in and saved: the profile shows the new text on return. */
    private inline fun <reified T : Activity> edit(person: PersonInfoActivity, row: Int, field: Int, text: String) {
        // The row starts its editor for a result, and tv_right_name saves. The editor must have
        // finished before resultOf hands its result to person; without that step the row keeps its
        // old text.
        tap(person.findViewById(row))
        val editor = startedFrom<T>(person)
        type(editor, field, text)
        tap(editor.findViewById(R.id.tv_right_name))
        assertTrue(editor.isFinishing)
        resultOf(editor, person)
        assertEquals(text, person.row(row))
    }

    @Test
    fun theProfileShowsTheUserAndEachEditReachesTheServerAndMine() {
        val (main, mine) = launchMine()
        tap(mine.findViewById(R.id.iv_mine_avtor))
        // launchedFrom keeps the controller so the same profile screen can be recreated and later
        // paused and stopped.
        val personScreen = launchedFrom<PersonInfoActivity>(main)
        var person = personScreen.get()
        // The name row shows the login phone, and an unset birthday reads 暂未设定.
        assertEquals(phone, person.row(R.id.mil_user_name))
        assertEquals("暂未设定", person.row(R.id.mil_user_birthday))

        edit<ChangeNameActivity>(person, R.id.mil_user_nickname, R.id.et_nick_name, "小明")
        edit<ChangSignActivity>(person, R.id.mil_user_sign, R.id.et_personal_sign, "天天向上")

        // the screen made again (a rotation) while the choice is open: the dialog comes back
        tap(person.findViewById(R.id.mil_user_sex))
        // After recreate the sex dialog is found again in the new activity's fragments; it is
        // cancelled, and a fresh dialog then makes the choice.
        person = personScreen.recreate().get()
        tap(person.page<SexSelectFragment>().getContentView()!!.findViewById(R.id.tvCancel))
        tap(person.findViewById(R.id.mil_user_sex))
        tap(person.page<SexSelectFragment>().getContentView()!!.findViewById(R.id.tvWoman))
        // 女 on the row is stored on the server as sex "2", which the check at the end reads back.
        assertEquals("女", person.row(R.id.mil_user_sex))

        tap(person.findViewById(R.id.mil_user_birthday))
        // 2049-12-01 is refused with the 选择年月份不对 toast; the second pick, 1990-05-03, is shown as
        // 1990年5月3日.
        pickDate(2049, 12, 1)
        assertEquals("选择年月份不对", ShadowToast.getTextOfLatestToast())
        tap(person.findViewById(R.id.mil_user_birthday))
        pickDate(1990, 5, 3)
        assertEquals("1990年5月3日", person.row(R.id.mil_user_birthday))

        // the album is played: it hands back a picture it made
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The storage permissions are granted before the tap; tv_update_pics in the latest dialog
        // then starts an ACTION_PICK for a result.
        tap(person.findViewById(R.id.mil_user_icon))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_pics))
        val pick = shadowOf(person).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The album's answer is a 40x40 red JPEG written to filesDir and returned as a file Uri,
        // so its bytes can be compared with what the server later serves.
        val picture = File(APP.getInstance().filesDir, "album.jpg")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The upload runs in the background, so the test polls until face is set; the file served
        // at that URL must match the picked file byte for byte.
        waitUntil(what = "the new avatar") { serverUser().getString("face") != null }
        assertArrayEquals(picture.readBytes(), URL(serverUser().getString("face")).readBytes())
        val avatar = person.findViewById<MineItemLayout>(R.id.mil_user_icon).getSubIv()
        waitUntil(what = "the avatar shown") { avatar.drawable is BitmapDrawable }

        // the camera is played: it writes its photo through the URI the app hands it
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.CAMERA)
        val album = avatar.drawable
        tap(person.findViewById(R.id.mil_user_icon))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_camera))
        val shot = shadowOf(person).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        // The same bitmap is repainted blue, so the photo's bytes differ from the album picture's.
        val photo = java.io.ByteArrayOutputStream().also { bitmap.apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // Acts as the camera: it writes to the EXTRA_OUTPUT Uri the app handed out and answers
        // RESULT_OK with no data intent, so the app must read the photo from its own Uri.
        person.contentResolver.openOutputStream(shot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo) }
        shadowOf(person).receiveResult(shot.intent, Activity.RESULT_OK, null)
        waitUntil(what = "the photo uploaded") { URL(serverUser().getString("face")).readBytes().contentEquals(photo) }
        waitUntil(what = "the photo shown") { avatar.drawable is BitmapDrawable && avatar.drawable !== album }
        // The avatar must be 40dp square; at a density of 2.0 that is 80 x 80 pixels.
        val size = (40 * person.resources.displayMetrics.density).toInt()
        assertEquals(listOf(size, size), listOf(avatar.width, avatar.height))

        // All four edits are read back from the server in one request.
        val user = serverUser()
        assertEquals(listOf("小明", "天天向上", "2", "1990年5月3日"),
            listOf(user.getString("nick_name"), user.getString("slogan"), user.getString("sex"), user.getString("birthday")))
        // Stopping the profile goes back to Main; Mine's new name arrives asynchronously, so it is
        // polled.
        personScreen.pause().stop()
        waitUntil(what = "Mine's new name") { mine.nickName() == "小明" }
    }

    @Test
    fun settingsClearTheCacheAndLogOutAndDeletingTheAccountNeedsTheBoxTicked() {
        var (main, mine) = launchMine()
        tap(mine.findViewById(R.id.mineItemLayout_setting))
        val setting = startedFrom<SettingActivity>(main)
        // The settings row masks the phone's middle six digits: 13800000021 becomes 138******21.
        assertEquals("138******21", setting.row(R.id.mil_setting_phone))
        // A 300,000-byte file in a subfolder: clearing must empty all of cacheDir, folders
        // included, and the row then reads 0M.
        File(APP.getInstance().cacheDir, "pages").apply { mkdirs() }.resolve("page.html").writeBytes(ByteArray(300_000))
        tap(setting.findViewById(R.id.mil_setting_cache))
        assertEquals("0M", setting.row(R.id.mil_setting_cache))
        assertTrue(APP.getInstance().cacheDir.listFiles()!!.isEmpty())

        // tv_setting_exit opens ExitExamFragment; confirming it finishes Settings and logs the
        // user out of Mine.
        tap(setting.findViewById(R.id.tv_setting_exit))
        tap(setting.page<ExitExamFragment>().contentView!!.findViewById(R.id.tvConfirm))
        assertTrue(setting.isFinishing)
        assertEquals("登录/注册", mine.nickName())

        // logged in again: 注销账号 works only with the box ticked, then the server deletes the account
        token = login(server, phone)
        // The account id before deletion, compared below with the id a fresh login gets.
        val id = serverUser().getString("id")
        // main and mine are reassigned, so the checks below look at the new Main's tab.
        launchMine().let { main = it.first; mine = it.second }
        tap(mine.findViewById(R.id.mineItemLayout_setting))
        val again = startedFrom<SettingActivity>(main)
        tap(again.findViewById(R.id.mil_setting_logout))
        val delete = startedFrom<LogoutAccountActivity>(again)
        val box = delete.findViewById<CheckBox>(R.id.checkbox)
        // With the box unticked, the first tap must not delete the account. Ticking and then
        // unticking before the second tap shows the box's state is read at tap time.
        tap(delete.findViewById(R.id.tv_logout))
        box.isChecked = true
        box.isChecked = false
        tap(delete.findViewById(R.id.tv_logout))
        assertEquals(id, serverUser().getString("id"))
        box.isChecked = true
        // Ticked: both LogoutAccount and Settings finish, the local user is cleared, and the
        // server refuses the old token with code -100.
        tap(delete.findViewById(R.id.tv_logout))
        assertTrue(delete.isFinishing && again.isFinishing)
        assertEquals("登录/注册", mine.nickName())
        assertTrue(UserInfoManager.getInstanceLazy().getUserId().isEmpty())
        assertEquals(-100, post("getUserInfo", token, "app_id" to "1").getIntValue("code"))
        // A new SMS login of the phone gets a different id, so the account was deleted and not
        // only logged out.
        assertNotEquals(id, serverUser(codeLogin(server, phone)).getString("id"))
    }

    @Test
    fun changingThePhoneNeedsTheCaptchaAndBothCodesAndMovesTheAccount() {
        // The nickname is set straight on the server, to show later that the account's data moves
        // with it to the new phone.
        post("changeUserInfo", token, "nick_name" to "小红")
        val id = serverUser().getString("id")
        val newPhone = "13900000022"
        val (main, mine) = launchMine()
        tap(mine.findViewById(R.id.mineItemLayout_setting))
        val setting = startedFrom<SettingActivity>(main)
        tap(setting.findViewById(R.id.mil_setting_phone))

        val identity = startedFrom<IdentityAuthActivity>(setting)
        // The identity screen masks the phone as 138****0021, unlike Settings' 138******21.
        assertEquals("138****0021", identity.findViewById<EditText>(R.id.et_phone).text.toString())
        tap(identity.findViewById(R.id.tv_sms_code))
        waitUntil(what = "the code to the current phone") { server.smsCode(phone) != null }
        type(identity, R.id.et_smsCode, server.smsCode(phone)!!)
        // A captcha that always differs from the current one, AAAA unless the code is AAAA, so the
        // step fails with 请输入正确验证码 and the screen stays open.
        type(identity, R.id.et_verifyCode, if (CaptchaManager.getInstance().code == "AAAA") "BBBB" else "AAAA")
        tap(identity.findViewById(R.id.tv_next))
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(identity.isFinishing)
        // The real captcha from CaptchaManager. The identity screen finishes once the check
        // succeeds, which is why it is polled.
        type(identity, R.id.et_verifyCode, CaptchaManager.getInstance().code)
        tap(identity.findViewById(R.id.tv_next))
        waitUntil(what = "the identity check") { identity.isFinishing }

        val bind = startedFrom<BindPhoneActivity>(identity)
        // A ten-digit number is refused with 手机号格式不正确.
        type(bind, R.id.et_phone, "1390000002")
        tap(bind.findViewById(R.id.tv_sms_code))
        waitUntil(what = "the refused code") { ShadowToast.getTextOfLatestToast() == "手机号格式不正确" }
        type(bind, R.id.et_phone, newPhone)
        tap(bind.findViewById(R.id.tv_sms_code))
        waitUntil(what = "the code to the new phone") { server.smsCode(newPhone) != null }
        type(bind, R.id.et_smsCode, server.smsCode(newPhone)!!)
        type(bind, R.id.et_verifyCode, CaptchaManager.getInstance().code)
        // Binding needs the new phone's SMS code and the captcha again.
        tap(bind.findViewById(R.id.tv_next))
        waitUntil(what = "the binding") { bind.isFinishing }

        // Setting, opened again, shows the new phone; it logs into the same account
        tap(mine.findViewById(R.id.mineItemLayout_setting))
        // Settings, opened again from the same Main, now masks the new phone as 139******22.
        assertEquals("139******22", startedFrom<SettingActivity>(main).row(R.id.mil_setting_phone))
        // A login with the new phone reaches the same id and nickname 小红, while the old phone now
        // logs into a different account.
        val moved = serverUser(codeLogin(server, newPhone))
        assertEquals(listOf(id, "小红"), listOf(moved.getString("id"), moved.getString("nick_name")))
        assertNotEquals(moved.getString("id"), serverUser(codeLogin(server, phone)).getString("id"))
    }
}
