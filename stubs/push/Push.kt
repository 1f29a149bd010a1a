// Stand-in for the analytics SDK's push module: only the members this project calls.
package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class PushSetup(val config: analytics.AnalyticsConfig, val messagingClassName: String = "com.google.firebase.messaging.FirebaseMessaging")

class PushTokenRegistration(val setup: PushSetup) {
    var registered: Pair<String, String>? = null

    fun onToken(token: String, projectId: String) {
        registered = token to projectId
    }
}

class TokenCompleteListener(
    private val callback: support.IndexedCallback,
    private val projectId: String,
    private val setup: PushSetup,
    kind: Int,
) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // Task.getResult throws on failure, so else runs only on a null token.
        val token = task.result
        if (token != null) callback.invoke(token, projectId) else setup.config.logger.log("Failed to get Firebase push token: ${task.exception}")
    }
}
