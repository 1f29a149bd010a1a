package app.deferred

/** A saveable holder: registers its key and value provider in its registry. */
class c_2 {
    var a: l_2? = null
    var b: g_2? = null
    var c: String? = null
    var d: Any? = null
    var e: Array<Any?>? = null
    var f: Any? = null

    fun a() {
        val key = c ?: return
        f = b?.b(key, this)
    }
}
