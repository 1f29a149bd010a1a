/*
 * Robolectric tests for DispatchTask, which runs one of many integer kinds on a target with three
 * arguments. Each test builds recording fakes for one feature area, calls go with a kind, and
 * checks the recorded calls. Most comparisons use string forms, so one literal can cover nested
 * lists, maps and data classes.
 */
package app.dispatch

import android.graphics.*
import android.hardware.camera2.*
import android.os.*
import android.view.View
import android.webkit.*
import billing.*
import com.adapty.internal.crossplatform.*
import com.adapty.internal.crossplatform.ui.*
import com.adapty.ui.internal.store.*
import com.google.firebase.firestore.core.Query
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.*
import io.flutter.plugins.firebase.firestore.*
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.*
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication as app
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow.newInstanceOf
import replay.*
import safety.CrashGuard.isObjectCrashing
import session.*
import suggest.*
import transport.*
import uinode.*
import uisemantics.SemanticsKeys as K
import java.util.concurrent.*
import kotlin.coroutines.*
import kotlin.jvm.internal.Ref

/**
 * Takes the kind first but passes it last, in DispatchTask's constructor order.
 */
private fun go(k: Int, t: Any?, v: Any?, e: Any?, x: Any?) = DispatchTask(t, v, e, x, k).run()

/**
 * Compares toString results, so two values with equal text pass even when their types differ.
 */
private fun eq(a: Any?, b: Any?) = assertEquals("$a", "$b")

private fun <T> l(vararg a: T) = listOf(*a)

/**
 * Puts success values and flattened "code message details" errors into one list, so their order is
 * visible; notImplemented is not recorded.
 */
private class Rec : MethodChannel.Result {
    var got = l<Any?>()
    override fun success(result: Any?) { got += result }
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { got += "$errorCode $errorMessage $errorDetails" }
    override fun notImplemented() {}
}

/**
 * A real View that also exposes the semantics tree given to it, as the masking kind needs.
 */
private class Root(override val semanticsOwner: SemanticsOwner?) : View(app()), SemanticsRoot

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /**
     * The last lambda supplies the clock value 42, which the logcat test expects as the timestamp
     * of an event with no parsed time.
     */
    private val replay = ReplayIntegration(ReplayConfig({}, SessionReplayOptions(false, true), { 42L }))

    @Test fun camera() {
        var seen = l<Any>()
        val w = camera.CaptureCallbackWrapper(object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(s: CameraCaptureSession, r: CaptureRequest, t: TotalCaptureResult) { seen += l(s, r, t) }
            override fun onCaptureFailed(s: CameraCaptureSession, r: CaptureRequest, f: CaptureFailure) { seen += l(s, r, f) }
        })
        val (s, r, t, f) = l("impl.CameraCaptureSessionImpl", "CaptureRequest", "TotalCaptureResult", "CaptureFailure").map { newInstanceOf("android.hardware.camera2.$it") }
        // Kinds 0 and 2 must pass the completed and the failed capture to the wrapped callback
        // unchanged.
        go(0, w, s, r, t); go(2, w, s, r, f)
        // Compares identity pair by pair, not equality.
        assertTrue(seen.zip(l(s, r, t, s, r, f)).all { it.first === it.second })
        var h = l<String>()
        val rl = object : listeners.ResultListener {
            override fun onResult(requestId: Int, status: camera.CaptureStatus) { h += "$requestId ${status.frameNumber}" }
            override fun onError(requestId: Int, error: errors.RequestError) { h += "$requestId ${error.reason}" }
        }
        val (a, b) = List(2) { requests.TrackedRequest() }; val e = errors.RequestError(7)
        go(1, rl, s, a, camera.CaptureStatus(5)); go(3, rl, s, a, e); go(3, rl, s, b, e)
        // a and b first get ids from RequestIds in that order, so b's id is a's plus one. Kind 1
        // reports frame 5 for a, and kind 3 reports reason 7 for both.
        val id = RequestIds.idOf(a); eq("[$id 5, $id 7, ${id + 1} 7]", h)
    }

    @Test fun billing() {
        // Kind 4 queries through the query wrapper and kind 5 through the product wrapper, both
        // with r as the follow-up runnable.
        val c = BillingClient(); var n = 0; val r = Runnable { n++ }; val t = QueryType.INAPP; val rl = ResponseListener::class.java
        val q = BillingQueryWrapper(c, rl, "query", ::QueryParams); val p = BillingProductWrapper(c, rl, "query")
        go(4, q, r, t, arrayListOf("a")); go(5, p, r, t, arrayListOf<String>()); go(5, p, r, t, arrayListOf("b"))
        // After the crash guard records an Error for q, its class counts as crashing. Only queries
        // a and b are expected at the client, and r runs twice.
        safety.CrashGuard.handleThrowable(q, Error()); go(4, q, r, t, arrayListOf("c"))
        assertTrue(isObjectCrashing(BillingQueryWrapper::class.java))
        eq("[[a], [b]] 2", "${c.queries.map { (it as QueryParams).productIds }} $n")
    }

    @Test fun click() {
        sdk.SdkContext.initialize(app(), "id")
        val t = JSONObject("""{"a":1}"""); val p = ClickPredictor("Main")
        // Buy is expected to map to fb_mobile_purchase and Hi to other, and only the purchase
        // reaches the processed features.
        go(7, t, "Buy", p, "/a"); go(7, t, "Hi", p, "/b")
        // A JSONObject whose length throws Error marks ClickPredictor as crashing, and path /d
        // gets no prediction.
        go(7, object : JSONObject() { override fun length(): Int = throw Error() }, "", p, "/d")
        eq("{/a=fb_mobile_purchase, /b=other} [(fb_mobile_purchase, Buy)]", "${PredictionHistory.predictions} ${ClickFeatures.processed}")
        assertTrue(isObjectCrashing(ClickPredictor::class.java))
    }

    @Test fun session() {
        val c = SessionController(); var q = l<Runnable>(); var heard: Any? = null
        // Kind 9 must post exactly one runnable to the executor; running it passes the controller
        // to the state callback.
        go(9, c, SessionConfig(), Executor { q += it }, SessionStateCallback { heard = it })
        q.single().run(); assertSame(c, heard)
    }

    @Test fun scheduling() {
        val st = store.EventStore(); var e = l<Exception?>(); val cb = delivery.ScheduleCallback { e += it }; val p = EventPayload("p")
        val s = scheduling.EventScheduler(mapOf("b" to backends.TransportBackend { it.copy(metadata = mapOf("k" to "v")) }), st)
        // Unknown backend x reports IllegalArgumentException. Backend b adds metadata k=v to the
        // payload, stores it and reports null.
        go(10, s, EventContext("x"), cb, p); go(10, s, EventContext("b"), cb, p)
        assertTrue(e[0] is IllegalArgumentException && e[1] == null)
        eq(EventPayload("p", mapOf("k" to "v")), st.events.single().second)
    }

    @Test fun adapty() {
        val a = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get(); var got = l<Any?>(); val cb = ResultCallback { got += it }
        // Expected in the order below: kind 12 yields null, kind 13 a map with purchased=false,
        // kind 14 a showing dialog, and kind 15 the effect handler's outcome text.
        go(12, WebPaywallArgs("u:p"), a, cb, AdaptyCallHandler()); go(13, a, MakePurchaseArgs("p"), cb, AdaptyCallHandler())
        go(14, CrossplatformUiHelper(), AdaptyUiDialog.Listener { got += it.isShowing }, AdaptyUiDialogConfig("T"), a)
        val ph = PurchaseEffectHandler(); go(15, a, Effect("p"), ph, Continuation<Unit>(EmptyCoroutineContext) { got += ph.outcomes })
        eq("[null, {productId=p, purchased=false}, true, p: not purchased]", got)
    }

    /**
     * Node bounds are the unit square shifted right by the id, so node 3 covers 3 to 4 and each
     * rect shows which node it came from.
     */
    private fun n(id: Int, vararg p: Pair<String, Any>, kids: List<LayoutNode> = l()) = LayoutNode(id, mapOf(*p), RectF(id + 0f, 0f, id + 1f, 1f), kids)

    @Test fun masking() {
        val rects = arrayListOf<Any?>(); val done = Ref.BooleanRef()
        // Expected masked are node 1 (mask tag), node 3 (password field) and node 4 (image). Plain
        // text 2, and node 5, whose tag carries both mask and unmask, are left out, and done must
        // end true.
        go(18, Root(SemanticsOwner(n(0, kids = l(n(1, K.TEST_TAG to ReplayTags.MASK), n(2, K.TEXT to 1), n(3, K.EDITABLE_TEXT to 1, K.PASSWORD to 1),
            n(4, K.IMAGE to 1), n(5, K.TEST_TAG to "${ReplayTags.MASK} ${ReplayTags.UNMASK}"))))), replay, done, rects)
        eq("${l(1, 3, 4).map { Rect(it, 0, it + 1, 1) }} true", "$rects ${done.element}")
    }

    @Test fun hop() {
        val ref = Ref.ObjectRef<Any?>(); val latch = CountDownLatch(2)
        // The latch starts at 2 and both calls count it down, even the one whose supplier throws;
        // ref keeps new, since the failing call stores nothing.
        go(19, ref, { "new" }, replay, latch); go(19, ref, { error("boom") }, replay, latch)
        eq("new 0", "${ref.element} ${latch.count}")
    }

    @Suppress("UNCHECKED_CAST")
    @Test fun logcat() {
        val c = analytics.AnalyticsClient(true); val cap = logcat.LogcatCapture(c, replay.config)
        // The text holds a timed W line, PostHog and StrictMode lines, a blank line and an untimed
        // E line. Only the warn and error lines are expected as events: the first keeps the parsed
        // 123 ms, and the second takes the clock's 42.
        go(20, arrayListOf("printf", "12-18 11:42:21.123  1 2 W Net : ok \nPostHog x\nStrictMode y\n\nE Db: bad\n"), cap, logcat.LogcatParser(), c)
        val e = c.captured.flatMap { it.second["\$snapshot_data"] as List<com.posthog.internal.replay.RRPluginEvent> }
        eq("[{level=warn, payload=[Net: ok]}, {level=error, payload=[Db: bad]}] 123 42",
            "${e.map { it.data["payload"] }} ${e[0].timestamp % 1000} ${e[1].timestamp}")
    }

    @Test fun replies() {
        val r = Rec(); val a = FirestorePigeonFirebaseApp("t"); val c = FlutterFirebaseFirestorePlugin.client(a); val f = CompletableFuture<Map<String, Any?>>()
        // Kind 16 is expected to store the map and list for session s in the metadata.
        val m = com.google.firebase.crashlytics.internal.metadata.UserMetadata(); val h = Handler(Looper.getMainLooper()); go(16, m, "s", mapOf("k" to "v"), l("r"))
        go(6, messaging.ResultForwarder(r), "c", "m", 1); go(8, r, "c", "m", StringBuilder("s")); go(11, bridge.MainThreadResult(r), "c", "m", null)
        go(21, io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin(), "p", "v", r)
        go(22, FlutterFirebaseCorePlugin(), GeneratedAndroidFirebaseCore.CoreFirebaseOptions("p"), "n", r)
        go(23, io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin(), mapOf("key" to "k"), h, r)
        go(24, a, l<Any>(), mapOf<String, Any>(), r); go(25, a, "c", r, InternalGetOptions()); go(17, c, Query("c"), l("count"), f)
        // Idling the main looper lets anything posted to h run before the combined check.
        go(26, com.google.firebase.firestore.AggregateQuery(c, Query("c")), AggregateSource.SERVER, l<Any>(), r); shadowOf(h.looper).idle()
        // One string covers every reply to Rec in order, the session data, and the count
        // aggregate, which kind 17 completes as 0.
        eq("[c m 1, c m s, c m null, null, {name=n, projectId=p}, null, {path=c, data=null}, [], null] ({k=v}, [r]) {count=0}", "${r.got} ${m.sessions["s"]} ${f.get()}")
        val ch = MethodChannel("w"); val w = WebViewClientProxyApi.WebViewClientImpl(WebViewClientProxyApi(ch)); val v = WebView(app()); val ssl = SslErrorHandler()
        // Kind 27 is expected to leave message 1 pending on h, and kind 28 to cancel the SSL
        // handler.
        go(27, w, v, h.obtainMessage(1), h.obtainMessage(2)); go(28, w, v, ssl, newInstanceOf(android.net.http.SslError::class.java))
        val req = java.lang.reflect.Proxy.newProxyInstance(v.javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> android.net.Uri.parse("u:x") }
        // The request proxy answers every method with the same Uri. Kind 99 must send
        // onReceivedRequestError with that Uri, code -2 and the description.
        go(99, w, v, req, object : WebResourceError() { override fun getErrorCode() = -2; override fun getDescription() = "down" })
        assertTrue(h.hasMessages(1) && shadowOf(ssl).wasCancelCalled())
        eq("[(onReceivedRequestError, [u:x, -2, down])]", ch.sent)
    }
}
