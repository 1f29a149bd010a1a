/*
 * Runs one of many unrelated jobs on whatever thread executes it, choosing the job by the integer
 * kind and casting the four untyped slots to the types that job needs. A caller must fill target,
 * value, extra and last in exactly the order and with the types its kind expects. A mismatch
 * throws ClassCastException out of run(), unless the cast sits inside that case's own try block.
 * Some cases catch failures and log them, report them to CrashGuard or swallow them; the one-line
 * cases only forward, so their exceptions propagate. Kinds 0 to 28 are matched explicitly, and
 * every other value falls to the last branch.
 */
package app.dispatch

import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.net.http.SslError
import android.os.Handler
import android.os.Message
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import analytics.AnalyticsClient
import backends.TransportBackend
import billing.BillingProductWrapper
import billing.BillingQueryWrapper
import billing.ListenerInvocationHandler
import billing.QueryType
import billing.ReflectionUtils
import bridge.MainThreadResult
import camera.CaptureCallbackWrapper
import camera.CaptureStatus
import com.adapty.internal.crossplatform.AdaptyCallHandler
import com.adapty.internal.crossplatform.MakePurchaseArgs
import com.adapty.internal.crossplatform.ResultCallback
import com.adapty.internal.crossplatform.WebPaywallArgs
import com.adapty.internal.crossplatform.ui.AdaptyUiDialog
import com.adapty.internal.crossplatform.ui.AdaptyUiDialogConfig
import com.adapty.internal.crossplatform.ui.CrossplatformUiHelper
import com.adapty.ui.internal.store.Effect
import com.adapty.ui.internal.store.PurchaseEffectHandler
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.AggregateQuery
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.Query
import com.posthog.internal.replay.RRPluginEvent
import com.posthog.internal.replay.capture
import delivery.ScheduleCallback
import errors.RequestError
import listeners.ResultListener
import logcat.LogcatCapture
import logcat.LogcatParser
import messaging.ResultForwarder
import model.EventModel
import replay.ReplayIntegration
import replay.ReplayTags
import requests.TrackedRequest
import safety.CrashGuard
import scheduling.EventScheduler
import scheduling.PersistEventTask
import sdk.SdkContext
import session.SessionConfig
import session.SessionController
import session.SessionStateCallback
import store.EventStore
import suggest.ClickFeatures
import suggest.ClickPredictor
import suggest.PredictionHistory
import transport.EventContext
import transport.EventPayload
import uinode.SemanticsRoot
import uisemantics.SemanticsItem
import uisemantics.SemanticsKeys
import uisemantics.SemanticsTree
import util.AppInfo

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.logging.Logger

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * The four slots carry no fixed meaning; each kind assigns its own, and one slot may be a receiver
 * in one kind and a plain argument in another, so read the matching case before building an
 * instance.
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val value: Any?,
    @JvmField val extra: Any?,
    @JvmField val last: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * The one-line cases compile as `return call(...)` only because each forwarded call returns
     * Unit, which is also run()'s return type.
     */
    @Suppress("UNCHECKED_CAST", "UNREACHABLE_CODE")
    override fun run() {
        // Kinds 0 to 3 deliver camera capture outcomes: 0 and 2 pass session, request and result
        // or failure to the wrapped callback, while 1 and 3 pass a request id and a status or
        // error to a ResultListener.
        when (kind) {
            0 -> return (target as CaptureCallbackWrapper).callback.onCaptureCompleted(value as CameraCaptureSession, extra as CaptureRequest, last as TotalCaptureResult)
            // The listener receives the id that RequestIds.idOf derives from the tracked request,
            // not the request object itself.
            1 -> return (target as ResultListener).onResult(RequestIds.idOf(extra as TrackedRequest), last as CaptureStatus)
            2 -> return (target as CaptureCallbackWrapper).callback.onCaptureFailed(value as CameraCaptureSession, extra as CaptureRequest, last as CaptureFailure)
            3 -> return (target as ResultListener).onError(RequestIds.idOf(extra as TrackedRequest), last as RequestError)
            4 -> {
                val wrapper = target as BillingQueryWrapper
                val completionHandler = value as Runnable
                val request = extra as QueryType
                val args = last as ArrayList<String>
                // The class-level guard check comes before any reflection; when it trips, the job
                // ends at once and nothing here runs completionHandler.
                if (CrashGuard.isObjectCrashing(BillingQueryWrapper::class.java)) return
                try {
                    val listenerClass = wrapper.listenerClass
                    // The proxy implements the listener interface through that interface's own
                    // class loader. Kind 4 hands ListenerInvocationHandler the bare Runnable,
                    // while kind 5 wraps it in a one-element array with mode 1. Keep each shape
                    // paired with its wrapper.
                    val listenerProxy = Proxy.newProxyInstance(
                        listenerClass.classLoader,
                        arrayOf(listenerClass),
                        ListenerInvocationHandler(wrapper, completionHandler, 0),
                    )
                    // Query parameters come from the wrapper's factory, built from the query type
                    // and the list of string arguments.
                    val params = wrapper.paramsFactory.create(request, args)
                    // When the wrapper instance itself is flagged as crashing, null is passed as
                    // the receiver in place of billingClient.
                    ReflectionUtils.invokeMethod(
                        wrapper.billingClientClass,
                        wrapper.queryMethod,
                        if (CrashGuard.isObjectCrashing(wrapper)) null else wrapper.billingClient,
                        params,
                        listenerProxy,
                    )
                } catch (th: Throwable) {
                    // Any Throwable from proxy creation, parameter building or the reflective call
                    // is handed to CrashGuard against the class and is not rethrown.
                    CrashGuard.handleThrowable(BillingQueryWrapper::class.java, th)
                }
                return
            }
            5 -> {
                val wrapper = target as BillingProductWrapper
                val completionHandler = value as Runnable
                val request = extra as QueryType
                val args = last as ArrayList<String>
                // Same class-level guard as kind 4, here keyed on BillingProductWrapper.
                if (CrashGuard.isObjectCrashing(BillingProductWrapper::class.java)) return
                try {
                    val listenerClass = wrapper.listenerClass
                    val listenerProxy = Proxy.newProxyInstance(
                        listenerClass.classLoader,
                        arrayOf(listenerClass),
                        ListenerInvocationHandler(wrapper, arrayOf<Any?>(completionHandler), 1),
                    )
                    // buildParams can return null; the query is then skipped, the proxy goes
                    // unused, and nothing here runs completionHandler.
                    val params = wrapper.buildParams(request, args)
                    if (params != null) {
                        ReflectionUtils.invokeMethod(
                            wrapper.billingClientClass,
                            wrapper.queryMethod,
                            if (CrashGuard.isObjectCrashing(wrapper)) null else wrapper.billingClient,
                            params,
                            listenerProxy,
                        )
                    }
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(BillingProductWrapper::class.java, th)
                }
                return
            }
            // Sends an error to the forwarder's result as code, message and details; last is not
            // cast, so it may be null or any value.
            6 -> return (target as ResultForwarder).result.error(value as String, extra as String, last)
            7 -> {
                val jsonObject = target as JSONObject
                val event = value as String
                val predictor = extra as ClickPredictor
                val template = last as String
                // Same guard pattern as the billing kinds: a flagged ClickPredictor class skips
                // prediction entirely.
                if (CrashGuard.isObjectCrashing(ClickPredictor::class.java)) return
                try {
                    // The app name is lowercased with the default locale, so "MyApp" becomes
                    // "myapp" before it feeds both feature builders.
                    val appName = AppInfo.getAppName(SdkContext.getApplicationContext()).lowercase(Locale.getDefault())
                    val denseFeatures = ClickFeatures.getDenseFeatures(appName, jsonObject)
                    val textFeature = ClickFeatures.getTextFeature(event, predictor.activityName, appName)
                    // Without dense features the model never runs and no prediction is recorded.
                    if (denseFeatures != null) {
                        // One input row goes in, so predictions[0] is the label for that single
                        // row.
                        val predictions = EventModel.predict(2, arrayOf(denseFeatures), arrayOf(textFeature))
                        if (predictions != null) {
                            val predictedEvent = predictions[0]
                            // Every label is recorded against the template, "other" included; only
                            // the processing step below is skipped for "other".
                            PredictionHistory.addPrediction(template, predictedEvent)
                            if (predictedEvent != "other") {
                                ClickFeatures.processPrediction(predictedEvent, event, denseFeatures)
                            }
                        }
                    }
                } catch (th: Exception) {
                    // Any Exception ends the job silently; only Errors and other non-Exception
                    // Throwables reach the next catch and CrashGuard.
                    return
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(ClickPredictor::class.java, th)
                }
                return
            }
            // The text accumulated in the StringBuilder is sent as the error details.
            8 -> return (target as MethodChannel.Result).error(value as String, extra as String, (last as StringBuilder).toString())
            // Opens the session with its config and hands over the executor and state callback
            // unchanged.
            9 -> return (target as SessionController).open(value as SessionConfig, extra as Executor, last as SessionStateCallback)
            10 -> {
                val eventContext = value as EventContext
                val backendName = eventContext.backendName
                val callback = extra as ScheduleCallback
                val payload = last as EventPayload
                val scheduler = target as EventScheduler
                val logger: Logger = EventScheduler.LOGGER
                try {
                    // The backend is looked up by the name carried in the event context.
                    val transport = scheduler.backendRegistry.get(backendName)
                    // An unregistered name is not thrown; it is logged and reported to the
                    // callback as an IllegalArgumentException.
                    if (transport == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the payload first, and the decorated copy is what
                        // gets persisted.
                        val decorated = (transport as TransportBackend).decorate(payload)
                        (scheduler.eventStore as EventStore).runCriticalSection(PersistEventTask(scheduler, eventContext, decorated, 0))
                        // Success is reported with null only after runCriticalSection has
                        // returned.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Exceptions from lookup, decoration or persistence are logged and passed to
                    // the callback; Errors are not caught and propagate out of run().
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
                return
            }
            // Same error forwarding as kind 6, but through the main-thread result holder.
            11 -> return (target as MainThreadResult).result.error(value as String, extra as String, last)
            12 -> {
                // Passes the four slots unchanged to the static helper; note that the args object
                // sits in target here.
                AdaptyCallHandler.j(target as WebPaywallArgs, value as Activity, extra as ResultCallback, last as AdaptyCallHandler)
                return
            }
            13 -> {
                // Unlike kind 12, the Activity sits in target and the args object in value.
                AdaptyCallHandler.J(target as Activity, value as MakePurchaseArgs, extra as ResultCallback, last as AdaptyCallHandler)
                return
            }
            14 -> {
                val config = extra as AdaptyUiDialogConfig
                val activity = last as FragmentActivity
                // The helper receives the receiver first, then the listener, config and activity.
                CrossplatformUiHelper.i(target as CrossplatformUiHelper, value as AdaptyUiDialog.Listener, config, activity)
                return
            }
            15 -> {
                // These bare casts fail early on a wrong type and smart-cast extra and last for
                // the call below.
                extra as PurchaseEffectHandler
                last as Continuation<Unit>
                PurchaseEffectHandler.a(target as Activity, value as Effect, extra, last)
                return
            }
            16 -> {
                // The generic arguments pass through uncheckedCast, so their element types are not
                // checked at this point.
                UserMetadata.c(target as UserMetadata, value as String, extra.uncheckedCast(), last.uncheckedCast())
                return
            }
            17 -> {
                // Same forwarding pattern; extra and last reach their generic parameters
                // unchecked.
                FirestoreClient.i(target as FirestoreClient, value as Query, extra.uncheckedCast(), last.uncheckedCast())
                return
            }
            // Collects the screen rectangles of Compose semantics nodes that session replay should
            // mask, appending them to the list in last and flagging success in extra.
            18 -> {
                val rootForTest = target as View
                val replay = value as ReplayIntegration
                val completed = extra as Ref.BooleanRef

                try {
                    // A view that is not a SemanticsRoot, or that has no semantics owner, is
                    // logged and left with completed still false.
                    val compose = rootForTest as? SemanticsRoot
                    val semanticsOwner = compose?.semanticsOwner
                    if (semanticsOwner == null) {
                        replay.config.logger.log("View is not a RootForTest: $rootForTest")
                        return
                    }
                    // Nodes are keyed by Int in insertion order, so rectangles are added in
                    // traversal order.
                    val nodes = LinkedHashMap<Int, SemanticsItem>()
                    val root = SemanticsTree.createNode(semanticsOwner.rootNode, true)
                    // A detached root yields no nodes; the loop then does nothing, and completed
                    // is still set to true with no rectangles added.
                    if (!root.layoutNode.isDetached) {
                        SemanticsTree.collectNodes(nodes, root)
                    }
                    // The loop walks a copy of the collected values rather than the map itself.
                    val iterator = nodes.values.toList().iterator()
                    while (iterator.hasNext()) {
                        val node = iterator.next()
                        val isText = node.config.props.contains(SemanticsKeys.TEXT)
                        val isEditableText = node.config.props.contains(SemanticsKeys.EDITABLE_TEXT)
                        val isPassword = node.config.props.contains(SemanticsKeys.PASSWORD)
                        val isImage = node.config.props.contains(SemanticsKeys.IMAGE)
                        val isMasked = ReplayIntegration.hasTag(node, ReplayTags.MASK)
                        // Nodes tagged as unmasked are never collected.
                        if (ReplayIntegration.hasTag(node, ReplayTags.UNMASK)) continue
                        // last is the output list shared with the caller, which receives every
                        // rectangle added here.
                        val maskedRects = last as ArrayList<Any?>
                        // A MASK tag masks the node whatever the replay settings say.
                        if (isMasked) {
                            maskedRects.add(ReplayIntegration.toRect(node.bounds))
                        } else {
                            val replayConfig = replay.config.sessionReplay
                            // Text and editable-text nodes are masked when all text inputs are
                            // masked or the node is a password; for example, a password field is
                            // masked even with maskAllTextInputs false, while plain text then is
                            // not.
                            if ((isText || isEditableText) && (replayConfig.maskAllTextInputs || isPassword)) {
                                maskedRects.add(ReplayIntegration.toRect(node.bounds))
                            } else if (isImage && replayConfig.maskAllImages) {
                                maskedRects.add(ReplayIntegration.toRect(node.bounds))
                            }
                        }
                    }

                    // Set only after the whole traversal succeeds; any Throwable leaves it false
                    // and is logged below.
                    completed.element = true
                } catch (th: Throwable) {
                    replay.config.logger.log("Session Replay findMaskableComposeWidgets (main thread) failed: $th")
                }
                return
            }
            // Runs a block for a waiting thread and stores its result; if the block throws, result
            // keeps its previous value.
            19 -> {
                val result = target as Ref.ObjectRef<Any?>
                val block = value as () -> Any?
                val replay = extra as ReplayIntegration
                val countDownLatch = last as CountDownLatch
                try {
                    result.element = block()
                } catch (th: Throwable) {
                    replay.config.logger.log("Session Replay main-thread hop failed: $th")
                } finally {
                    // Counting down in finally releases the waiting thread even when the block
                    // fails.
                    countDownLatch.countDown()
                }
                return
            }
            // Streams the output of a logcat process and sends each accepted line to analytics as
            // a console plugin event.
            20 -> {
                val analyticsClient = last as AnalyticsClient
                target as ArrayList<String>
                value as LogcatCapture
                extra as LogcatParser

                lateinit var process: Process
                try {
                    // The command comes from the string list; if exec fails the job returns
                    // quietly without setting isCapturing.
                    process = Runtime.getRuntime().exec(target.toTypedArray())
                } catch (e: Throwable) {
                    return
                }
                try {
                    // The stream is read as UTF-8 with an 8192-character buffer, and use closes
                    // the reader when reading stops.
                    BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8192).use { reader: BufferedReader ->
                        var line: String? = null
                        // Capture is marked active before the first read; clearing isCapturing
                        // elsewhere ends the loop after the current line.
                        value.isCapturing = true
                        // The loop ends when readLine returns null at end of stream or when
                        // isCapturing turns false.
                        do {
                            try {
                                val current = reader.readLine()
                                line = current
                                // Lines are forwarded only while session replay is active; empty
                                // lines and lines starting with "PostHog" or "StrictMode" are
                                // dropped.
                                if (value.client?.isSessionReplayActive() == true && current != null && current.isNotEmpty() &&
                                    !current.startsWith("PostHog") && !current.startsWith("StrictMode")
                                ) {
                                    // A line the parser cannot turn into a log entry yields null
                                    // and is skipped.
                                    extra.parse(current)?.let { consoleLog ->
                                        val payload = LinkedHashMap<String, Any>()
                                        payload["level"] = consoleLog.level.toString()

                                        val payloadBuilder = StringBuilder()
                                        // Tag and message are trimmed and joined with ": ", so tag
                                        // " Net " and message "ok " give "Net: ok"; a null tag
                                        // gives ": ok".
                                        payloadBuilder.append(consoleLog.tag?.trim() ?: "")
                                        payloadBuilder.append(": ")
                                        payloadBuilder.append(consoleLog.message?.trim() ?: "")
                                        payload["payload"] = listOf(payloadBuilder.toString())

                                        // The parsed log time is used when present; otherwise the
                                        // config's date provider supplies the current time.
                                        val timestamp = consoleLog.time?.time?.time ?: value.config.dateProvider.currentTimeMillis()
                                        // The payload holds the level and a one-element list
                                        // containing the joined text.
                                        val rrPluginEvent = RRPluginEvent("rrweb/console@1", payload, timestamp)

                                        // Each line is captured as its own single-event list
                                        // through the given client.
                                        capture(
                                            listOf(rrPluginEvent),
                                            analyticsClient
                                        )
                                    }
                                }
                            } catch (th: Throwable) {
                                // A line that cannot be read or sent is skipped.
                            }
                        } while (!(line == null || !value.isCapturing))
                    }
                } catch (th: Throwable) {
                    // Reading stops on failure; the process is still destroyed below.
                }
                // The process is destroyed once reading stops, whether by end of stream, a cleared
                // flag or a failure; isCapturing is not reset here.
                process.destroy()
                return
            }
            21 -> {
                // Passes the plugin, two strings and an unchecked generic argument straight
                // through.
                FlutterFirebaseAnalyticsPlugin.u(target as FlutterFirebaseAnalyticsPlugin, value as String, extra as String, last.uncheckedCast())
                return
            }
            22 -> {
                // Forwards the plugin, the core options, a string and an unchecked generic
                // argument.
                FlutterFirebaseCorePlugin.k(target as FlutterFirebaseCorePlugin, value as GeneratedAndroidFirebaseCore.CoreFirebaseOptions, extra as String, last.uncheckedCast())
                return
            }
            23 -> {
                // Both generic arguments are passed unchecked; the Handler goes in the third
                // position.
                FlutterFirebaseCrashlyticsPlugin.i(target as FlutterFirebaseCrashlyticsPlugin, value.uncheckedCast(), extra as Handler, last.uncheckedCast())
                return
            }
            24 -> {
                // Forwards the app object, with the remaining three arguments passed unchecked.
                FlutterFirebaseFirestorePlugin.y(target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp, value.uncheckedCast(), extra.uncheckedCast(), last.uncheckedCast())
                return
            }
            25 -> {
                // Forwards the app, a string, an unchecked generic argument and the get options.
                FlutterFirebaseFirestorePlugin.O(target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp, value as String, extra.uncheckedCast(), last as GeneratedAndroidFirebaseFirestore.InternalGetOptions)
                return
            }
            26 -> {
                // Forwards the aggregate query and its source, with the last two arguments passed
                // unchecked.
                FlutterFirebaseFirestorePlugin.K(target as AggregateQuery, value as GeneratedAndroidFirebaseFirestore.AggregateSource, extra.uncheckedCast(), last.uncheckedCast())
                return
            }
            27 -> {
                // Passes the client, the WebView and two Message objects in slot order.
                WebViewClientProxyApi.WebViewClientImpl.b(target as WebViewClientProxyApi.WebViewClientImpl, value as WebView, extra as Message, last as Message)
                return
            }
            28 -> {
                // Passes the client, the WebView, the SSL error handler and the SSL error.
                WebViewClientProxyApi.WebViewClientImpl.n(target as WebViewClientProxyApi.WebViewClientImpl, value as WebView, extra as SslErrorHandler, last as SslError)
                return
            }
            else -> {
                // Handles every kind not matched above, not just 29, so an unknown kind lands here
                // and fails on the casts if the slots hold other types.
                WebViewClientProxyApi.WebViewClientImpl.i(target as WebViewClientProxyApi.WebViewClientImpl, value as WebView, extra as WebResourceRequest, last as WebResourceError)
                return
            }
        }
    }
}

// Casts to the generic parameter type that the called Java method expects.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
