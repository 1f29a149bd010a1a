// Stand-in for androidx.credentials' sign-in controller: only the members this project calls.
package signin

class SignInController(private val callback: credentialerrors.CredentialCallback) {
    fun getCallback() = callback
}
