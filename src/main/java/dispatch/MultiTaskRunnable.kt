/*
 * Dispatches a Runnable to one of many unrelated small jobs chosen by an integer code, casting the
 * two untyped arguments to whatever that job expects. The jobs include completing a future with
 * text read from a file descriptor, writing bytes to a pipe stream, relaying media codec format
 * changes and errors to an encoder's listener, and delivering results to method-channel replies.
 * Others queue and persist app events, record which optional classes are present, and reschedule
 * or send view-index work. Case 10 builds a new instance with code 11 and posts it on the
 * encoder's listener executor, so the listener gets the format there rather than on the calling
 * thread. Codes without a branch fall through to handing the second argument to a payload
 * consumer, and a wrong code and argument pairing fails with ClassCastException at the first cast.
 */
package dispatch

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.concurrent.futures.CallbackToFutureAdapter

import appevents.AccessTokenAppId
import appevents.AppEvent
import appevents.EventCollection
import appevents.EventLogger
import appevents.EventPersister
import appevents.EventQueue

import codeless.ViewListener

import collections.CollectionUtils

import com.gaft.photoeraser.ShareActivity

import consumers.PayloadConsumer

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver

import encoder.EncodedData
import encoder.EncodedOutput
import encoder.Encoder
import encoder.EncoderCallback
import encoder.EncoderListener
import encoder.ObserverRegistry

import encoding.DefaultCharsets

import errors.SizeLimitException

import executors.SerialExecutor

import failures.ResultError

import hashing.HashUtils

import indexing.EventBridge
import indexing.ViewIndexer

import io.flutter.plugin.common.MethodChannel

import java.io.IOException
import java.util.Timer
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

import logging.Logger

import media.FormatUpdate

import observe.StateObserver

import observed.ObservedValue

import requests.IndexRequestFactory

import safety.CrashGuard

import sdk.BatchCallback
import sdk.RequestBatch
import sdk.RequestCallback
import sdk.Response
import sdk.SdkContext

import settings.FlushSettings

import shared.StateNames

import streams.StreamReader

import suggestions.RecentEvents

import support.EnumOrdinals
import support.Payload

import tasks.CallbackTask

import timing.IndexingTask

import viewer.ViewHost

/**
 * Runs one of several small tasks, selected by [taskId], on its two arguments.
 */
class MultiTaskRunnable(val taskId: Int, val firstArg: Any?, val secondArg: Any?) : Runnable {
    /**
     * Each branch casts firstArg and secondArg to its own types, and every label is a distinct
     * constant, so the order of branches in the when does not change which one runs.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val fileDescriptor = secondArg as AssetFileDescriptor
                val request = firstArg as ResultRequest
                val limits = request.limits
                val completer = request.completer
                val result: String
                try {
                    // The size cap comes from the request's limits. Every failure path below
                    // completes the future exceptionally with code 8 and returns, so set() is
                    // reached only when reading succeeded.
                    result = StreamReader.readToString(fileDescriptor, limits.maxResultSize, false)
                } catch (e: IOException) {
                    completer.setException(ResultError("Retrieving result failed: ${e.message}", 8))
                    return
                } catch (e: UnsupportedOperationException) {
                    completer.setException(ResultError("Retrieving result failed: ${e.message}", 8))
                    return
                } catch (e: SizeLimitException) {
                    // When the size exception carries a message, that message is forwarded and the
                    // branch returns inside the let. Only a null message reaches the message-less
                    // ResultSizeError below.
                    e.message?.let { msg ->
                        completer.setException(ResultSizeError(msg, 8))
                        return
                    }
                    completer.setException(ResultSizeError(8))
                    return
                }
                completer.set(result)
            }
            // Android's unbindService throws IllegalArgumentException if this connection object is
            // not currently bound to the context.
            1 -> (firstArg as Context).unbindService(secondArg as BoundServiceConnection)
            2 -> {
                val bytes = firstArg as ByteArray
                val outputStream = secondArg as ParcelFileDescriptor.AutoCloseOutputStream
                try {
                    // The stream is closed in finally whether or not writing succeeded, so the
                    // reading end of the pipe sees end of stream. A failure while closing is
                    // ignored.
                    outputStream.write(bytes)
                    outputStream.flush()
                } catch (e: IOException) {
                    Log.e("JavaScriptEngineUtils", "Writing to outputStream failed", e)
                } finally {
                    try {
                        outputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
            4 -> {
                val serialExecutor = firstArg as SerialExecutor
                val callback = secondArg as EncoderCallback
                // The callback is not run here. It is queued on the given executor, wrapped in a
                // CallbackTask with code 2.
                serialExecutor.execute(CallbackTask(callback, 2))
            }
            10 -> {
                val callback = firstArg as EncoderCallback
                val codecOutputFormat = secondArg as MediaFormat
                // A format change that arrives after the callback was reset is logged and dropped
                // instead of being forwarded.
                if (callback.hasReset) {
                    Logger.log(callback.encoder.tag, "Receives onOutputFormatChanged after codec is reset.")
                    return
                }
                // States are compared by ordinal. Ordinals 1 through 6 forward the format, 0, 7
                // and 8 ignore it, and any other ordinal throws.
                when (EnumOrdinals.ordinal(callback.encoder.state)) {
                    0, 7, 8 -> {}
                    1, 2, 3, 4, 5, 6 -> {
                        // Listener and executor are read together under the encoder lock so they
                        // form a consistent pair. The listener itself is invoked outside the lock,
                        // on its own executor.
                        val (userCallback, userExecutor) = synchronized(callback.encoder.lock) {
                            val codec = callback.encoder
                            codec.listener to codec.listenerExecutor
                        }
                        try {
                            // Posts a new instance with code 11, which calls onFormatUpdate on the
                            // listener. If the executor rejects the post, the error is logged and
                            // the format change is not delivered.
                            userExecutor.execute(MultiTaskRunnable(11, userCallback, codecOutputFormat))
                        } catch (e: RejectedExecutionException) {
                            Logger.logError(callback.encoder.tag, "Unable to post to the supplied executor.", e)
                        }
                    }
                    else -> throw IllegalStateException("Unknown state: " + StateNames.nameOf(callback.encoder.state))
                }
            }
            9 -> {
                val callback = firstArg as EncoderCallback
                val exception = secondArg as MediaCodec.CodecException
                // Uses the same ordinal groups as case 10. In states 1 through 6 the codec
                // exception goes to handleError with code 1, and in 0, 7 and 8 nothing happens.
                when (EnumOrdinals.ordinal(callback.encoder.state)) {
                    1, 2, 3, 4, 5, 6 -> callback.encoder.handleError(1, exception.message, exception)
                    0, 7, 8 -> { /* Swallow the exception */ }
                    else -> throw IllegalStateException("Unknown state: " + StateNames.nameOf(callback.encoder.state))
                }
            }
            11 -> {
                firstArg as EncoderListener
                val outputFormat = secondArg as MediaFormat
                // When posted from case 10, this runs on the listener executor taken under the
                // encoder lock.
                firstArg.onFormatUpdate(FormatUpdate(outputFormat, 21))
            }
            12 -> {
                firstArg as EncoderListener
                val output = secondArg as EncodedOutput
                // The output reaches the listener on whichever thread runs this Runnable.
                firstArg.onOutput(output)
            }
            13 -> {
                val result = firstArg as MethodChannel.Result
                try {
                    // An IllegalStateException from success is ignored, so it does not end the
                    // thread running this Runnable.
                    result.success(secondArg)
                } catch (e: IllegalStateException) {
                    // Suppress errors thrown on invalid state
                }
            }
            14 -> {
                val results = firstArg as ArrayList<Pair<RequestCallback, Response>>
                val batch = secondArg as RequestBatch
                // Every per-request callback runs first, in list order. Only then do the batch
                // callbacks run, so each of them runs after all requests have been completed.
                for (pair in results) {
                    pair.first.onCompleted(pair.second)
                }
                // Each batch callback is cast to BatchCallback, so an entry of another type throws
                // ClassCastException here.
                for (callback in batch.callbacks) {
                    (callback as BatchCallback).runnable.run()
                }
            }
            16 -> {
                // The image view is removed from its parent only if that parent is a ViewGroup.
                // The host's reference is cleared in either case.
                val adImageView = firstArg as ImageView
                (adImageView.parent as? ViewGroup)?.removeView(adImageView)
                (secondArg as ViewHost).attachedImage = null
            }
            15 -> {
                // Same as case 16, but for the host's attached view instead of its image.
                val adWebView = firstArg as View
                (adWebView.parent as? ViewGroup)?.removeView(adWebView)
                (secondArg as ViewHost).attachedView = null
            }
            3 -> {
                val encoder = firstArg as Encoder
                encoder.encodedDataSet.remove(secondArg as EncodedData)
            }
            5 -> {
                val encoder = firstArg as Encoder
                encoder.pendingFutures.remove(secondArg as CallbackToFutureAdapter.Completer<*>)
            }
            7 -> {
                val registry = firstArg as ObserverRegistry
                registry.observers.remove(secondArg as StateObserver)
            }
            8 -> {
                val observer = firstArg as StateObserver
                observer.onChanged(secondArg as ObservedValue)
            }
            6 -> {
                val entry = firstArg as Map.Entry<StateObserver, *>
                // Does the same as case 8, except that the observer is taken from the key of a map
                // entry.
                entry.key.onChanged(secondArg as ObservedValue)
            }
            17 -> {
                val appID = firstArg as AccessTokenAppId
                val event = secondArg as AppEvent
                // Every event-queue step is skipped while CrashGuard has disabled EventQueue. Any
                // Throwable goes to CrashGuard.handle instead of propagating.
                if (!CrashGuard.isDisabled(EventQueue::class.java)) {
                    try {
                        // The event is added while holding the store's lock. When eventsFor yields
                        // null for this app id, the event is not added anywhere.
                        synchronized(EventQueue.store) {
                            val eventSet = EventQueue.store.eventsFor(appID)
                            eventSet?.add(event)
                        }
                        when {
                            // If flushBehavior is not 2 and more than 100 events are stored, flush
                            // now with argument 5. Otherwise, if no flush is pending, schedule
                            // flushTask for 15 seconds later. For example, with 101 events and
                            // behavior 0 it flushes at once; with 101 events and behavior 2 it
                            // only schedules, and only if nothing is pending.
                            FlushSettings.flushBehavior() != 2 && EventQueue.store.eventCount() > 100 -> EventQueue.flush(5)
                            EventQueue.scheduledFlush == null -> EventQueue.scheduledFlush = EventQueue.scheduler.schedule(EventQueue.flushTask, 15, TimeUnit.SECONDS)
                            else -> {}
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handle(EventQueue::class.java, th)
                    }
                }
            }
            18 -> {
                val appID = firstArg as AccessTokenAppId
                val event = secondArg as EventCollection
                if (!CrashGuard.isDisabled(EventQueue::class.java)) {
                    try {
                        // Persists the collection for this app id under the same CrashGuard key as
                        // case 17, so disabling EventQueue stops both cases.
                        EventPersister.persist(appID, event)
                    } catch (th: Throwable) {
                        CrashGuard.handle(EventQueue::class.java, th)
                    }
                }
            }
            19 -> {
                val context = firstArg as Context
                val appEventsLogger = secondArg as EventLogger
                val parameters = Bundle()
                // Each class name is paired by index with the parameter key at the same position
                // in kitsParameters, so both arrays must keep equal length and matching order.
                val kitsClasses = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All", "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val kitsParameters = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included",
                    "places_lib_included", "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included", "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included", "billing_service_lib_included"
                )
                // Bit i is set when class i loads. For example, if only the first and third names
                // resolve, the mask is 1 + 4 = 5.
                var kitsBitmask = 0
                for (i in kitsClasses.indices) {
                    val className = kitsClasses[i]
                    try {
                        // Class.forName is used only to test whether the class is present. A
                        // missing class leaves both its bit and its parameter unset.
                        Class.forName(className)
                        parameters.putInt(kitsParameters[i], 1)
                        kitsBitmask = kitsBitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                    }
                }
                val sharedPreferences =
                    context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                // A missing preference reads as 0, so a first run where any class is present
                // always differs and logs.
                val lastBitmask = sharedPreferences.getInt("kitsBitmask", 0)
                // The SDK event is logged only when the set of present classes has changed since
                // the stored mask. The new mask is saved first, and apply writes it
                // asynchronously.
                if (lastBitmask != kitsBitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", kitsBitmask).apply()
                    appEventsLogger.logSdkEvent(parameters, "fb_sdk_initialize")
                }
            }
            21 -> {
                val view = firstArg as View
                val codelessLoggingEventListener = secondArg as ViewListener
                // Only EditText views are passed on to the listener; other views do nothing.
                // Failures go to CrashGuard under the ViewListener key.
                if (!CrashGuard.isDisabled(ViewListener::class.java)) {
                    try {
                        if (view is EditText) {
                            codelessLoggingEventListener.handleEditText(view)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handle(ViewListener::class.java, th)
                    }
                }
            }
            // Excluded keys do nothing, and keys in neither list do nothing. A tracked key
            // prepends the events up to 5 times in a row, then the next call clears pending and resets
            // the count.
            22 -> {
                val events = secondArg as List<Any>
                val key = firstArg as Int?
                if (CollectionUtils.contains(RecentEvents.excluded, key)) {
                    return
                } else if (CollectionUtils.contains(RecentEvents.tracked, key)) {
                    when {
                        RecentEvents.retryCount >= 5 -> {
                            RecentEvents.pending().clear()
                            RecentEvents.retryCount = 0
                        }
                        else -> {
                            // Adding at index 0 puts the new events ahead of those already
                            // pending, while keeping their own order.
                            RecentEvents.pending().addAll(0, events)
                            RecentEvents.retryCount += 1
                        }
                    }
                }
            }
            23 -> {
                val result = firstArg as MethodChannel.Result
                // A null Boolean is passed to success unchanged.
                val value = secondArg as Boolean?
                result.success(value)
            }
            24 -> {
                val result = firstArg as MethodChannel.Result
                val throwable: Throwable = secondArg as Throwable
                // Reports the failure with the code post_failed and the throwable's toString as
                // the message, with no details object.
                result.error("post_failed", throwable.toString(), null)
            }
            25 -> {
                val eventName: String? = firstArg as String?
                val params: Bundle? = secondArg as Bundle?
                if (!CrashGuard.isDisabled(EventBridge::class.java)) {
                    try {
                        // A new EventLogger is built from the SDK application context on every
                        // call; none is kept between calls.
                        val context = SdkContext.applicationContext()
                        EventLogger(context, null).logEvent(eventName, params)
                    } catch (th: Throwable) {
                        CrashGuard.handle(EventBridge::class.java, th)
                    }
                }
            }
            26 -> {
                val indexer = firstArg as ViewIndexer
                val newTask = secondArg as IndexingTask
                if (!CrashGuard.isDisabled(ViewIndexer::class.java)) {
                    try {
                        // Exceptions are logged by the inner catch. Only throwables that are not
                        // Exceptions, such as Errors, reach CrashGuard.
                        try {
                            // Any earlier timer is cancelled and previousDigest is cleared first,
                            // so the first tree after rescheduling is sent even if it matches the
                            // last one.
                            indexer.timer?.cancel()
                            indexer.previousDigest = null
                            val newTimer = Timer()
                            // The task runs at once and then every 1000 ms on the new Timer's
                            // thread. The timer is stored only after scheduling succeeded.
                            newTimer.scheduleAtFixedRate(newTask, 0, 1000)
                            indexer.timer = newTimer
                        } catch (e: Exception) {
                            Log.e(ViewIndexer.logTag, "Error scheduling indexing job", e)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handle(ViewIndexer::class.java, th)
                    }
                }
            }
            27 -> {
                val tree = firstArg as String
                val indexer = secondArg as ViewIndexer
                if (!CrashGuard.isDisabled(ViewIndexer::class.java)) {
                    try {
                        val charset = DefaultCharsets.charset
                        // The tree text is encoded with the default charset and hashed with MD5. A
                        // digest equal to the previous one skips the request.
                        val digest = HashUtils.hash("MD5", tree.toByteArray(charset))
                        val isInRestrictiveMode = com.bumptech.glide.c_2.w()
                        // A null digest never counts as a match, so the request is still sent when
                        // hashing yields null.
                        if (digest != null && digest == indexer.previousDigest) {
                            return
                        }
                        // The digest is passed to sendIndexRequest together with the request built
                        // from the tree text and the application id.
                        indexer.sendIndexRequest(IndexRequestFactory.create(tree, isInRestrictiveMode, SdkContext.applicationId()), digest)
                    } catch (th: Throwable) {
                        CrashGuard.handle(ViewIndexer::class.java, th)
                    }
                }
            }
            28 -> {
                val shareActivity = secondArg as ShareActivity
                // A non-null first argument is opened as the result under shared_image. A null
                // first argument opens shared_image_failed with the value 1. The activity finishes
                // in both cases.
                if (firstArg != null) {
                    shareActivity.openShareResult("shared_image", firstArg as String)
                } else {
                    shareActivity.openShareResult("shared_image_failed", "1")
                }
                shareActivity.finish()
            }
            20 -> {
                val broadcastReceiver = firstArg as ConnectivityBroadcastReceiver
                // A null list is passed through unchanged.
                broadcastReceiver.b.success(secondArg as ArrayList<String>?)
            }
            else -> {
                // Every code without its own branch ends here, for example 29 or a negative code.
                // A null payload is passed to accept as it is.
                val payload = secondArg as Payload?
                (firstArg as PayloadConsumer).accept(payload)
            }
        }
    }
}
