/*
 * Drives MultiTaskRunnable under Robolectric, grouping related ids per test. Each case builds the
 * two arguments an id expects and calls run. It then checks the effect on those arguments, on
 * shared singletons such as EventQueue or RecentEvents, or on the log. The run helper builds a
 * fresh runnable per call and runs it at once on the test thread, so work is synchronous unless
 * handed to an executor. JUnit rebuilds the class per test, so got, queue and encoder start fresh.
 * Name ordering lets zDisabledQueueDrops run after the tests that need EventQueue to store events.
 */
package dispatch

import android.app.Activity
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.*
import android.net.Uri
import android.os.*
import android.util.*
import android.view.View
import android.widget.*
import androidx.concurrent.futures.CallbackToFutureAdapter
import appevents.*
import codeless.ViewListener
import com.gaft.photoeraser.ShareActivity
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import encoder.*
import executors.SerialExecutor
import failures.ResultError
import indexing.ViewIndexer
import io.flutter.plugin.common.*
import java.io.File
import java.util.Timer
import java.util.concurrent.*
import observe.StateObserver
import observed.ObservedValue
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sdk.*
import suggestions.RecentEvents
import support.Payload
import timing.IndexingTask
import viewer.ViewHost

@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MultiTaskRunnableTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun run(id: Int, a: Any?, b: Any?) = MultiTaskRunnable(id, a, b).run()

    /**
     * loggedEvents relies on this: an EventLogger with no app id files events under
     * SdkContext.applicationId(), and stored() reads the "app" key.
     */
    @Before
    fun init() = SdkContext.initialize(app, "app")

    /**
     * The future is completed by id 0. Id 2 gets the UTF-8 bytes of text and an output stream on
     * the pipe's write end. Id 0 reads the read end, which is wrapped to declare a length of
     * declared, under a size limit of max.
     */
    private fun pipe(text: String, declared: Long, max: Int) = CallbackToFutureAdapter.getFuture {
        val (read, write) = ParcelFileDescriptor.createPipe()
        run(2, text.toByteArray(), ParcelFileDescriptor.AutoCloseOutputStream(write))
        run(0, ResultRequest(ResultRequest.Limits(max), it), AssetFileDescriptor(read, 0, declared))
    }

    /**
     * Unwraps the exception get() throws, so tests can check what the future failed with.
     */
    private fun cause(f: Future<*>) = assertThrows(ExecutionException::class.java) { f.get() }.cause!!

    @Test
    fun pipe() {
        // é takes two bytes in UTF-8, so "héllo" is 6 bytes and fits a declared length and limit
        // of 6. A limit of 5 gives ResultSizeError. "hi" supplies only 2 of 6 declared bytes and
        // gives ResultError.
        assertEquals("héllo", pipe("héllo", 6, 6).get())
        assertTrue(cause(pipe("héllo", 6, 5)) is ResultSizeError)
        assertTrue(cause(pipe("hi", 6, 9)) is ResultError)
    }

    @Test
    fun unbind() {
        val conn = BoundServiceConnection()
        app.bindService(Intent().setClassName("p", "p.S"), conn, 0)
        // Id 1 takes a context and a connection; Robolectric's shadow records which connections
        // were unbound.
        run(1, app, conn)
        assertEquals(listOf(conn), shadowOf(app).unboundServiceConnections)
    }

    /**
     * Collects what listeners, observers and results report, in arrival order.
     */
    private val got = mutableListOf<Any?>()
    private val listener = object : EncoderListener {
        override fun onFormatUpdate(update: media.FormatUpdate) { got += update.format }
        override fun onOutput(output: EncodedOutput) { got += output }
    }
    /**
     * The lambda given to Encoder adds each task here instead of running it, so tests decide when
     * queued work runs.
     */
    private val queue = ArrayDeque<Runnable>()
    private val encoder = Encoder("enc", listener) { queue.add(it) }
    private val cb = EncoderCallback(encoder)

    @Test
    fun cleanup() {
        val data = EncodedData().also { encoder.encodedDataSet += it }
        lateinit var future: CallbackToFutureAdapter.Completer<Any?>
        CallbackToFutureAdapter.getFuture { future = it; encoder.pendingFutures += it }
        val reg = ObserverRegistry()
        val obs = StateObserver {}.also { reg.observers[it] = encoder.listenerExecutor }
        // Ids 3, 5 and 7 each remove one registered item: the data from encodedDataSet, the
        // completer from pendingFutures, and the observer from the registry.
        run(3, encoder, data); run(5, encoder, future); run(7, reg, obs)
        assertTrue(encoder.encodedDataSet.isEmpty() && encoder.pendingFutures.isEmpty() && reg.observers.isEmpty())
    }

    @Test
    fun callbackTaskInOrder() {
        val serial = SerialExecutor(encoder.listenerExecutor)
        // This task is queued on the serial executor before id 4, so it runs first and records
        // hasReset as false; only after draining is hasReset true.
        serial.execute { got += cb.hasReset }
        run(4, serial, cb)
        while (queue.isNotEmpty()) queue.removeFirst().run()
        assertEquals(listOf(false), got)
        assertTrue(cb.hasReset)
    }

    @Test
    fun observers() {
        val v = ObservedValue()
        // Id 6 takes an observer-to-value map entry and id 8 takes an observer; both hand the
        // ObservedValue to the observer, so got ends with v twice.
        run(6, mapOf(StateObserver { got += it } to 1).entries.first(), v)
        run(8, StateObserver { got += it }, v)
        assertEquals(listOf(v, v), got)
    }

    @Test
    fun codecError() {
        // CodecException has no public constructor, so the (errorCode, actionCode, message) one is
        // opened by reflection.
        val e = MediaCodec.CodecException::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }.newInstance(1, 0, "boom")
        // In states 1, 8 and 9, id 9 leaves the state unchanged. State 2 moves to 8, and state 10
        // throws with the number in its message.
        for (s in listOf(1, 8, 9)) { encoder.state = s; run(9, cb, e); assertEquals(s, encoder.state) }
        encoder.state = 2; run(9, cb, e)
        assertEquals(8, encoder.state)
        encoder.state = 10
        assertEquals("Unknown state: 10", assertThrows(IllegalStateException::class.java) { run(9, cb, e) }.message)
    }

    @Test
    fun formatAndOutput() {
        val f = MediaFormat()
        encoder.state = 1; run(10, cb, f)
        encoder.state = 3; run(10, cb, f)
        // Neither call delivers the format at once; it reaches got only when the first queued task
        // runs.
        assertTrue(got.isEmpty())
        queue.removeFirst().run()
        val out = EncodedOutput()
        // Id 12 hands the output straight to the listener, bypassing the executor.
        run(12, listener, out)
        assertEquals(listOf(f, out), got)
        // With an executor that rejects every task, id 10 logs at ERROR under the tag "enc". After
        // hasReset is set, it logs at DEBUG instead, and these are the only two entries under that
        // tag.
        encoder.listenerExecutor = Executor { throw RejectedExecutionException() }
        run(10, cb, f)
        cb.hasReset = true; run(10, cb, f)
        assertEquals(listOf(Log.ERROR, Log.DEBUG), ShadowLog.getLogsForTag("enc").map { it.type })
    }

    @Test
    fun dartReplies() {
        val r = object : MethodChannel.Result {
            override fun success(result: Any?) { check(got.isEmpty()); got += result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { got.add(listOf(errorCode, errorMessage, errorDetails)) }
            override fun notImplemented() {}
        }
        // Only the first reply lands: got holds 1, not 2.
        run(13, r, 1); run(13, r, 2)
        assertThrows(IllegalStateException::class.java) { run(23, r, true) }
        // Id 24 turns the exception into error code "post_failed", with the exception's toString
        // as message and no details.
        run(24, r, RuntimeException("x"))
        // Id 20 forwards the list to the event sink passed to the receiver.
        run(20, ConnectivityBroadcastReceiver(object : EventChannel.EventSink {
            override fun success(event: Any?) { got += event }
        }), arrayListOf("wifi"))
        assertEquals(listOf(1, listOf("post_failed", "java.lang.RuntimeException: x", null), listOf("wifi")), got)
    }

    @Test
    fun requestThenBatchCallbacks() {
        val a = Response(); val b = Response()
        // Id 14 calls each request callback with its own response in list order, then the batch
        // callbacks.
        run(14, arrayListOf(Pair(RequestCallback { got += it }, a), Pair(RequestCallback { got += it }, b)),
            RequestBatch(listOf(BatchCallback { got += "batch" })))
        assertEquals(listOf(a, b, "batch"), got)
    }

    @Test
    fun detach() {
        val parent = FrameLayout(app)
        val view = View(app).also(parent::addView)
        val image = ImageView(app).also(parent::addView)
        val host = ViewHost().apply { attachedView = view; attachedImage = image }
        // Ids 15 and 16 remove the view and the image from their parent and clear the matching
        // host field.
        run(15, view, host); run(16, image, host)
        assertTrue(parent.childCount == 0 && host.attachedView == null && host.attachedImage == null)
    }

    /**
     * Same app id that init gives SdkContext, so stored() sees events logged without an explicit
     * id.
     */
    private val id = AccessTokenAppId("app")
    private fun stored() = EventQueue.store.map[id]

    @Test
    fun queueFlushesOrSchedules() {
        val ev = AppEvent("e", null)
        EventQueue.store.map.clear()
        run(17, id, ev)
        assertEquals(listOf(ev), stored())
        // The first event is stored and schedules a flush about 15 seconds out; by the time
        // getDelay is read it may show 14.
        assertTrue(EventQueue.scheduledFlush!!.getDelay(TimeUnit.SECONDS) in 14..15)
        repeat(100) { run(17, id, ev) }
        // The 101st event triggers a flush with reason 5 that takes all 101 events and empties the
        // store.
        assertEquals(5 to 101, EventQueue.sent.last().let { it.first to it.second[id]!!.size })
        assertEquals(0, EventQueue.store.eventCount())
        settings.FlushSettings.behavior = 2
        // With FlushSettings.behavior at 2, the same 101 events stay in the store.
        repeat(101) { run(17, id, ev) }
        assertEquals(101, EventQueue.store.eventCount())
        val batch = EventCollection(listOf(ev))
        run(18, id, batch)
        // Id 18 hands the batch to EventPersister under the same app id.
        assertEquals(listOf(batch), EventPersister.stored[id])
    }

    @Test
    fun zDisabledQueueDrops() {
        // After CrashGuard handles an error for EventQueue, id 17 leaves nothing stored.
        safety.CrashGuard.handle(EventQueue::class.java, RuntimeException())
        EventQueue.store.map.clear()
        run(17, id, AppEvent("e", null))
        assertNull(stored())
    }

    @Test
    fun loggedEvents() {
        val prefs = app.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
        prefs.edit().putInt("kitsBitmask", 6).commit()
        EventQueue.store.map.clear()
        val logger = EventLogger(app, null)
        run(19, app, logger); run(19, app, logger)
        // The key starts at 6. After id 19 runs twice it reads 0 rather than the default 9, so it
        // is zeroed, not removed.
        assertEquals(0, prefs.getInt("kitsBitmask", 9))
        val params = Bundle()
        run(25, "ev", params)
        // Only one fb_sdk_initialize precedes "ev", though id 19 ran twice. The stored event holds
        // the same Bundle instance that id 25 received.
        assertEquals(listOf("fb_sdk_initialize", "ev"), stored()!!.map { it.name })
        assertSame(params, stored()!![1].parameters)
    }

    @Test
    fun codelessEditText() {
        val l = ViewListener()
        val edit = EditText(app)
        // Only the EditText reaches the listener; the plain View is skipped.
        run(21, View(app), l); run(21, edit, l)
        assertEquals(listOf(edit), l.handled)
    }

    @Test
    fun retries() {
        val p = RecentEvents.pending()
        run(22, 200, listOf(0)); run(22, 404, listOf(0))
        run(22, 503, listOf("a")); run(22, 429, listOf("b"))
        // Codes 200 and 404 add nothing, while 503 and 429 add their items, the later "b" landing
        // before "a".
        assertEquals(listOf("b", "a"), p)
        repeat(3) { run(22, 504, listOf("c")) }
        // The 503, the 429 and three 504s make five retries. The next 503 with "d" empties pending
        // and resets the count.
        assertEquals(5, RecentEvents.retryCount)
        run(22, 503, listOf("d"))
        assertTrue(p.isEmpty() && RecentEvents.retryCount == 0)
    }

    @Test
    fun indexing() {
        val indexer = ViewIndexer()
        val old = Timer().also { indexer.timer = it }
        indexer.previousDigest = hashing.HashUtils.hash("MD5", "t".toByteArray())
        val runs = CountDownLatch(2)
        run(26, indexer, IndexingTask(indexer) { runs.countDown(); "t" })
        // The latch needs two runs of the task within 3 seconds. Afterwards the old Timer rejects
        // new tasks, and Timer.schedule throws IllegalStateException once cancelled.
        assertTrue(runs.await(3, TimeUnit.SECONDS))
        indexer.timer!!.cancel()
        assertThrows(IllegalStateException::class.java) { old.schedule(IndexingTask(indexer) { "" }, 0) }
        val other = ViewIndexer()
        for (tree in listOf("u", "u", "v")) run(27, tree, other)
        // indexer sent "t" once. other sent the repeated "u" once, then "v".
        assertEquals(listOf("t", "u", "v"), (indexer.sent + other.sent).map { it.tree })
    }

    private fun share(intent: Intent): Map<String, String?> {
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        // Idles the main looper in 10 ms steps, up to 200 times, until ShareActivity finishes.
        repeat(200) { if (!activity.isFinishing) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.extras!!.let { e -> e.keySet().associateWith { e.getString(it) } }
    }

    @Test
    fun shareScreen() {
        val src = File.createTempFile("img", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val copy = File(share(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(src)))["shared_image"]!!)
        assertEquals(File(app.cacheDir, "shared_image"), copy)
        assertEquals(listOf<Byte>(1, 2, 3), copy.readBytes().toList())
        // A sent file is copied to shared_image in the cache dir and its path returned. A view
        // intent naming a missing file yields only shared_image_failed set to "1".
        assertEquals(mapOf("shared_image_failed" to "1"), share(Intent(Intent.ACTION_VIEW, Uri.fromFile(File(src.path + "x")))))
    }

    @Test
    fun otherIds() {
        val p = Payload()
        // Id 29 passes the payload to the consumer.
        run(29, consumers.PayloadConsumer { got += it }, p)
        assertEquals(listOf(p), got)
    }
}
