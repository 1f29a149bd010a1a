// Stand-in for the Facebook SDK's Conversions API event buffer: only the members this project calls.
package suggestions

object RecentEvents {
    val excluded: Collection<Int> = setOf(200, 202)
    val tracked: Collection<Int> = setOf(503, 504, 429)
    var retryCount = 0
    private val events = ArrayList<Any>()

    fun pending(): MutableList<Any> = events
}
