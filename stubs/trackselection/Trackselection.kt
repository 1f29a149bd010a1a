// Stand-in for media3's DefaultTrackSelector parameters: only the members this project calls.
package trackselection

class SelectorSettings(
    val overrides: Map<String, Int> = emptyMap(),
    val disabledTypes: Set<Int> = emptySet(),
    val textLanguage: String? = null,
    val textRole: Int = 0,
    val textFlags: Int = 0,
) : playback.TrackSettings()

class SelectorSettingsBuilder(initial: SelectorSettings) {
    private val overrides = initial.overrides.toMutableMap()
    private val disabled = initial.disabledTypes.toMutableSet()
    private var language = initial.textLanguage
    private var role = initial.textRole
    private var flags = initial.textFlags

    fun clearOverridesOfType(trackType: Int) {
        overrides.values.removeAll { it == trackType }
    }

    fun setTrackTypeDisabled(trackType: Int, disabled: Boolean) {
        if (disabled) this.disabled += trackType else this.disabled -= trackType
    }

    fun resetTextLanguage() {
        language = null
    }

    fun resetTextRole() {
        role = 0
    }

    fun resetTextFlags() {
        flags = 0
    }

    fun build() = SelectorSettings(overrides.toMap(), disabled.toSet(), language, role, flags)
}
