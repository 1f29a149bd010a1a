package app.deferred

import b7.u_2

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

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
) : () -> Any? {

    /**
     * Kind 0 rebinds a saveable holder; kind 1 forwards the casts to O_2.a.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val target = owner as SaveableHolder
                var changed = false
                val registry = newValue as SaveableRegistry?
                if (target.registry !== registry) {
                    target.registry = registry
                    changed = true
                }
                val newKey = key as String?
                if (target.key != newKey) {
                    target.key = newKey
                    changed = true
                }
                // The saver, value and inputs are always replaced, even when nothing else changed.
                target.saver = callback as Saver?
                target.value = extra
                target.inputs = args as Array<Any?>?
                val pending = target.entry
                // A pending entry is cancelled and the holder registered again only when the
                // registry or the key changed.
                if (pending != null && changed) {
                    (pending as u_2).Q()
                    target.entry = null
                    target.register()
                }
                Unit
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
