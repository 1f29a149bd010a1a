// Stand-in for Compose's auto saver: only the members this project calls.
package b2

class w_2(val c: Any?) {
    companion object {
        val d = w_2 { value: Any? -> value }
    }
}
