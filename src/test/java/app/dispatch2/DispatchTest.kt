/*
 * Robolectric tests for the player controls and for DispatchClickListener and DispatchRunnable,
 * which send a click or a run to the action for an integer kind on their target. click and run
 * build one listener or runnable per call. idle moves the main looper's clock forward, so delayed
 * posts such as the hide timeout and progress ticks fire. Each test checks the views or recording
 * fakes the kinds acted on.
 */
package app.dispatch2

import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.*
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.*
import com.gaft.photoeraser.*
import com.giphy.sdk.ui.views.*
import com.google.android.material.textfield.*
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import input.InputCommand.*
import java.io.File
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import playerimpl.PlayerEngine
import trackselection.SelectorSettings

@RunWith(RobolectricTestRunner::class)
class DispatchTest {
    /**
     * setup drives the activity to resumed, so the views it hosts can be shown, clicked and have
     * popups.
     */
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()
    private fun click(t: Any, k: Int, v: View = View(act)) = DispatchClickListener(t, k).onClick(v)
    private fun run(t: Any, k: Int) = DispatchRunnable(t, k).run()
    /**
     * Moves fake time ahead by s seconds and runs what falls due; 0 runs only tasks already due.
     */
    private fun idle(s: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

    @Test
    fun toggleSettingsRowsAndTrackResets() {
        val c = PlayerControls(act).also { act.setContentView(it) }
        c.toggleButton.performClick()
        // One click turns the toggle on, selects the button and swaps its label to the on text.
        assertTrue(c.toggled && c.toggleButton.isSelected && "${c.toggleButton.text}" == "Exit fullscreen")
        val list = c.settingsWindow.contentView as ListView
        val open = c.settingsWindow::isShowing
        c.settingsButton.performClick()
        // A settings row click opens the primary or secondary track list in the same popup by
        // replacing its adapter.
        c.settingsAdapter.getView(0, null, c).performClick()
        assertSame(c.primaryAdapter, list.adapter)
        c.settingsAdapter.getView(1, null, c).performClick()
        assertSame(c.secondaryAdapter, list.adapter)
        val auto = c.secondaryAdapter.getView(0, null, c)
        val p = PlayerEngine(SelectorSettings(mapOf("a" to 1, "t" to 3), setOf(1), "en", 2, 1), mutableSetOf())
        auto.performClick()
        c.player = p
        auto.performClick()
        // With no player, and with a player lacking command 29, the auto row leaves the popup open
        // and sets no subtitle.
        assertTrue(open() && c.settingsAdapter.subTexts[1] == null)
        p.commands += 29
        auto.performClick()
        var s = p.getTrackSettings() as SelectorSettings
        // With command 29, auto drops the override for type a but keeps t, clears the disabled
        // type 1, labels row 1 Auto and closes the popup.
        assertEquals("[{t=3}, [], Auto, false]", "${listOf(s.overrides, s.disabledTypes, c.settingsAdapter.subTexts[1], open())}")
        c.settingsButton.performClick()
        c.primaryAdapter.getView(0, null, c).performClick()
        s = p.getTrackSettings() as SelectorSettings
        // Row 0 of the primary list clears all overrides and text preferences: language null, role
        // and flags 0, popup closed.
        assertEquals("[{}, null, 0, 0, false]", "${listOf(s.overrides, s.textLanguage, s.textRole, s.textFlags, open())}")
        c.settingsButton.performClick()
        // A holder whose position was never bound stays at -1, yet clicking it must close the open
        // popup.
        SettingsViewHolder(c, View(act)).itemView.performClick()
        assertFalse(open())
    }

    @Test
    fun overflow() {
        val root = PlayerControls(act).also { act.setContentView(it) }
        val (pre, next) = listOf(R.id.pre, R.id.next).map { root.findViewById<View>(it)!! }
        val a = root.animator
        click(a, 4)
        // Kind 4 on a plain view starts neither animator; only the pre and next buttons do.
        assertFalse(a.showAnimator.isStarted || a.hideAnimator.isStarted)
        idle(4)
        pre.performClick()
        assertTrue(a.showAnimator.isStarted && !a.hideAnimator.isStarted)
        idle(4)
        next.performClick()
        assertTrue(a.hideAnimator.isStarted && root.isShown)
        idle(6)
        // The controls are still shown right after next and gone 6 seconds later, past the 5000 ms
        // hide delay.
        assertFalse(root.isShown)
    }

    @Test
    fun clickKinds5To11() {
        var cancelled = false
        val d = common.AppDialog(act).apply { setOnCancelListener { cancelled = true }; show() }
        click(d, 5)
        // idle(0) lets the cancel callback run before kind 6 finishes the activity.
        idle(0)
        click(screens.ScreenPresenter(act, TextView(act), null), 6)
        assertTrue(cancelled && !d.isShowing && act.isFinishing)
        var retried = false
        val m = GPHMediaTypeView()
        val v = GPHVideoControls()
        val f = GiphyDialogFragment()
        val u = UserProfileInfoDialog()
        val tab = View(act).apply { tag = "gif" }
        // Kinds 7 to 11 go in list order to the retry holder, media type view, video controls,
        // dialog fragment and profile dialog. The tab's gif tag is the value kind 8 is expected to
        // select.
        listOf(com.giphy.sdk.ui.pagination.NetworkStateItemViewHolder { retried = true }, m, v, f, u).zip(7..11).forEach { (t, k) -> click(t, k, tab) }
        assertTrue(retried && m.selected == "gif" && v.muted && f.dismissed && u.dismissed)
    }

    @Test
    fun endIcons() {
        val e = AutoCompleteTextView(act).apply { setText("secret") }
        act.setContentView(e)
        e.transformationMethod = PasswordTransformationMethod()
        e.setSelection(3)
        val eye = j_2(e)
        click(eye, 14)
        // Kind 14 removes the password transformation but keeps the caret at 3.
        assertTrue(e.transformationMethod == null && e.selectionEnd == 3 && eye.passwordVisible)
        val clear = b_2(e).apply { iconVisible = true }
        click(clear, 12)
        assertTrue(e.text.isEmpty() && !clear.iconVisible)
        click(b_2(null), 12)
        // Targets built with a null field must not throw on kinds 12 and 14.
        click(j_2(null), 14)
        click(d_2(e), 13)
        assertTrue(e.isPopupShowing)
    }

    @Test
    fun repairOpensStoreElseWebPage() {
        fun tap() = Robolectric.buildActivity(RepairActivity::class.java).setup().get()
            .also { it.findViewById<Button>(R.id.repair_button)!!.performClick() }
        fun opened(r: Activity) = shadowOf(r).nextStartedActivity.dataString.also { assertTrue(r.isFinishing) }
        // The first tap must start the market URI for the app's package and finish the activity.
        assertEquals("market://details?id=com.gaft.photoeraser", opened(tap()))
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val web = "https://play.google.com/store/apps/details?id=com.gaft.photoeraser"
        shadowOf(act.packageManager).addResolveInfoForIntent(android.content.Intent.parseUri(web, 0), android.content.pm.ResolveInfo())
        // With checkActivities(true), only intents that resolve may start. The market URI has no
        // resolver, so the tap is expected to fall back to the web store page registered here.
        assertEquals(web, opened(tap()))
    }

    @Test
    fun runnableKinds0To14() {
        val c = PlayerControls(act).also { act.setContentView(it) }
        val p = androidx.media3.ui.PlayerView(act)
        val engine = PlayerEngine(SelectorSettings(), mutableSetOf()).apply { isPlaying = true }
        c.player = engine
        run(ViewStateUpdater(p).apply { visible = false }, 0)
        engine.currentPosition = 65000
        // One idle second lets the pending progress tick refresh the position view from 65000 ms.
        idle(1)
        run(p, 2)
        // Kind 0 is expected to apply alpha 0 for visible=false, and kind 2 to invalidate the
        // view.
        assertTrue(p.alpha == 0f && shadowOf(p).wasInvalidated())
        assertEquals("01:05", "${c.positionView.text}")
        val out = mutableListOf<Any?>()
        val m = crash.CrashMonitor().apply { recorded += Error() }
        run(common.Refresher({ 7 }, { out += it }), 3)
        run(common.CheckTask(act.cacheDir, common.CheckListener { out += it }), 4)
        run(tasks.PendingTask { out += "task" }, 9)
        run(m, 10)
        run(screens.ScreenPresenter(act, c.positionView, "page 2"), 14)
        // Expected in run order: Refresher's 7, the check listener's true, the pending task, one
        // flushed crash entry from kind 10, and kind 14 showing page 2.
        assertEquals("[7, true, task, 1, page 2]", "${out + m.flushed.size + c.positionView.text}")
        out.clear()
        run(signin.SignInController { out += it }, 5)
        run(credentialpicker.PickerController { out += it }, 8)
        run(channel.UnimplementedCall(object : io.flutter.plugin.common.MethodChannel.Result {
            override fun success(r: Any?) {}
            override fun error(c: String, m: String?, d: Any?) {}
            override fun notImplemented() { out += "no" }
        }), 6)
        val e = "credentialerrors.UnknownCredentialException: Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."
        // Kinds 5 and 8 must both report the same credential exception text, and kind 6 answers
        // notImplemented.
        assertEquals("[$e, $e, no]", "$out")
    }

    @Test
    fun libraryProcessAndRenderSteps() {
        val out = mutableListOf<Any>()
        val reg = ProcessEventRegistry().apply { observers += { out += it } }
        val o = J_2(reg).apply { c = false; d = false }
        val rip = androidx.compose.material.ripple.RippleHostView(act).apply { isPressed = true }
        val old = File(act.cacheDir, "f").apply { createNewFile(); setLastModified(0) }
        val pv = GPHVideoPlayerView()
        val sb = GiphySearchBar()
        val ud = UserProfileInfoDialog()
        val tr = com.google.firebase.appcheck.internal.DefaultTokenRefresher { "t" }
        val fn = com.google.firebase.inappmessaging.internal.ForegroundNotifier().apply { paused = true }
        val fi = com.google.firebase.installations.FirebaseInstallations()
        lateinit var j: CallbackToFutureAdapter.Completer<Any?>
        val jf = CallbackToFutureAdapter.getFuture { j = it }
        val t = renderer.RenderTarget()
        val w = renderer.RenderWorker().apply { start() }
        listOf(
            rip, o, com.adapty.internal.crossplatform.ui.FlowView { out += "flow" }, com.adapty.internal.utils.LifecycleManager(reg),
            com.adapty.ui.internal.cache.CacheCleanupService(act.cacheDir, 60000),
            com.giphy.sdk.ui.utils.GPHAbstractVideoPlayer(5, 10).apply { progressListeners += { p, d -> out += p + d } },
            pv, sb, ud, tr, com.google.firebase.firestore.ListenerRegistration { out += "removed" },
            com.google.firebase.firestore.core.TransactionRunner({ out.add("tx") }, 3), fn, fi, j, t, w,
        ).zip(listOf(7, 11) + (15..29)).forEach { (x, k) -> run(x, k) }
        // The worker thread must end before the checks, and the test waits at most five seconds
        // for it.
        w.join(5000)
        assertEquals("[ON_PAUSE, ON_STOP, flow, 15, removed, tx]", "$out")
        // Kind 27 is expected to fail the future, with a cause saying the renderer was not ready.
        assertEquals("Failed to snapshot: OpenGLRenderer not ready.", assertThrows(Exception::class.java) { jf.get() }.cause!!.message)
        // The file with lastModified 0 is older than the 60000 ms limit and must be deleted; o's
        // two lifecycle flags must both flip to true.
        assertTrue(o.c && o.d && !rip.isPressed && reg.observers.size == 2 && !old.exists() && !pv.loading && !t.open && !w.isAlive)
        assertTrue(sb.keyboardRequested && ud.expanded && tr.token == "t" && !fn.foreground && fi.fid != null)
    }

    @Test
    fun inputReplay() {
        val log = mutableListOf<Boolean>()
        val root = LinearLayout(act).also { act.setContentView(it) }
        val e = EditText(act).also { root.addView(it) }
        shadowOf(act.getSystemService(InputMethodManager::class.java)).setSoftInputVisibilityHandler { log += it }
        fun replay(vararg c: Any) = textinput.TextInputHandler(e, keyboard.InputMethodManagerWrapper(e), vectors.ObjectVector(arrayOf(*c), c.size))
            .also { run(it, 12); assertEquals(0, it.commandQueue.size) }
        replay(StartInput, ShowKeyboard)
        replay(StartInput, StopInput, ShowKeyboard)
        EditText(act).also { root.addView(it) }.requestFocus()
        replay(StartInput, ShowKeyboard)
        // Across the three replays the input manager must see exactly one show and then one hide;
        // the third replay, run after focus moved to the second EditText, adds nothing.
        assertEquals(listOf(true, false), log)
    }

    @Test
    fun pushToken() {
        // Clears FirebaseApp's static instance by reflection, so the test starts with no app.
        FirebaseApp::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val cfg = analytics.AnalyticsConfig(analyticscore.Logger())
        fun reg(s: push.PushSetup = push.PushSetup(cfg)) = push.PushTokenRegistration(s).also { run(it, 13) }
        reg(push.PushSetup(cfg, "no.Such"))
        reg()
        FirebaseApp.initializeApp(" ")
        reg()
        // A missing class, no app, and an app with a blank project each log one line and request
        // no token.
        assertTrue(cfg.logger.lines.size == 3 && FirebaseMessaging.getInstance().tokenRequests.isEmpty())
        FirebaseApp.initializeApp("proj")
        val r = reg()
        FirebaseMessaging.getInstance().tokenRequests[0].complete("tok", null)
        // With project proj a token request is made, and completing it registers tok together with
        // proj.
        assertEquals("tok" to "proj", r.registered)
    }
}
