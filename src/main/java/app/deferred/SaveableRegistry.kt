package app.deferred

/** A saveable registry: the value providers registered under each key. */
class SaveableRegistry {
    val providers = LinkedHashMap<String, MutableList<Any?>>()

    fun registerProvider(key: String, provider: Any?): b7.u_2 {
        val list = providers.getOrPut(key) { ArrayList() }
        list.add(provider)
        return b7.u_2 { list.remove(provider) }
    }
}
