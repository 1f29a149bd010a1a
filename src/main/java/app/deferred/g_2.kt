package app.deferred

/** A saveable registry: the value providers registered under each key. */
class g_2 {
    val a = LinkedHashMap<String, MutableList<Any?>>()

    fun b(key: String, provider: Any?): b7.u_2 {
        val list = a.getOrPut(key) { ArrayList() }
        list.add(provider)
        return b7.u_2 { list.remove(provider) }
    }
}
