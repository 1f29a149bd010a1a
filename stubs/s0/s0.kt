// Stand-in for CameraX's encoder error sink: only the members this project calls.
package s0

class z_2 {
    val a = ArrayList<Triple<Int, String?, Throwable>>()

    fun b(code: Int, message: String?, e: Throwable) {
        a.add(Triple(code, message, e))
    }
}
