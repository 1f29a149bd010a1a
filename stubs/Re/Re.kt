// Stand-in for Kotlin's text functions: only the members this project calls.
package Re

object q_2 {
    fun C0(s: CharSequence, delimiters: CharArray): List<String> = s.split(*delimiters)
}
