// Stand-in for Guava's preconditions: only the members this project calls.
package a

object a_2 {
    fun l(condition: Boolean, message: String) = check(condition) { message }
}
