// Stand-in for AndroidX collection's runtime helpers: only the members this project calls.
package y0

object a_2 {
    fun d(message: String) {
        throw IndexOutOfBoundsException(message)
    }
}
