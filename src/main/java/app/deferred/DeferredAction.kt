package app.deferred

import b7.u_2

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

import app.deferred.c_2
import app.deferred.g_2
import app.deferred.l_2

import md.s_2

import z.N_2
import z.O_2

class DeferredAction(
    val owner: Any?,
    val callback: Any?,
    val newValue: Any?,
    val key: Serializable?,
    val extra: Any?,
    val args: Any?,
    val kind: Int
) : Bd.a_2 {

    /**
     * Kind 0 rebinds target; kind 1 forwards the casts to O_2.a.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val target = owner as c_2
                var changed = false
                val registry = newValue as g_2?
                if (target.b !== registry) {
                    target.b = registry
                    changed = true
                }
                val newKey = key as String?
                if (target.c != newKey) {
                    target.c = newKey
                    changed = true
                }
                // Callback, extra and args are always replaced, even when nothing else changed.
                target.a = callback as l_2?
                target.d = extra
                target.e = args as Array<Any?>?
                val pending = target.f
                // A pending f is cancelled and target.a() rerun only when the registry or the key
                // changed.
                if (pending != null && changed) {
                    (pending as u_2).Q()
                    target.f = null
                    target.a()
                }
                s_2.a
            }

            else -> {
                val request = callback as N_2
                val firstList = newValue as ArrayList<Int>
                val entries = key as LinkedHashMap<Int, Any>
                val secondList = extra as List<Int>
                val thirdList = args as ArrayList<Int>
                (owner as O_2).a(request, firstList, entries, secondList, thirdList)
            }
        }
    }
}
