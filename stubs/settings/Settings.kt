// Stand-in for the app-events SDK's flush settings (1 = auto, 2 = explicit only): only the members this project calls.
package settings

object FlushSettings {
    var behavior = 1

    fun flushBehavior(): Int = behavior
}
