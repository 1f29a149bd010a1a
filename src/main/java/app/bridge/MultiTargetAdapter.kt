/*
 * Adapts one untyped target to many callback interfaces, with kind choosing the behaviour where
 * one method serves several uses. Most overrides cast target to the type they expect, so a wrong
 * pairing fails with ClassCastException. The menu callbacks b, j, d and o work together: o
 * schedules a delayed hover task on a cascading popup's handler, and d cancels it. onFailure and
 * onSuccess react to future results, and g passes window insets to a CoordinatorLayout's children.
 */
package app.bridge

import Ca.K_2

import E.k1_2

import J2.C0_2
import J2.F0_2
import J2.u_2

import android.content.Context
import android.media.MediaCodec
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.os.SystemClock
import android.view.View

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.giphy.sdk.ui.views.GPHSearchGridCallback
import com.giphy.sdk.ui.views.GifView
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import l0.p_2

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface

import q.D_2
import q.n_2
import q.w_2

import r.j_2
import r.k0_2

import x0.y_2

/**
 * kind is fixed at construction and picks the branch in b, j, onFailure and onSuccess; target is
 * cast on each call.
 */
class MultiTargetAdapter(
    val target: Any?,
    val kind: Int
) : FutureCallback<Any?>, w_2, k0_2, j_2, u_2, p8.b_2, GPHSearchGridCallback {

    /**
     * Each secondary constructor fixes kind from its argument type: 2 for a long array, 16 for
     * D8.a_2, 5 for p_2, 3 for an empty ConcurrentHashMap with initial capacity 16, and 18 for a
     * delegate, with the context and logger dropped.
     */
    constructor(elements: LongArray?) : this(buildLongList(elements), 2)
    constructor(animatedDrawableBackend: D8.a_2) : this(animatedDrawableBackend, 16)
    constructor(outputOptions: p_2) : this(outputOptions, 5)
    constructor() : this(ConcurrentHashMap<Any?, Any>(16), 3)
    constructor(context: Context, logger: A6.b_2, delegate: MultiTargetAdapter) : this(delegate, 18)

    /**
     * Reads the free bytes of the filesystem that holds the output file's parent directory. A
     * RuntimeException from the lookup is logged and reported as Long.MAX_VALUE, so callers see
     * unlimited space instead of an error.
     */
    fun availableBytes(): Long {
        val outputOptions = target as p_2?
        return try {
            if (outputOptions == null) {
                // AssertionError is an Error, not a RuntimeException, so a null target escapes the
                // catch below instead of giving Long.MAX_VALUE.
                throw AssertionError("Unknown OutputOptions: $outputOptions")
            }
            StatFs(outputOptions.b.c.parentFile!!.path)
                .availableBytes
        } catch (e: RuntimeException) {
            Dd.a_2.H("OutputStorageImpl", "Fail to access the available bytes.", e)
            Long.MAX_VALUE
        }
    }


    /**
     * Runs when a menu closes. Kind 4 hands the menu to the target's r. Other kinds first call
     * c(false) through h0.k() when the menu is a D_2, then forward both arguments to the
     * presenter's callback e, if one is set.
     */
    override fun b(
        menu: q.l_2,
        allMenusAreClosing: Boolean
    ) {
        when (kind) {
            4 -> (target as n.w_2).r(menu)
            else -> {
                if (menu is D_2) {
                    menu.h0.k().c(false)
                }
                (target as androidx.appcompat.widget.c_2).e?.b(menu, allMenusAreClosing)
            }
        }
    }

    override fun a(): Int {
        return (target as D8.a_2).c.a()
    }

    override fun c(frameNumber: Int): Int {
        return (target as D8.a_2).e[frameNumber]
    }

    companion object {
        // Copies the given values into a new list, growing its storage when needed.
        private fun buildLongList(elements: LongArray?): y_2 {
            // A null array gives an empty y_2 built with 16.
            if (elements == null) return y_2(16)
            // The input is copied first, so later changes to the caller's array do not reach the
            // list.
            val values = Arrays.copyOf(elements, elements.size)
            val list = y_2(values.size)
            val start = list.b
            if (start < 0) {
                y0.a_2.d("")
                throw NullPointerException()
            }
            if (values.size != 0) {
                val required = values.size + start
                val current = list.a
                // Storage grows to the larger of the needed length and 1.5 times the current
                // length. With 4 slots, b of 2 and 3 values, required is 5 and the array grows to
                // 6.
                if (current.size < required) {
                    list.a = Arrays.copyOf(current, Math.max(required, current.size * 3 / 2))
                }
                val storage = list.a
                val size = list.b
                if (start != size) {
                    storage.copyInto(storage, values.size + start, start, size)
                }
                values.copyInto(storage, start, 0, values.size)
                list.b += values.size
            }
            return list
        }

        @JvmStatic
        fun transportNames(capabilities: NetworkCapabilities?): ArrayList<String> {
            val list = ArrayList<String>()
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                ) {
                    list.add("wifi")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    list.add("ethernet")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    list.add("vpn")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    list.add("mobile")
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    list.add("bluetooth")
                }
                // An internet network with none of the listed transports gets "other".
                if (list.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    list.add("other")
                }
            }
            // Null capabilities, or a network without the internet capability, give the single
            // label "none", so the list is never empty.
            if (list.isEmpty()) {
                list.add("none")
            }
            return list
        }
    }

    override fun f(): Int {
        return (target as D8.a_2).c.f()
    }

    /**
     * Applies new insets only when they differ from the stored U; equal insets skip all work. The
     * same insets object is always returned.
     */
    override fun g(
        view: View,
        insets: F0_2
    ): F0_2 {
        (target as CoordinatorLayout).run {
            if (!Objects.equals(U, insets)) {
                U = insets
                // V records whether d() is positive. The layout stops drawing only when that is
                // false and there is no background.
                val hasTopInset = insets.d() > 0
                V = hasTopInset
                setWillNotDraw(!hasTopInset && background == null)
                val insetsImpl: C0_2 = insets.a
                if (!insetsImpl.o()) {
                    for (i in 0 until childCount) {
                        val childAt = getChildAt(i)
                        // Each fitting child's behavior is handed the insets; the first that
                        // consumes them ends the loop.
                        if (childAt.fitsSystemWindows
                            && (childAt.layoutParams as t2.d_2).a
                                ?.onApplyWindowInsets(this, childAt, insets)?.a?.o() == true
                        ) {
                            break
                        }
                    }
                }
                requestLayout()
            }
        }
        return insets
    }

    override fun didLongPressCell(cell: GifView) = Unit

    override fun didTapUsername(username: String) = Unit

    /**
     * Invokes "onScroll" on the target's b with dy as a double under "offset"; dx is not sent.
     */
    override fun didScroll(dx: Int, dy: Int) {
        (target as z9.c_2).b.invokeMethod(
            "onScroll",
            mapOf("offset" to dy.toDouble())
        )
    }

    /**
     * Kind 0 shuts the camera provider down after a failure, kind 1 logs that the audio source
     * release failed, and any other kind reports the error to the encoder's callback, with code 1
     * for a CodecException and 0 otherwise.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            0 -> {
                val cameraProvider = target as Cc.f_2
                val shutdownTask = e0.i_2(cameraProvider, 18)
                // When b_2.t() is true the shutdown task runs inline. Otherwise it is posted to
                // the main looper and this thread blocks on the latch.
                if (com.facebook.imagepipeline.nativecode.b_2.t()) {
                    shutdownTask.run()
                } else {
                    // Run the task on the main thread and wait for it to finish.
                    val latch = CountDownLatch(1)
                    // checkState throws IllegalStateException when post returns false, because the
                    // wait below could then only end by timeout.
                    Preconditions.checkState(
                        Handler(Looper.getMainLooper()).post(U2.b_2(12, shutdownTask, latch)),
                        "Unable to post to main thread"
                    )
                    try {
                        // The wait ends after 30000 ms with IllegalStateException. An interrupt is
                        // rethrown wrapped in K_2.
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (interrupt: InterruptedException) {
                        throw K_2(interrupt)
                    }
                }
                val cameraX = cameraProvider.d as O.D_2?
                val shutdownFuture: ListenableFuture<*>
                if (cameraX != null) {
                    cameraX.n.n.removeAll(k1_2(cameraProvider, 10))
                    val current = cameraProvider.d as O.D_2
                    // The state check and update run under lock b_3. Handler messages tagged
                    // "retry_token" are dropped before the state is read.
                    shutdownFuture = synchronized(current.b_3) {
                        current.e.removeCallbacksAndMessages("retry_token")
                        val state = O.y_2.d(current.p)
                        // State 0 moves straight to 5 with an immediate null future as the result. State 1 throws.
                        // States 2 and 3 move to 5 and start a new shutdown future. Any other
                        // state returns the existing future q.
                        if (state != 0) {
                            if (state == 1) {
                                throw IllegalStateException(
                                    "CameraX could not be shutdown when it is initializing."
                                )
                            }
                            if (state == 2 || state == 3) {
                                current.p = 5
                                O.D_2.a(current.r)
                                current.q = CallbackToFutureAdapter.getFuture(Bc.a_2(current, 24))
                            }
                            current.q
                        } else {
                            current.p = 5
                            Futures.immediateFuture(null)
                        }
                    }
                } else {
                    shutdownFuture = Futures.immediateFuture(null)
                }
                // Under lock a the provider clears b_3, keeps the shutdown future in c and empties
                // g and h. After that, h(null, null) runs outside the lock.
                synchronized(cameraProvider.a) {
                    cameraProvider.b_3 = null
                    cameraProvider.c = shutdownFuture
                    (cameraProvider.g as HashMap<*, *>).clear()
                    (cameraProvider.h as HashSet<*>).clear()
                }
                cameraProvider.h(null, null)
            }

            1 -> {
                Dd.a_2.f(
                    "Recorder",
                    "An error occurred while attempting to release audio source: 0x${
                        Integer.toHexString(
                            (target as o0.c_2).hashCode()
                        )
                    }"
                )
            }

            else -> {
                val encoder = target as i0.e_2
                if (e is MediaCodec.CodecException) {
                    val callback = encoder.b as s0.z_2
                    callback.b(
                        1, e.message, e
                    )
                } else {
                    (encoder.b as s0.z_2).b(0, e.message, e)
                }
            }
        }
    }

    /**
     * Cancels the hover task that o posted with this menu as its token.
     */
    override fun d(
        menu: q.l_2,
        item: n_2
    ) {
        (target as q.f_2).f.removeCallbacksAndMessages(menu)
    }

    /**
     * Cancels every pending task and finds the entry whose b is this menu. It then schedules a
     * task 200 ms later with the next entry, or null when this menu is last. A menu that is not
     * found schedules nothing.
     */
    override fun o(
        menu: q.l_2,
        item: n_2
    ) {
        val cascadingPopup = target as q.f_2
        cascadingPopup.f.removeCallbacksAndMessages(null)
        val index = cascadingPopup.r_3
            .indexOfFirst { menu === (it as q.e_2).b }
        if (index == -1) return
        val next = cascadingPopup.r_3
            .getOrNull(index + 1) as q.e_2?
        val hoverTask = Ec.a_2(this, next, item, menu, 8)
        val uptime = SystemClock.uptimeMillis() + 200L
        cascadingPopup.f.postAtTime(hoverTask, menu, uptime)
    }

    /**
     * Only kind 1 reacts to success, by logging the released audio source's hash in hex; the
     * result itself is ignored.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {}
            1 -> {
                Dd.a_2.f(
                    "Recorder",
                    "Released audio source successfully: 0x${
                        Integer.toHexString(
                            (target as o0.c_2).hashCode()
                        )
                    }"
                )
            }

            else -> {}
        }
    }

    /**
     * Kind 4 tells the window callback, if any, that the menu opened, and returns true even
     * without a callback. Other kinds forward to the presenter's callback e only for menus other
     * than c. For c itself, or when there is no callback, the result is false.
     */
    override fun j(menu: q.l_2): Boolean {
        return when (kind) {
            4 -> {
                val activityCallback =
                    (target as n.w_2).T.callback
                activityCallback?.onMenuOpened(108, menu)
                true
            }

            else -> {
                val presenter = target as androidx.appcompat.widget.c_2
                var handled = false
                if (menu !== presenter.c) {
                    (menu as D_2).i0
                    val callback = presenter.e
                    if (callback != null) {
                        handled = callback.j(menu)
                    }
                }
                handled
            }
        }
    }

    fun setPaymentEnabled(enabled: Boolean) {
        (target as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }
}
