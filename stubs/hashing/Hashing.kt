// Stand-in for the Facebook SDK's hash helpers: only the members this project calls.
package hashing

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {
    fun hash(algorithm: String, bytes: ByteArray): String? = try {
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
