// Stand-in for Crashlytics' user metadata store: only the members this project calls.
package com.google.firebase.crashlytics.internal.metadata

class UserMetadata {
    val sessions = HashMap<String, Pair<Map<String, String>, List<String>>>()

    companion object {
        fun c(metadata: UserMetadata, sessionId: String, customKeys: Map<String, String>, rollouts: List<String>) {
            metadata.sessions[sessionId] = customKeys.toMap() to rollouts.toList()
        }
    }
}
