// Stand-in for Firebase Installations: only the members this project calls.
package com.google.firebase.installations

import java.util.UUID

class FirebaseInstallations {
    var fid: String? = null
    var refreshes = 0

    companion object {
        fun d(i: FirebaseInstallations) {
            if (i.fid == null) i.fid = UUID.randomUUID().toString() else i.refreshes++
        }
    }
}
