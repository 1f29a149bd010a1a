// Stand-in for Adapty's lifecycle manager: only the members this project calls.
package com.adapty.internal.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessEventRegistry

class LifecycleManager(private val registry: ProcessEventRegistry) {
    var foreground = false

    companion object {
        fun a(m: LifecycleManager) {
            m.registry.observers += { m.foreground = it.targetState.isAtLeast(Lifecycle.State.STARTED) }
        }
    }
}
