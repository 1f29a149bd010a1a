package app.deferred

/** A saveable holder: registers its key and value provider in its registry. */
class SaveableHolder {
    var saver: Saver? = null
    var registry: SaveableRegistry? = null
    var key: String? = null
    var value: Any? = null
    var inputs: Array<Any?>? = null
    var entry: Any? = null

    fun register() {
        val key = key ?: return
        entry = registry?.registerProvider(key, this)
    }
}
