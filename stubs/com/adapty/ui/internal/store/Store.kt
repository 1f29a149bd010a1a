// Stand-in for Adapty UI's purchase store: only the members this project calls.
package com.adapty.ui.internal.store

import android.app.Activity
import kotlin.coroutines.Continuation

class Effect(val productId: String)

class PurchaseEffectHandler {
    val outcomes = mutableListOf<String>()

    companion object {
        fun a(activity: Activity, effect: Effect, handler: PurchaseEffectHandler, continuation: Continuation<Unit>) {
            handler.outcomes.add("${effect.productId}: not purchased")
            continuation.resumeWith(Result.success(Unit))
        }
    }
}
