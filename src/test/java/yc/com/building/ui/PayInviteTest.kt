/*
 * Walks the paid and invite flows against the local server as a logged-in user: buying membership
 * through PayActivity and a simulated WeChat answer, the paged order list, the invite page with
 * its friends, share and QR code, and claiming a reward for a subject. Server state is set up
 * first through post and server calls. The screens are then driven by taps and checked against
 * both what they show and what orders() or other server queries return. Later screens are taken
 * from the intents that earlier ones started.
 */
package yc.com.building.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.RewardInfo
import yc.com.building.model.bean.RewardPersonInfo
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.support.LoggedInTest
import yc.com.building.support.codeLogin
import yc.com.building.support.page
import yc.com.building.support.post
import yc.com.building.support.resultOf
import yc.com.building.support.settle
import yc.com.building.support.startedFrom
import yc.com.building.support.tap
import yc.com.building.support.textsIn
import yc.com.building.support.waitUntil
import yc.com.building.ui.activity.InviteActivity
import yc.com.building.ui.activity.MyRewardActivity
import yc.com.building.ui.activity.OrderActivity
import yc.com.building.ui.activity.PayActivity
import yc.com.building.ui.activity.PaySelectActivity
import yc.com.building.ui.activity.PaySuccessActivity
import yc.com.building.ui.activity.RewardSubjectSelectActivity
import yc.com.building.ui.activity.SubjectDetailActivity
import yc.com.building.ui.activity.SubjectTestActivity
import yc.com.building.ui.activity.WebActivity
import yc.com.building.ui.fragment.RewardSubjectFragment
import yc.com.building.ui.fragment.ScanCodeFragment
import yc.com.building.ui.fragment.ShareFragment
import yc.com.building.ui.fragment.SubjectMainFragment
import yc.com.building.wxapi.WXPayEntryActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Buying membership, the orders, the invite page with its share and QR code, and claiming a reward. */
@RunWith(RobolectricTestRunner::class)
class PayInviteTest : LoggedInTest("13800000071") {

    /**
     * The user's orders from page 1 with room for 20, more than any test here creates; it is used
     * to await and inspect what a screen caused.
     */
    private fun orders() = post("getOrderList", token, "page" to "1", "size" to "20").getJSONArray("data")

    @Test
    fun buyingCreatesAnUnpaidOrderAndWeChatsAnswerOpensTheSuccessAndTheMemberPanel() {
        val detail = openSubject().get()
        val papers = fromDashboard<SubjectTestActivity>(R.id.subject_test, detail)
        waitUntil(what = "the papers") { papers.list().rows() == 10 }
        tap(papers.list().row(0))
        val pay = startedFrom<PayActivity>(papers)
        val page = pay.window.decorView
        val plans = pay.findViewById<RecyclerView>(R.id.recyclerView_interval)
        waitUntil(what = "the plans") { plans.adapter?.itemCount == 3 }
        assertEquals(listOf("（已选择1个科目）", "98", "1.1元/天"), listOf(page.text(R.id.tv_select_subject_num), page.text(R.id.tv_total_price), page.text(R.id.tv_day_price)))

        // the second plan, then a second subject: the plan stays chosen, shown and priced
        tap(plans.row(1))
        tap(pay.findViewById(R.id.tv_more_subject))
        val select = startedFrom<PaySelectActivity>(pay)
        val subjects = select.findViewById<RecyclerView>(R.id.recyclerView_pay_select)
        // Row 0 starts chosen: one tap clears it, which is why tv_next then refuses with the
        // toast; the next two taps choose rows 0 and 1.
        tap(subjects.row(0))
        tap(select.findViewById(R.id.tv_next))
        assertEquals("请先选择要购买的科目", ShadowToast.getTextOfLatestToast())
        tap(subjects.row(0))
        tap(subjects.row(1))
        tap(select.findViewById(R.id.tv_next))
        // resultOf hands select's result to pay, and settle gives the figures time to update.
        resultOf(select, pay)
        settle(300)
        // Two subjects on the second plan are now priced at 336, or 0.9 a day.
        assertEquals(listOf("（已选择2个科目）", "336", "0.9元/天"), listOf(page.text(R.id.tv_select_subject_num), page.text(R.id.tv_total_price), page.text(R.id.tv_day_price)))
        // Only plan row 1 is marked, so the choice survived the round trip through the subject
        // picker.
        assertEquals(listOf(false, true, false), (0..2).map { plans.row(it).isSelected })

        tap(pay.findViewById(R.id.tv_pay))
        waitUntil(what = "the order") { orders().size == 1 }
        val order = orders().getJSONObject(0)
        // list_catalog joins the two chosen subjects, 1 and 2, and pay_money equals the total
        // shown, 336.
        assertEquals(listOf("unpaid", "1,2", "336.0"), listOf(order.getString("payorder"), order.getString("list_catalog"), order.getString("pay_money")))

        // WeChat's part: the payment is made, and WeChat answers the app through its SDK's channel
        server.payOrder(order.getIntValue("id"))
        // PayResp with errCode 0, WeChat's success code, serialised into the Bundle that the SDK
        // channel carries.
        val answer = Bundle().also { PayResp().apply { errCode = 0 }.toBundle(it) }
        // send starts the named entry activity with the answer; under Robolectric that start is
        // only recorded on the application.
        MMessageActV2.send(APP.getInstance(), MMessageActV2.Args().apply {
            targetPkgName = APP.getInstance().packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp?appid=wx_stub_app"
            bundle = answer
        })
        // The recorded intent gets the token extra that WeChat's side would add, and the entry
        // activity is then built from it by hand.
        val toEntry = shadowOf(APP.getInstance()).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        Robolectric.buildActivity(WXPayEntryActivity::class.java, toEntry).setup()
        val success = startedFrom<PaySuccessActivity>(pay)
        // The subject dashboard opened at the start is still alive, and its member panel must
        // appear once the payment lands.
        val board = detail.shown<SubjectMainFragment>().requireView()
        waitUntil(what = "the member panel") { board.findViewById<View>(R.id.vip_container).isShown }
        tap(success.findViewById(R.id.tv_look_order))
        assertEquals(OrderActivity::class.java.name, shadowOf(success).nextStartedActivity.component!!.className)
    }

    @Test
    fun ordersArePagedRefreshFromTheFirstPageAndPayAgain() {
        var screen = fromMine<OrderActivity>(R.id.mineItemLayout_order)
        // With no orders the empty text sits beside the list, so it is searched for in the list's
        // parent.
        waitUntil(what = "no orders") { textsIn(screen.list().parent as View).contains("暂无订单") }
        // Eleven purchases with catalogue ids (n - 1) % 10 + 1: n = 1..10 give 1 to 10, and n = 11
        // wraps back to 1.
        for (n in 1..11) post("payVip", token, "id" to "${(n - 1) % 10 + 1}", "num" to "1", "coupon_id" to "1", "type" to "2")
        // A fresh screen, since the first one loaded while there were no orders.
        screen = fromMine(R.id.mineItemLayout_order)
        // Ten rows make one page; the eleventh order waits for load more.
        waitUntil(what = "the first page") { screen.list().rows() == 10 }
        assertTrue(textsIn(screen.list().row(0)).any { it.contains(orders().getJSONObject(0).getString("orderno")) })
        (screen.list().adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreToLoading()
        waitUntil(what = "the second page") { screen.list().rows() == 11 }
        val refresh = screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // a pull on the list, as the user pulls it down
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        // The refresh reloads from page 1 and drops the eleventh row.
        waitUntil(what = "the first page again") { screen.list().rows() == 10 }

        tap(screen.list().row(0).findViewById(R.id.btnPay))
        val pay = shadowOf(screen).nextStartedActivity
        // The row's pay button starts PayActivity for that order's catalogue, here 1.
        assertEquals(PayActivity::class.java.name to "1", pay.component!!.className to pay.getStringExtra("catalog_id"))
        failNextPage(screen.list())
    }

    @Test
    fun theInvitePageShowsTheCodesFriendsSharesThroughTheStandInAndSavesTheQrCode() {
        // The user's own invite code, used below to join friends and to count share reports.
        val code = post("getInviteIndexInfo", token, "app_id" to "1").getJSONObject("data").getString("invite_code")
        // Eleven friends join, with numbers formatted from n = 0..10; the friend with n = 6 is the
        // buyer below.
        for (n in 0..10) server.join(code, "1390000%04d".format(n))
        // one friend buys
        buyMembership(1, codeLogin(server, "13900000006"))
        val invite = fromMine<InviteActivity>(R.id.mineItemLayout_invite)
        val friends = invite.findViewById<RecyclerView>(R.id.reward_recyclerview)
        // the whole list is laid out under the page, so its end shows and it loads the next page on its own
        waitUntil(what = "the friends of both pages") { friends.rows() == 11 }
        val page = invite.window.decorView
        // Eleven invited, one of whom bought.
        waitUntil(what = "the figures") { listOf(page.text(R.id.tv_reward_content), page.text(R.id.tv_invited_num), page.text(R.id.tv_buyed_num)) == listOf("邀请有礼", "11", "1") }
        // shareReports(code, 1) counts the page's own report of type 1, and it must be exactly
        // one.
        waitUntil(what = "the page's report") { server.shareReports(code, 1) == 1 }
        val first = (friends.adapter as BaseQuickAdapter<*, *>).data[0]
        tap(invite.findViewById(R.id.iv_refresh))
        // The !== on the first item tells a reload with new objects apart from the same list kept,
        // and the count of 11 shows both pages came back.
        waitUntil(what = "the friends again from the first page") { (friends.adapter as BaseQuickAdapter<*, *>).data[0] !== first && friends.rows() == 11 }
        // each row, its view used again, tells the one who bought
        assertEquals((0..10).map { (friends.adapter as BaseQuickAdapter<*, *>).data[it] as RewardPersonInfo }.map { if (it.status == 2) "购买成功 奖励已到账" else "" },
            (0..10).map { friends.row(it).text(R.id.tv_state) })
        tap(friends.row(0).findViewById(R.id.tv_action))
        // The action toggles the row open, and its label switches to the collapse text.
        assertEquals("收起", friends.row(0).text(R.id.tv_invite_expand))
        tap(invite.findViewById(R.id.tv_rule))
        assertEquals(WebActivity::class.java.name, shadowOf(invite).nextStartedActivity.component!!.className)

        // 邀请: WeChat is not installed here, so the share fails once the storage permission is granted
        tap(invite.findViewById(R.id.tv_invite))
        // Tapping invite sends one report of type 2 before any share is tried.
        assertEquals(1, server.shareReports(code, 2))
        tap(invite.page<ShareFragment>().getContentView()!!.findViewById(R.id.iv_wx))
        // Robolectric records the permission request but does not answer it, so the permission is
        // granted and the result is passed to the activity by hand.
        val asked = shadowOf(invite).lastRequestedPermission
        shadowOf(APP.getInstance()).grantPermissions(*asked.requestedPermissions)
        invite.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle(600)
        assertEquals("分享错误", ShadowToast.getTextOfLatestToast())

        tap(invite.page<ShareFragment>().getContentView()!!.findViewById(R.id.iv_more))
        val qr = invite.page<ScanCodeFragment>().contentView!!
        assertTrue(qr.findViewById<ImageView>(R.id.ivQrCode).drawable is BitmapDrawable)
        // Granted ahead of the save, so the save needs no further request.
        shadowOf(APP.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Kept so that after the save the test can check the bitmap on screen was not recycled.
        val shown = (qr.findViewById<ImageView>(R.id.ivQrCode).drawable as BitmapDrawable).bitmap
        // The save's output is looked for in the app's external Pictures directory.
        val pictures = invite.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)!!
        qr.findViewById<View>(R.id.tvAction).performClick()
        // written while the dialog still shows it: the picture on screen stays whole
        val deadline = System.currentTimeMillis() + 5000
        // Polls for a non-empty file for up to five seconds by sleeping, without idling the main
        // looper, so posted UI work stays pending while the file is written.
        while (pictures.listFiles().orEmpty().none { it.length() > 0 } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // A further 300 ms lets the write go on past its first bytes before the bitmap is checked.
        Thread.sleep(300)
        assertFalse(shown.isRecycled)
        waitUntil(what = "the saved picture") { ShadowToast.getTextOfLatestToast() == "二维码已保存在相册中" }
    }

    @Test
    fun anUnusedRewardIsClaimedForASubjectWhoseDashboardThenShowsTheMembership() {
        // One friend joining gives the user one reward.
        val code = post("getInviteIndexInfo", token, "app_id" to "1").getJSONObject("data").getString("invite_code")
        server.join(code, "13900000099")
        val rewards = fromMine<MyRewardActivity>(R.id.mineItemLayout_reward)
        waitUntil(what = "the reward") { rewards.list().rows() == 1 }
        // The expiry shown is today plus 30 days in yyyy.MM.dd, followed by two spaces and the
        // lapse text.
        val lapses = LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"))
        assertEquals("$lapses  自动失效", rewards.list().row(0).text(R.id.tv_reward_date))
        tap(rewards.list().row(0).findViewById(R.id.tv_status))
        val select = startedFrom<RewardSubjectSelectActivity>(rewards)
        val subjects = select.supportFragmentManager.fragments.filterIsInstance<RewardSubjectFragment>().first().requireView().list()
        waitUntil(what = "the subjects") { subjects.rows() == 10 }
        // Row 1, the second subject; the detail opened after the claim is titled with that
        // subject's name.
        tap(subjects.row(1))
        tap(select.findViewById(R.id.tv_sure))
        waitUntil(what = "the claim") { select.isFinishing }
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast())
        val detail = startedFrom<SubjectDetailActivity>(select)
        assertEquals("二级建造师", detail.findViewById<TextView>(R.id.sub_tv_title).text.toString())
        val board = detail.shown<SubjectMainFragment>().requireView()
        waitUntil(what = "the member panel") { board.findViewById<View>(R.id.vip_container).isShown }
        // The reward list, still open below, marks the reward used.
        waitUntil(what = "the claim in the list") { rewards.list().row(0).text(R.id.tv_status) == "已使用" }
        // another friend joins; the list, reloaded as the network comes back, offers the new reward
        server.join(code, "13900000098")
        // A true on network_state makes the reward list load again, which picks up the friend who
        // just joined.
        LiveDataBus.getInstanceLazy().getChannel("network_state", Boolean::class.java).value = true
        waitUntil(what = "the new reward") { rewards.list().rows() == 2 }
        // Each row's label follows its own RewardInfo.status: 0 gives the use label, and any other
        // status the used one.
        assertEquals((0..1).map { if (((rewards.list().adapter as BaseQuickAdapter<*, *>).data[it] as RewardInfo).status == 0) "去使用" else "已使用" },
            (0..1).map { rewards.list().row(it).text(R.id.tv_status) })
        // The award claimed above is posted again directly, and the answer must not carry code
        // 2000.
        assertFalse(post("getReward", token, "award_id" to "1", "catalog_id" to "1").getIntValue("code") == 2000)
    }
}
