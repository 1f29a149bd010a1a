// Stand-in for a value parser: only the members this project calls.
package pe

object e_2 {
    fun d(s: String): Any? = s.toIntOrNull() ?: s.toLongOrNull() ?: s.toDoubleOrNull() ?: s.toBooleanStrictOrNull() ?: s
}
