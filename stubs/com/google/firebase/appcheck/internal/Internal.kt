// Stand-in for Firebase App Check: only the members this project calls.
package com.google.firebase.appcheck.internal

class DefaultTokenRefresher(private val provider: () -> String) {
    var token: String? = null
    var retryDelayMs = 0L

    companion object {
        fun b(r: DefaultTokenRefresher) {
            try {
                r.token = r.provider()
                r.retryDelayMs = 0
            } catch (e: Exception) {
                r.retryDelayMs = maxOf(30_000, r.retryDelayMs * 2)
            }
        }
    }
}
