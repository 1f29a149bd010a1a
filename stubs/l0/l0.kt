// Stand-in for CameraX's output options: only the members this project calls.
package l0

import java.io.File

class o_2(val c: File)

class p_2(val b: o_2)
