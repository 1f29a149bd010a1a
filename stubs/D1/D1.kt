// Stand-in for Kotlin's list builder: only the members this project calls.
package D1

object c_2 {
    fun k(): MutableList<Long> = ArrayList()

    fun d(list: MutableList<Long>): List<Long> = list.toList()
}
