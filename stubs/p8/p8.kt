// Stand-in for Fresco's animation information: only the members this project calls.
package p8

interface b_2 {
    fun a(): Int
    fun c(frameNumber: Int): Int
    fun f(): Int
}
