// Stand-in for CameraX's unchecked interrupt wrapper: only the members this project calls.
package Ca

class K_2(cause: Throwable) : RuntimeException(cause)
