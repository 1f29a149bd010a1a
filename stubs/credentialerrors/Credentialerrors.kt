// Stand-in for androidx.credentials' errors and callbacks: only the members this project calls.
package credentialerrors

class UnknownCredentialException(message: String) : Exception(message)

fun interface CredentialCallback {
    fun onError(e: Exception)
}
