// Stand-in for the app-events SDK's core: only the members this project calls.
package sdk

import android.content.Context

object SdkContext {
    private var context: Context? = null
    private var appId: String? = null

    fun initialize(context: Context, applicationId: String) {
        this.context = context.applicationContext
        appId = applicationId
    }

    /**
     * Before initialize, this stub throws IllegalStateException; the Facebook SDK throws
     * FacebookSdkNotInitializedException instead.
     */
    fun getApplicationContext(): Context = checkNotNull(context) { "The SDK has not been initialized" }

    fun applicationContext(): Context = getApplicationContext()

    fun applicationId(): String = checkNotNull(appId) { "The SDK has not been initialized" }
}

class Response

fun interface RequestCallback {
    fun onCompleted(response: Response)
}

class BatchCallback(val runnable: Runnable)

class RequestBatch(val callbacks: List<BatchCallback>)
