/*
 * Produces a value on demand, with kind choosing the work. The branches build an optional bundle,
 * drain observed changes, iterate an array or list, open shared preferences, read a system
 * property into a set of ids, form a share provider authority, or read a camera's stream
 * configuration map. source is cast on each call to the type the chosen branch needs, so a
 * mismatch fails with ClassCastException. Only kind 1 loops and takes a lock.
 */
package app.deferred

import I.Z_2

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap

import java.util.BitSet

import kb.F_2

import kotlin.jvm.internal.Intrinsics

import l1.q_2
import l1.r_2

import z.E_2
import z.S_2

/**
 * kind is fixed at construction and selects the branch of invoke.
 */
class SupplierTask(val source: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val input = (source as BundleProvider).filler
                val bundle = F_2.c(*arrayOf<Pair<String, Any?>>())
                input.fill(bundle)
                // An empty bundle is returned as null, so callers never receive an empty one.
                if (bundle.isEmpty) {
                    null
                } else {
                    bundle
                }
            }

            1 -> {
                val observer = source as r_2
                // The drain repeats while observer.b() returns true, and each pass runs under lock
                // g.
                do {
                    synchronized(observer.g) {
                        // The flag c keeps a nested call on the same thread from draining again.
                        // It is cleared in finally even if a callback throws.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val vector = observer.f
                                val content = vector.a
                                val size = vector.c
                                // Each state's elements are passed to its a, and processing.b()
                                // then runs for that state.
                                for (index in 0 until size) {
                                    val state = content[index] as q_2
                                    val processing = state.g
                                    val elements = processing.b
                                    val word = processing.a
                                    val lastChunk = word.size - 2
                                    // Visit every occupied slot; each metadata byte below 0x80 marks a stored element.
                                    if (lastChunk >= 0) {
                                        var chunkIndex = 0
                                        while (true) {
                                            var bits = word[chunkIndex]
                                            if ((bits.inv() shl 7 and bits and -9187201950435737472L) != -9187201950435737472L) {
                                                val limit =
                                                    8 - ((chunkIndex - lastChunk).inv() ushr 31)
                                                for (lane in 0 until limit) {
                                                    if ((bits and 255L) < 128L) {
                                                        val element =
                                                            elements[(chunkIndex shl 3) + lane]
                                                        state.a.invoke(element)
                                                    }
                                                    bits = bits shr 8
                                                }
                                                // A limit below 8 means the last chunk was just
                                                // scanned, so the walk stops.
                                                if (limit != 8) {
                                                    break
                                                }
                                            }
                                            if (chunkIndex == lastChunk) {
                                                break
                                            }
                                            chunkIndex += 1
                                        }
                                    }
                                    processing.b()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (observer.b())
                Unit
            }

            // Kinds 2 and 3 return an iterator over the array or the list.
            2 -> (source as Array<Any?>).iterator()
            3 -> (source as List<*>).iterator()
            4 -> {
                val context = (source as t9.j_2).b
                // An uninitialized context throws UninitializedPropertyAccessException naming
                // "context"; the NullPointerException below is never reached.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context")
                    throw NullPointerException()
                }
                // Mode 0 is Context.MODE_PRIVATE.
                context.getSharedPreferences("screenshot_pref", 0)
            }

            5 -> (source as v0.a_2).c.u(34)

            6 -> {
                source as i0.e_2
                // Any exception from the reflective SystemProperties.get call is swallowed, and
                // this default stays.
                var systemAlias =
                    ""
                try {
                    val properties =
                        Class.forName(
                            "android.os.SystemProperties"
                        )
                    val value = properties.getMethod(
                        "get",
                        String::class.java,
                        String::class.java
                    ).invoke(
                        properties,
                        "ro.build.backported_fixes.alias_bitset.long_list",
                        ""
                    )
                    systemAlias = value as String
                } catch (ignore: Exception) {
                }
                val ids = D1.c_2.k()
                // Parse leading numeric tokens; stop at the first one that is not a number.
                for (token in systemAlias.split(',')) {
                    try {
                        ids.add(
                            java.lang.Long.parseLong(token)
                        )
                        continue
                    } catch (ignore: NumberFormatException) {
                    }
                    break
                }
                // The ids become BitSet words, and the loop below adds each set bit's index, so
                // the word 5 gives indices 0 and 2.
                val bits = BitSet.valueOf(
                    D1.c_2.d(ids).toLongArray()
                )
                // No bits gives the empty set.
                val size = bits.size()
                if (size == 0) {
                    emptySet<Int>()
                } else {
                    val builder = od.i_2(od.e_2(size))
                    var bitIndex = 0
                    // nextSetBit returns -1 after the last set bit, which ends the loop.
                    // Int.MAX_VALUE is checked first because adding one to it would overflow.
                    while (bitIndex >= 0) {
                        if (bits.get(bitIndex)) {
                            builder.add(bitIndex)
                        }
                        if (bitIndex == Int.MAX_VALUE) {
                            break
                        }
                        bitIndex = bits.nextSetBit(bitIndex + 1)
                    }
                    Dd.a_2.c(builder)
                }
            }

            7 -> {
                val share = source as s8.b_2
                // The activity b_3 is preferred. Without one, the context a_3 supplies the package
                // name for the ".flutter.share_provider" authority.
                val activity: Context? = share.b_3 as Activity?
                I.d_2.k(
                    (activity ?: share.a_3 as Context).packageName, ".flutter.share_provider"
                )
            }

            8 -> G.b_2(
                (source as E_2).a
            )

            else -> {
                val charsProxy =
                    (source as S_2).a
                // A missing stream configuration map throws IllegalStateException instead of
                // returning null.
                val key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
                val streamConfigurationMap =
                    (charsProxy as Z_2).c(key)
                        ?: throw IllegalStateException("Required value was null.")
                streamConfigurationMap as StreamConfigurationMap
            }
        }
    }
}
