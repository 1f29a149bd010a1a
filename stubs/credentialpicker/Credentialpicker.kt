// Stand-in for androidx.credentials' credential picker controller: only the members this project calls.
package credentialpicker

class PickerController(private val callback: credentialerrors.CredentialCallback) {
    fun getCallback() = callback
}
