// Stand-in for CameraX's video encoder: only the members this project calls.
package i0

class e_2 {
    var b: Any? = null
}
