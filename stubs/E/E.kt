// Stand-in for CameraX's provider-entry test: only the members this project calls.
package E

class k1_2(val owner: Any?, val kind: Int) : (Any?) -> Boolean {
    override fun invoke(p1: Any?) = p1 === owner
}
