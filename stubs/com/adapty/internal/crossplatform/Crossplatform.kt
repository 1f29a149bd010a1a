// Stand-in for Adapty's cross-platform bridge: only the members this project calls.
package com.adapty.internal.crossplatform

import android.app.Activity
import android.content.Intent
import android.net.Uri

class WebPaywallArgs(val url: String)

class MakePurchaseArgs(val productId: String)

fun interface ResultCallback {
    fun onResult(result: Any?)
}

class AdaptyCallHandler {
    companion object {
        fun j(args: WebPaywallArgs, activity: Activity, callback: ResultCallback, handler: AdaptyCallHandler) =
            callback.onResult(runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.url))) }.exceptionOrNull())

        /**
         * Reports an unpurchased result without starting a purchase, unlike Adapty, which runs the
         * Google Play billing flow.
         */
        fun J(activity: Activity, args: MakePurchaseArgs, callback: ResultCallback, handler: AdaptyCallHandler) =
            callback.onResult(mapOf("productId" to args.productId, "purchased" to false))
    }
}
