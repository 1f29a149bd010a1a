/*
 * Robolectric tests that call MultiTargetAdapter, imported as A, and the deferred helpers with
 * many kinds of targets. They check either the value each call returns or the state it leaves
 * behind. Helpers at the top build logging interface proxies, assert thrown exceptions, and join a
 * Menu proxy onto menu base classes. Each test builds its target, calls through A, and compares
 * the result with a hand-computed expectation.
 */
package app

import android.os.*
import android.view.*
import app.bridge.MultiTargetAdapter as A
import app.deferred.*
import com.google.common.util.concurrent.*
import java.lang.reflect.Proxy
import org.junit.*
import org.junit.Assert.assertEquals as eq
import org.junit.Assert.assertSame as same
import org.junit.Assert.assertTrue as ok
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

inline fun <reified T> proxy(log: MutableList<Any?> = ArrayList()) = Proxy.newProxyInstance(T::class.java.classLoader,
    arrayOf(T::class.java)) { _, m, a -> log.add(listOf(m.name) + a.orEmpty()); true.takeIf { m.returnType.name == "boolean" } } as T
inline fun <reified T : Throwable> fails(noinline f: () -> Unit) = org.junit.Assert.assertThrows(T::class.java, f)
/**
 * Supplies the Menu interface that M and S declare, through delegation; the proxy answers true for
 * boolean methods.
 */
val pm = proxy<Menu>()
class M : q.l_2(), Menu by pm
class S(p: q.l_2) : q.D_2(p, null), Menu by pm

@RunWith(RobolectricTestRunner::class)
class BridgeDeferredTest {
    val main = Handler(Looper.getMainLooper())
    val log = ArrayList<Any?>()
    val ctx = RuntimeEnvironment.getApplication()
    val act by lazy { Robolectric.buildActivity(android.app.Activity::class.java).create().get() }
    /**
     * Runs a SupplierTask of the given kind on s and returns what it produced, so a test can
     * compare the value directly.
     */
    fun st(s: Any?, k: Int) = SupplierTask(s, k).invoke()

    @Test fun bytes() {
        // Registers /d with 9 blocks, 5 free and 3 available. With the shadow's default 4096-byte
        // block, a path under /d is expected to give 3 * 4096. The relative path v lies outside /d
        // and is expected to give Long.MAX_VALUE.
        ShadowStatFs.registerStats("/d", 9, 5, 3)
        eq(listOf(3L * 4096, Long.MAX_VALUE), listOf("/d/v", "v").map { A(l0.p_2(l0.o_2(java.io.File(it)))).availableBytes() })
        // A null target with kind 5 must fail with AssertionError instead of returning a number.
        fails<AssertionError> { A(null, 5).availableBytes() }
    }

    @Test fun longsFrames() {
        val l = A(longArrayOf(4, 5)).target as x0.y_2
        val e = A(null as LongArray?).target as x0.y_2
        // Expected values trace back to the inputs: 2 and 60 come from the two-element int array,
        // and 3 from the second constructor argument. c(2) runs past that array and throws.
        val a = A(D8.a_2(D8.b_2(intArrayOf(40, 60), 3)))
        eq(listOf(listOf(4L, 5L), 2, 0, 16, 2, 3, 60), listOf(l.a.toList(), l.b, e.b, e.a.size, a.a(), a.f(), a.c(1)))
        fails<ArrayIndexOutOfBoundsException> { a.c(2) }
    }

    @Test fun menus() {
        // The activity window's callback becomes a logging proxy, so panel callbacks made by the
        // adapter show up in log with feature id 108.
        act.window.callback = proxy<Window.Callback>(log)
        val root = M()
        val sub = S(root)
        A(n.w_2(act.window), 4).run { b(root, true); ok(j(sub)) }
        eq(listOf(listOf("onPanelClosed", 108, root), listOf("onMenuOpened", 108, sub)), log)
        log.clear()
        val rec = proxy<q.w_2>(log).also { root.p += it }
        val a = A(androidx.appcompat.widget.c_2().apply { c = root; e = rec }, 0)
        // One b call on sub is expected to reach rec twice: first for root with false, then for
        // sub with true. Only the j call on sub reaches rec.
        a.b(sub, true)
        ok(!a.j(root) && a.j(sub))
        eq(listOf(listOf("b", root, false), listOf("b", sub, true), listOf("j", sub)), log)
    }

    @Test fun insetsGiphy() {
        val v = androidx.coordinatorlayout.widget.CoordinatorLayout(ctx)
        // The first call must return the same insets, keep that instance in v.U, and turn drawing
        // on.
        val i = J2.F0_2(J2.C0_2(24, false))
        same(i, A(v, 0).g(v, i))
        ok(v.U === i && v.V && !v.willNotDraw())
        v.layout(0, 0, 9, 9)
        // An equal copy after layout must keep the stored instance and request no layout; a
        // different top value (30 instead of 24) must request one.
        A(v, 0).g(v, i.copy())
        ok(v.U === i && !v.isLayoutRequested)
        A(v, 0).g(v, J2.F0_2(J2.C0_2(30, false)))
        ok(v.isLayoutRequested)
        val seen = ArrayList<View>()
        // Each child's behavior records the child and returns zero insets, consumed or not as
        // asked.
        fun child(fits: Boolean, consume: Boolean) = View(ctx).apply {
            fitsSystemWindows = fits
            layoutParams = t2.d_2(1, 1).apply {
                a = object : androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior() {
                    override fun onApplyWindowInsets(parent: androidx.coordinatorlayout.widget.CoordinatorLayout,
                        child: View, insets: J2.F0_2) = insets.also { seen += child }.copy(J2.C0_2(0, consume))
                }
            }
            v.addView(this)
        }
        val kids = listOf(child(false, true), child(true, false), child(true, true), child(true, false))
        same(i, A(v, 0).g(v, i))
        // Only the middle two of the four children are expected to be seen: the first does not fit
        // system windows, and after the third returns consumed insets the fourth is never reached.
        eq(kids.subList(1, 3), seen)
        val ch = io.flutter.plugin.common.MethodChannel("g")
        // Of the three calls, only didScroll(3, 7) is expected to send anything on channel g:
        // onScroll with offset 7.0.
        A(z9.c_2(ch), 0).run { didScroll(3, 7); didTapUsername("u"); didLongPressCell(com.giphy.sdk.ui.views.GifView()) }
        eq(listOf("onScroll" to mapOf("offset" to 7.0)), ch.sent)
    }

    val nil = Futures.immediateFuture(null)
    /**
     * Builds a target with one entry in i and b_3 set, and can attach an object in the given state
     * with future f before failing it. Every run must leave i empty and b_3 and d null. Returns
     * both objects so tests can check their state.
     */
    fun shut(state: Int?, f: ListenableFuture<*> = nil): Pair<Cc.f_2, O.D_2?> {
        val c = Cc.f_2().apply { i += 1; b_3 = 1 }
        val x = state?.let { O.D_2(main, 3).apply { p = it; q = f } }
        c.h(x, null)
        A(c, 0).onFailure(Exception())
        ok(c.i.isEmpty() && c.b_3 == null && c.d == null)
        return c to x
    }

    @Test fun shutdown() {
        same(nil, shut(null).first.c)
        // Expected by state: none or 1 keeps nil in c, and 1 moves p to 5; 2 throws; 3 and 4 hand
        // over the attached future and move p to 5; 5 keeps the supplied future.
        shut(1).let { (c, x) -> ok(c.c === nil && x!!.p == 5) }
        fails<IllegalStateException> { shut(2) }
        for (s in 3..4) shut(s).let { (c, x) -> ok(c.c === x!!.q && c.c !== nil && x.p == 5) }
        val f = SettableFuture.create<Any?>()
        same(f, shut(5, f).first.c)
        val c = Cc.f_2().apply { i += 1 }
        val t = Thread { A(c, 0).onFailure(Exception()) }.apply { start() }
        // The main looper is idled while the worker thread lives, so any work the call hands to
        // the main thread runs before the check.
        while (t.isAlive) shadowOf(main.looper).idle()
        ok(c.i.isEmpty() && c.c === nil)
    }

    @Test fun audioEncoder() {
        val s = o0.c_2()
        A(s, 1).run { onSuccess(null); onFailure(Exception()) }
        // Log lines end with the target's hash code in hex; the filter keeps only this target's
        // lines, and the check compares their first three letters.
        val h = ": 0x" + Integer.toHexString(s.hashCode())
        eq(listOf("Rel", "An "), ShadowLog.getLogsForTag("Recorder").filter { it.msg.endsWith(h) }.map { it.msg.take(3) })
        val z = s0.z_2()
        // CodecException has no public constructor, so the three-argument one is made accessible.
        // Kind 7 is expected to record it with code 1 and a plain Exception with code 0.
        val ce = android.media.MediaCodec.CodecException::class.java.declaredConstructors.first { it.parameterCount == 3 }.apply { isAccessible = true }.newInstance(1, 1, "c") as Exception
        val ex = Exception("x")
        A(i0.e_2().apply { b = z }, 7).run { onFailure(ce); onFailure(ex) }
        eq(listOf(Triple(1, ce.message, ce), Triple(0, "x", ex)), z.a)
    }

    @Test fun hover() {
        val (m1, m2) = M() to M()
        m2.p += proxy<q.w_2>(log)
        val it = q.n_2()
        val a = A(q.f_2(main).apply { r_3 += listOf(q.e_2(m1), q.e_2(m2)) }, 0)
        a.o(m2, it)
        a.o(m1, it)
        // After o on m2 and then m1, one task must be pending 200 ms ahead; running it sends b(m2,
        // false) to m2's recorder.
        eq(SystemClock.uptimeMillis() + 200, shadowOf(main.looper).nextScheduledTaskTime.toMillis())
        shadowOf(main.looper).runOneTask()
        eq(listOf(listOf("b", m2, false)), log)
        a.o(m1, it)
        a.d(m1, it)
        // A repeated o on m1 followed by d, and o on an unknown menu, must leave no message 0
        // pending.
        ok(!main.hasMessages(0))
        a.o(M(), it)
        ok(!main.hasMessages(0))
    }

    @Test fun payAndTransports() {
        A(proxy<org.chromium.support_lib_boundary.WebSettingsBoundaryInterface>(log), 0).setPaymentEnabled(true)
        // The payment flag must reach the proxy as setPaymentRequestEnabled(true).
        eq(listOf("setPaymentRequestEnabled", true), log[0])
        fun names(vararg t: Int, net: Int = 12) = A.transportNames(ShadowNetworkCapabilities.newInstance()
            .also { c -> shadowOf(c).addCapability(net); t.forEach { shadowOf(c).addTransportType(it) } })
        // Capability 12 is the default. Transports 2, 4, 3, 0, 1 give five names in that order,
        // and 5 and 6 give one name each. The same transport with capability 13, or no
        // capabilities at all, gives none.
        eq("wifi ethernet vpn mobile bluetooth wifi other none none".split(" "),
            names(2, 4, 3, 0, 1) + names(5) + names(6) + names(1, net = 13) + A.transportNames(null))
    }

    @Test fun deferredAction() {
        val r = SaveableRegistry()
        val h = SaveableHolder().apply { registry = r; key = "k"; register() }
        val f = h.entry
        val x = arrayOf<Any?>(1)
        // The holder already holds key k, so kind 0 keeps the same entry and only stores the
        // saver, value and inputs.
        same(Unit, DeferredAction(h, Saver(), r, "k", 5, x, 0).invoke())
        ok(h.entry === f && h.saver != null && h.value == 5 && h.inputs === x)
        DeferredAction(h, null, r, "j", 6, x, 0).invoke()
        // The new key j moves the registration: h is removed from k's list, leaving it empty, and
        // added under j.
        eq(mapOf("k" to listOf(), "j" to listOf(h)), r.providers)
        val m = linkedMapOf<Int, Any>(1 to "a", 2 to "b", 3 to "c")
        // The expected a, c, b follows the key lists 1, 3 and 2 in the order they are passed.
        eq(listOf("a", "c", "b"), DeferredAction(z.O_2(), z.N_2(), arrayListOf(1), m, listOf(3), arrayListOf(2), 1).invoke())
    }

    @Test fun notifications() {
        val seen = ArrayList<Any?>()
        val m = l1.q_2({ value: Any? -> seen.add(value) })
        m.g.add("a")
        m.d["s"] = "b"
        val o = l1.r_2().apply { f.add(m); e += setOf("s"); c = true }
        // While c is true, kind 1 must deliver nothing.
        st(o, 1)
        ok(seen.isEmpty())
        o.c = false
        same(Unit, st(o, 1))
        // Once c is false, a from g and then b from key s are delivered, and every slot in g.b is
        // cleared to null.
        ok(seen == listOf("a", "b") && m.g.b.all { it == null })
    }

    @Test fun suppliers() {
        ShadowSystemProperties.override("ro.build.backported_fixes.alias_bitset.long_list", "5,x,1")
        val share = s8.b_2().apply { a_3 = object : android.content.ContextWrapper(ctx) { override fun getPackageName() = "x" } }
        // Kind 0 gives null when the filler adds nothing and a bundle otherwise. Kinds 2 and 3
        // iterate an array and a list, and kind 5 picks 9 from the map. Kind 7 builds the provider
        // authority from the wrapper's package x.
        eq(listOf(null, "v", 1, 2, 9, setOf(0, 2), "x.flutter.share_provider", 7), listOf(
            st(BundleProvider { }, 0), (st(BundleProvider { it.putString("k", "v") }, 0) as Bundle).getString("k"),
            (st(arrayOf<Any?>(1), 2) as Iterator<*>).next(), (st(listOf(2), 3) as Iterator<*>).next(),
            st(v0.a_2(v0.b_2(mapOf(34 to 9))), 5), st(i0.e_2(), 6), st(share, 7), (st(z.E_2(7), 8) as G.b_2).a))
        share.b_3 = act
        // With b_3 set to the activity, the authority is built from the real package name instead
        // of x.
        eq(ctx.packageName + ".flutter.share_provider", st(share, 7))
        same(ctx.getSharedPreferences("screenshot_pref", 0), st(t9.j_2().apply { b = ctx }, 4))
        // Without b, kind 4 fails with the lateinit error, and that error names context.
        ok("context" in fails<UninitializedPropertyAccessException> { st(t9.j_2(), 4) }.message!!)
        val cc = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Camera characteristics without any values make kind 9 throw IllegalStateException.
        fails<IllegalStateException> { st(z.S_2(I.Z_2(cc)), 9) }
    }

    @Test fun valueMapper() {
        val pol = object : b1.S0_2 {}
        // Kind 0 wraps a value together with its policy and keeps null values. Any other input
        // type is rejected with IllegalArgumentException. Kind 1 parses the string 42.
        val n = ValueMapper(0).invoke(l1.m_2("v", pol)) as b1.n0_2
        ok(n.a == "v" && n.b === pol && (ValueMapper(0).invoke(l1.m_2(null, pol)) as b1.n0_2).a == null)
        fails<IllegalArgumentException> { ValueMapper(0).invoke(object : b1.f0_2 {}) }
        eq(42, ValueMapper(1).invoke("42"))
    }
}
