// Stand-in for media3's Player interface: only the members this project calls.
package playerbase

interface BasePlayerApi {
    fun isCommandAvailable(command: Int): Boolean
}
