// Stand-in for Kotlin's Pair and Unit: only the members this project calls.
package md

class i_2(val a: String, val b: Any?)

object s_2 {
    val a: Unit = Unit
}
