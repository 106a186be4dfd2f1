/*
 * Robolectric tests that open LiveRoomActivity as a teacher or student and act on its views,
 * dialogs and room view models, then check what the screen and the room report. open builds a
 * resumed activity and idles once; the small extension helpers find views by id. Room events are
 * simulated by calling the room's view models directly. Assertions made right after a click
 * without idle() check only what happens at once.
 */
package com.baijiayun

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment.ErrorType
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.liveshow.shop.ProductAdapter
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.renvivo.huomiao.TestServer
import com.tencent.smtt.sdk.WebView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The live-room UI library through its example host, LiveRoomActivity, and the SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {
    companion object {
        /**
         * Runs once for the whole class, before any test.
         */
        @BeforeClass @JvmStatic fun server() { TestServer.get() }
    }

    /**
     * One scheduler stands in for all computation-scheduler work, so only advanceTimeBy moves its
     * clock.
     */
    private val rx = TestScheduler()
    private val errors = ArrayList<Throwable>()

    /** Rx timers and animation frames move only with idle(); an error no subscriber handles fails the test. */
    @Before fun clock() {
        RxJavaPlugins.setComputationSchedulerHandler { rx }
        // Errors are collected instead of thrown so reset can report them.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        ShadowChoreographer.setPaused(true)
    }

    @After fun reset() {
        // Reset first, so a failing assertion below still leaves RxJava's defaults for the next
        // test.
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), errors)
    }

    /**
     * setup runs create, start, postCreate, resume and visible; the default user is a teacher with
     * id "u1", which later tests check. The idle lets posted work and the first 100 ms of timers
     * run.
     */
    private fun open(type: LPUserType = LPUserType.Teacher): LiveRoomActivity = Robolectric.buildActivity(LiveRoomActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity::class.java).putExtra(LiveRoomActivity.EXTRA_USER_ID, "u1")
            .putExtra(LiveRoomActivity.EXTRA_USER_NAME, "王老师").putExtra(LiveRoomActivity.EXTRA_USER_TYPE, type.name)).setup().get()
        .also { idle() }

    /** Moves the main looper and the Rx clock on together, 50 ms at a time. */
    private fun idle(ms: Long = 100) {
        val looper = shadowOf(Looper.getMainLooper())
        // Steps of 50 ms: idle(500) takes 10 steps, idle(30) takes one, idle(0) only the final
        // looper pass.
        for (step in 0 until ms step 50) {
            // Due tasks run before the Rx tick, then the looper clock moves the same 50 ms, so
            // handler delays and Rx timers stay in step.
            looper.idle()
            rx.advanceTimeBy(50, TimeUnit.MILLISECONDS)
            looper.idleFor(Duration.ofMillis(50))
        }
        // Runs whatever the last step posted.
        looper.idle()
    }

    private val LiveRoomActivity.room: LiveRoom get() = routerViewModel.liveRoom
    private fun LiveRoomActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun LiveRoomActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun LiveRoomActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Each switch is a group whose children are its options, picked here by index.
     */
    private fun LiveRoomActivity.option(switchId: Int, position: Int) = (findViewById<ViewGroup>(switchId)).getChildAt(position).performClick()
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()
    /**
     * findViewHolderForAdapterPosition returns null for a row not laid out, so the cast fails for
     * rows off screen.
     */
    private fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i) as ProductAdapter.ViewHolder
    private fun product(id: String, name: String, discount: Double, onShelf: Boolean = true) =
        LPLiveProductModel(id, name, discount + 10, discount, onShelf).apply { buyUrl = "https://shop.example/$id" }

    @Test fun errorPanelActsByItsTypeThroughTheHost() {
        val a = open()
        a.showErrorDlg(ErrorType.ERROR_HANDLE_RECONNECT, "网络断开")
        idle()
        assertEquals("网络断开", a.text(R.id.error_content))
        assertEquals("退出教室", a.text(R.id.error_negative))
        // On the reconnect type the positive button closes the panel and marks the activity as
        // reconnecting.
        a.click(R.id.error_positive)
        assertNull(a.supportFragmentManager.findFragmentById(R.id.bjy_room_error_container))
        assertTrue(a.isReconnect)
        // re-entered: the new card shows an explained product, the removed one stays quiet
        val tea = product("p1", "龙井茶", 12.5)
        a.room.liveShowVM.setProducts(listOf(tea))
        a.room.liveShowVM.requestExplainProduct(tea)
        idle()
        assertTrue(a.shown(R.id.shop_explain_product_container))
        // The conflict type clears the reconnect flag again.
        a.showErrorDlg(ErrorType.ERROR_HANDLE_CONFILICT, "麦克风被占用")
        idle()
        a.click(R.id.error_positive)
        assertFalse(a.isReconnect)
        a.showErrorDlg(ErrorType.ERROR_HANDLE_NOTHING, "提示")
        idle()
        // The nothing type only closes the panel; the activity stays open.
        a.click(R.id.error_positive)
        assertNull(a.supportFragmentManager.findFragmentById(R.id.bjy_room_error_container))
        assertFalse(a.isFinishing)
        a.showErrorDlg(ErrorType.ERROR_HANDLE_FINISH, "你已被移出教室")
        idle()
        // The finish type hides the negative button, and its positive button finishes the
        // activity.
        assertFalse(a.shown(R.id.error_negative))
        a.click(R.id.error_positive)
        assertTrue(a.isFinishing)
        // A second activity, since the first is already finishing.
        val b = open()
        b.showErrorDlg(ErrorType.ERROR_HANDLE_REENTER, "请重新进入")
        idle()
        b.click(R.id.error_negative)
        assertTrue(b.isFinishing)
    }

    @Test fun pptTapOpensQuickSwitchOptionsH5AuthAndSyncDialogs() {
        val a = open()
        val ppt = a.routerViewModel.ppt
        // The PPT view starts in the max container, where a tap asks for the quick-switch panel at
        // index 0.
        assertSame(a.findViewById(R.id.bjy_room_max_container), ppt.parent)
        ppt.performClick()
        assertEquals(0, a.routerViewModel.actionShowQuickSwitchPPT.value!!.getInt("currentIndex"))
        ppt.switchToMainScreen()
        assertSame(a.findViewById(R.id.videoContainer), ppt.parent)
        ppt.performClick()
        // Once on the main screen a tap offers three options instead.
        assertEquals(listOf("授权学生操作课件", "全屏", "最大化"), shadowOf(dialog()).items.map { it.toString() })
        shadowOf(dialog()).clickOnItem(0)
        assertTrue(a.room.hasH5PPTAuth())
        ppt.performClick()
        // With authorisation granted, the same option first asks to cancel it and needs the
        // positive button.
        shadowOf(dialog()).clickOnItem(0)
        assertEquals("取消授权", shadowOf(dialog()).title)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(a.room.hasH5PPTAuth())
        a.room.setSyncPPTVideo(true)
        a.room.requestClassStart()
        ppt.performClick()
        // Option 2 with PPT-video sync on and class started changes the sync switch and moves the
        // PPT back to the max container.
        shadowOf(dialog()).clickOnItem(2)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(false, a.room.pptVideoSwitch)
        assertEquals(SwitchableStatus.MaxScreen, ppt.getSwitchableStatus())
        assertSame(a.findViewById(R.id.bjy_room_max_container), ppt.parent)
    }

    @Test fun backLeavesPPTFullScreenBeforeClosingTheRoom() {
        val a = open()
        val ppt = a.routerViewModel.ppt
        ppt.switchToMainScreen()
        ppt.performClick()
        // Option 1 moves the PPT into the full-screen container.
        shadowOf(dialog()).clickOnItem(1)
        assertSame(a.findViewById(R.id.bjy_room_full_container), ppt.parent)
        // The first back only leaves full screen; the second closes the room.
        a.onBackPressed()
        assertSame(a.findViewById(R.id.videoContainer), ppt.parent)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun mainVideoShowsThePresenterStateAndAttachesOwnMediaOncePerClass() {
        val s = open(LPUserType.Student)
        idle()
        // Before anyone presents, the student sees the placeholder text.
        assertEquals("老师不在教室", s.text(R.id.item_status_placeholder_tv))
        val teacher = LiveRoom.User("t1", "李老师", LPUserType.Teacher)
        s.room.speakQueueVM.requestSwitchPresenter(teacher)
        idle()
        // A teacher as presenter shows the camera-off text and the name with a role suffix.
        assertEquals("摄像头已关闭", s.text(R.id.item_status_placeholder_tv))
        assertEquals("李老师(老师)", s.text(R.id.item_local_speaker_name))
        val t = open()
        val recorder = t.room.recorder
        // The teacher presents itself; starting class attaches its own audio and video.
        t.room.speakQueueVM.requestSwitchPresenter(t.room.currentUser)
        t.room.requestClassStart()
        idle()
        assertTrue(recorder.isAudioAttached && recorder.isVideoAttached)
        val video = t.findViewById<ViewGroup>(R.id.videoContainer)
        assertSame(video, t.routerViewModel.mainVideoItem!!.getView().parent)
        assertEquals("u1", t.routerViewModel.mainVideoItem!!.getIdentity())
        recorder.detachVideo()
        // A second start within the same class does not reattach the detached camera, and the
        // container empties.
        t.room.requestClassStart()
        idle()
        assertFalse(recorder.isVideoAttached)
        assertEquals(0, video.childCount)
        t.room.requestClassEnd()
        idle()
        assertEquals("摄像头已关闭", t.text(R.id.item_status_placeholder_tv))
        // After the class ends, the next start attaches the video again.
        t.room.requestClassStart()
        idle()
        assertTrue(recorder.isVideoAttached)
        recorder.detachVideo()
        t.reEnterRoom(false, true)
        assertEquals("u1", t.routerViewModel.mainVideoItem!!.getIdentity())
        t.room.speakQueueVM.requestSwitchPresenter(teacher)
        // Handing the presenter role to the other teacher turns the main item into a placeholder.
        assertTrue(t.routerViewModel.mainVideoItem!!.isPlaceholderItem())
    }

    @Test fun searchThrottlesShowsItsEmptyStateAndTheExplainedCardGoesBigThenSmall() {
        val a = open()
        val show = a.room.liveShowVM
        show.setProducts(listOf(product("p1", "龙井茶", 12.5), product("p2", "茶杯", 0.0)))
        a.click(R.id.bjy_room_menu_search)
        // Before any query the count is 0 and the empty icon shows.
        assertEquals("搜索结果 0", a.text(R.id.tv_search_result_count))
        assertTrue(a.shown(R.id.iv_search_empty_icon))
        a.findViewById<EditText>(R.id.et_search_content).setText("茶")
        a.click(R.id.iv_start_search)
        // Two taps within the throttle window send one request.
        a.click(R.id.iv_start_search)
        idle()
        assertEquals(listOf("茶"), show.searchRequests)
        assertEquals("搜索结果 2", a.text(R.id.tv_search_result_count))
        assertFalse(a.shown(R.id.iv_search_empty_icon))
        // After 500 ms a tap sends the same query again, and the keyboard search action also sends
        // one.
        idle(500)
        a.click(R.id.iv_start_search)
        idle()
        a.findViewById<EditText>(R.id.et_search_content).apply { setText("咖啡") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertEquals(listOf("茶", "茶", "咖啡"), show.searchRequests)
        assertEquals("搜索结果 0", a.text(R.id.tv_search_result_count))
        assertTrue(a.shown(R.id.tv_search_empty_desc))
        a.findViewById<EditText>(R.id.et_search_content).apply { setText("龙井") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        // This row's button starts explaining the product and opens the card with a small close
        // button.
        row(a.findViewById(R.id.recycler_search_result), 0).tvDetailOrDown.performClick()
        idle()
        assertTrue(a.shown(R.id.shop_explain_product_container) && a.shown(R.id.shop_explain_close_small))
        // Prices show two decimals: 12.5 becomes "¥12.50".
        assertEquals("¥12.50", a.text(R.id.shop_explain_product_real_price))
        val seen = ArrayList<String>()
        CallbackManager.getInstance().shopProductCallback = object : CallbackManager.ShopProductCallback {
            override fun onExplainProduct(context: android.content.Context, product: LPLiveProductModel) { seen.add(product.id) }
        }
        // With a callback set, tapping the card reports the product there; without one, the next
        // tap opens the detail web view.
        a.click(R.id.shop_explain_product_container)
        CallbackManager.getInstance().shopProductCallback = null
        assertEquals(listOf("p1"), seen)
        a.click(R.id.shop_explain_product_container)
        assertTrue(a.shown(R.id.shop_explain_product_detail_webview))
        // With the popup enabled, a product with discount 0 reads "免费" and a 15 s countdown hides
        // the small close until it runs out.
        a.room.partnerConfig.enableLiveSellrecommendProductPopup = true
        show.requestExplainProduct(show.productsOnSale[1])
        idle()
        assertEquals("免费", a.text(R.id.shop_explain_product_real_price))
        assertEquals("15s后 关闭", a.text(R.id.shop_explain_time))
        assertFalse(a.shown(R.id.shop_explain_close_small))
        idle(15000)
        assertTrue(a.shown(R.id.shop_explain_close_small))
        // Taking the explained product off the shelf hides the card.
        show.requestChangeShelfState(show.productsOnSale[1], false)
        idle()
        assertFalse(a.shown(R.id.shop_explain_product_container))
    }

    @Test fun sortSavesTheNewOrderAndThePriceSwitchFollowsTheRoom() {
        val a = open()
        val show = a.room.liveShowVM
        val items = listOf(product("p1", "甲", 1.0), product("p2", "乙", 2.0), product("p3", "丙", 3.0), product("p4", "丁", 4.0, false))
        show.setProducts(items)
        a.click(R.id.bjy_room_menu_sort)
        idle()
        val list = a.findViewById<RecyclerView>(R.id.recycler_sort_result)
        // The off-shelf p4 is left out, so 3 rows.
        assertEquals(3, list.adapter!!.itemCount)
        // The top button is disabled on the first row.
        assertFalse(row(list, 0).tvChangeShelfStateOrTop.isEnabled)
        // Moving row 2 to the top makes the old first row, now row 1, movable up.
        row(list, 2).tvChangeShelfStateOrTop.performClick()
        idle()
        assertTrue(row(list, 1).tvChangeShelfStateOrTop.isEnabled)
        a.click(R.id.iv_sort_save)
        idle()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // Saving stores p3, p1, p2 and closes the panel.
        assertEquals(listOf("p3", "p1", "p2"), show.productsOnSale.map { it.id })
        assertNull(a.supportFragmentManager.findFragmentById(R.id.bjy_room_panel_container))
        a.click(R.id.bjy_room_menu_sort)
        idle()
        // A shelf change after the panel opened makes the save fail with a toast.
        items[0].isOnShelf = false
        a.click(R.id.iv_sort_save)
        idle()
        assertEquals("商品列表已变化，请刷新后重试", ShadowToast.getTextOfLatestToast())
        a.click(R.id.bjy_room_menu_price)
        val price = a.findViewById<SwitchCompat>(R.id.sw_price)
        assertTrue(price.isChecked)
        // The switch hides prices at once, and a room change back checks it again after idle.
        price.performClick()
        assertFalse(show.isProductPriceVisible)
        show.setProductPriceVisible(true)
        idle()
        assertTrue(price.isChecked)
        a.click(R.id.iv_close)
        assertNull(a.supportFragmentManager.findFragmentById(R.id.bjy_room_panel_container))
    }

    @Test fun sortMovesTheLastShownRowDownPastTheScreen() {
        val a = open()
        a.room.liveShowVM.setProducts((1..9).map { product("p$it", "品$it", 1.0) })
        a.click(R.id.bjy_room_menu_sort)
        idle()
        val list = a.findViewById<RecyclerView>(R.id.recycler_sort_result)
        // Adapter position of the last child on screen.
        val last = list.getChildAdapterPosition(list.getChildAt(list.childCount - 1))
        row(list, last).tvDetailOrDown.performClick()
        idle()
        // The adapter list is checked, since the row below may not be laid out: if rows 0 to 5 are
        // shown, p6 moves from index 5 to 6.
        assertEquals("p${last + 1}", (list.adapter as ProductAdapter).productList[last + 1].id)
    }

    @Test fun likesAreBatchedIntoOneRequestAndOthersLikesFloatUp() {
        val a = open()
        val show = a.room.liveShowVM
        val hearts = a.findViewById<ViewGroup>(R.id.bjy_room_heart_layout)
        // With the like interaction off, taps add no hearts.
        a.click(R.id.bjy_room_menu_like)
        assertEquals(0, hearts.childCount)
        a.room.partnerConfig.enableLiveSellInteractionLike = true
        repeat(3) {
            a.click(R.id.bjy_room_menu_like)
            idle()
        }
        assertEquals("3", a.text(R.id.bjy_room_like_count))
        // Three taps show 3 at once but send nothing until the 500 ms batch ends, then send one
        // request of 3.
        assertTrue(show.likeRequests.isEmpty())
        idle(500)
        assertEquals(listOf(3), show.likeRequests)
        // Four likes from others add to the count, 3 + 4 = 7, and each of the seven adds a heart
        // view.
        show.onLikesFromOthers(4)
        idle(300)
        assertEquals("7", a.text(R.id.bjy_room_like_count))
        assertEquals(7, hearts.childCount)
    }

    @Test fun cameraAndMicSwitchesDriveTheRecorder() {
        // A static flag, so it is set to a known value before the test.
        LiveSDK.isAudioBackOpen = false
        val a = open()
        val recorder = a.room.recorder
        a.room.requestClassStart()
        a.click(R.id.bjy_room_menu_setting)
        idle()
        // Option 0 turns the camera on, publishing and attaching video; the next options set
        // quality, mirror and orientation on the recorder.
        a.option(R.id.bjy_base_setting_camera_open_switch, 0)
        idle()
        assertTrue(recorder.isPublishing && recorder.isVideoAttached)
        a.option(R.id.bjy_base_setting_camera_quality_switch, 1)
        assertEquals("HIGH", recorder.videoDefinition.name)
        a.option(R.id.bjy_base_setting_camera_mirror_switch, 0)
        assertEquals("HORIZONTAL_MIRROR", recorder.localVideoMirrorMode.name)
        a.option(R.id.bjy_base_setting_camera_orientation_switch, 1)
        assertFalse(recorder.cameraOrientation)
        a.option(R.id.bjy_base_setting_mic_open_switch, 0)
        idle()
        assertTrue(recorder.isAudioAttached)
        // Option 0 of the background-audio switch sets the static flag.
        a.option(R.id.bjy_base_setting_background_audio_switch, 0)
        assertTrue(LiveSDK.isAudioBackOpen)
        val s = open(LPUserType.Student)
        s.room.requestClassStart()
        s.click(R.id.bjy_room_menu_setting)
        // A student's mic stays detached until a speak request is accepted below.
        s.option(R.id.bjy_base_setting_mic_open_switch, 0)
        idle()
        assertFalse(s.room.recorder.isAudioAttached)
        s.click(R.id.bjy_room_menu_setting)
        s.room.speakQueueVM.onSpeakApplyResponse(true)
        s.click(R.id.bjy_room_menu_setting)
        s.option(R.id.bjy_base_setting_mic_open_switch, 0)
        idle()
        assertTrue(s.room.recorder.isAudioAttached)
    }

    @Test fun cameraPreviewBeforeClassShowsOnTheMainVideo() {
        val a = open()
        // Preview before class lets the camera switch attach video with no class started.
        a.room.partnerConfig.enableVideoPreviewBeforeClass = true
        a.room.speakQueueVM.requestSwitchPresenter(a.room.currentUser)
        a.click(R.id.bjy_room_menu_setting)
        a.option(R.id.bjy_base_setting_camera_open_switch, 0)
        idle()
        assertTrue(a.room.recorder.isVideoAttached)
        assertEquals("u1", a.routerViewModel.mainVideoItem!!.getIdentity())
        idle(2000)
        // Turning the camera off detaches it and the main item becomes a placeholder.
        a.option(R.id.bjy_base_setting_camera_open_switch, 1)
        idle()
        assertFalse(a.room.recorder.isVideoAttached)
        assertTrue(a.routerViewModel.mainVideoItem!!.isPlaceholderItem())
    }

    @Test fun toolbarDragsWithoutClickingItsButton() {
        val a = open()
        val bar = a.findViewById<View>(R.id.bjy_room_toolbar)
        val top = bar.top
        val t = SystemClock.uptimeMillis()
        // Down, a move 200 px up, then up at the moved spot, all sharing one down time.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -200f, MotionEvent.ACTION_UP to -200f).forEach { (action, dy) ->
            val e = MotionEvent.obtain(t, t, action, 10f, top + 10f + dy, 0)
            // Local position stays at (10, 10); only raw y changes, so the bar must follow raw
            // coordinates.
            e.setLocation(10f, 10f)
            bar.dispatchTouchEvent(e)
        }
        assertEquals(top - 200, bar.top)
        // No settings panel opened, so the drag did not count as a click.
        assertNull(a.supportFragmentManager.findFragmentById(R.id.bjy_room_setting_camera))
    }

    @Test fun screenShareLotteryAndCustomPageCallbacks() {
        val a = open()
        val room = a.room
        room.speakQueueVM.requestSwitchPresenter(room.currentUser)
        // The presenter starts a screen share, which turns the PPT-video switch on and attaches
        // video.
        a.click(R.id.bjy_room_menu_share)
        idle()
        assertEquals(true, room.pptVideoSwitch)
        assertTrue(a.routerViewModel.doOnStartScreenShare && room.recorder.isVideoAttached)
        // Confirming the dialog stops the share and detaches the video.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(false, room.pptVideoSwitch)
        assertFalse(a.routerViewModel.doOnStartScreenShare || room.recorder.isVideoAttached)
        // A lottery result shows the animation, then after 2000 ms a dialog titled with the prize.
        room.observableOfLotteryResult.onNext(LPLotteryResultModel("一等奖", listOf("小明", "小红")))
        assertNotNull(a.lotteryAnimFragment!!.view)
        idle(2000)
        assertNull(a.lotteryAnimFragment!!.view)
        assertEquals("抽奖结果：一等奖", shadowOf(dialog()).title)
        val pages = ArrayList<String?>()
        CallbackManager.getInstance().customPageListener = object : CallbackManager.CustomPageListener {
            override fun onOpenCustomPage(webView: WebView?, url: String?) { pages.add("open $url") }
            override fun onCloseCustomPage(webView: WebView?, url: String) { pages.add("close $url") }
        }
        room.observableOfCustomWebPage.onNext("https://page.example/a")
        idle()
        // An empty url closes the page that was open, reported with that page's url.
        room.observableOfCustomWebPage.onNext("")
        idle()
        CallbackManager.getInstance().customPageListener = null
        assertEquals(listOf("open https://page.example/a", "close https://page.example/a"), pages)
        assertEquals("", a.routerViewModel.actionCloseWebpage.value)
    }
}
