// Stand-in for the camera device's sessions: only the members this project calls.
package session

import java.util.concurrent.Executor

class SessionConfig

fun interface SessionStateCallback {
    fun onConfigured(controller: SessionController)
}

class SessionController {
    var config: SessionConfig? = null

    fun open(config: SessionConfig, executor: Executor, callback: SessionStateCallback) {
        this.config = config
        executor.execute { callback.onConfigured(this) }
    }
}
