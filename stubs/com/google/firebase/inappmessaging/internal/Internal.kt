// Stand-in for Firebase In-App Messaging: only the members this project calls.
package com.google.firebase.inappmessaging.internal

class ForegroundNotifier {
    var paused = false
    var foreground = true

    companion object {
        fun a(n: ForegroundNotifier) {
            if (n.paused) n.foreground = false
        }
    }
}
