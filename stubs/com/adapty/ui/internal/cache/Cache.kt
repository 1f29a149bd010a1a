// Stand-in for Adapty UI's media cache: only the members this project calls.
package com.adapty.ui.internal.cache

import java.io.File

class CacheCleanupService(private val dir: File, private val maxAgeMs: Long) {
    companion object {
        fun a(s: CacheCleanupService) {
            val now = System.currentTimeMillis()
            s.dir.listFiles()?.filter { now - it.lastModified() > s.maxAgeMs }?.forEach { it.delete() }
        }
    }
}
