// Stand-in for Firebase Cloud Messaging: only the members this project calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import java.util.WeakHashMap

class FirebaseMessaging private constructor() {
    val tokenRequests = mutableListOf<Task<String>>()

    /**
     * The returned Task never completes on its own here, whereas Firebase completes it with the
     * token or an error.
     */
    fun getToken() = Task<String>().also { tokenRequests += it }

    companion object {
        private val instances = WeakHashMap<FirebaseApp, FirebaseMessaging>()

        fun getInstance(): FirebaseMessaging = synchronized(instances) { instances.getOrPut(FirebaseApp.getInstance()) { FirebaseMessaging() } }
    }
}
