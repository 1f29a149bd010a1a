// Stand-in for Compose's text input commands: only the members this project calls.
package input

enum class InputCommand { StartInput, StopInput, ShowKeyboard, HideKeyboard }
