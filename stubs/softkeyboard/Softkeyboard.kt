// Stand-in for Compose's soft keyboard controller: only the members this project calls.
package softkeyboard

class KeyboardVisibility(view: android.view.View) {
    val insetsController = windowinsets.InsetsControllerWrapper(view)
}
