/*
 * Takes an image from a send or view intent and copies it on a daemon thread into a fixed file in
 * the cache. It then hands the file path, or null on any failure, back to the UI thread as task
 * 28.
 */
package com.gaft.photoeraser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import dispatch.MultiTaskRunnable

import java.io.File

import threading.NamedDaemonThreadFactory

/** Copies a shared image into the cache and returns its path as the result. */
class ShareActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stream = if (intent.action == Intent.ACTION_SEND) intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) else null
        // Uses the intent data when the action is not SEND or has no stream; a null uri fails the
        // !! inside the try and yields a null path.
        val uri = stream ?: intent.data
        NamedDaemonThreadFactory("share-copy", true).newThread {
            val path = try {
                val copy = File(cacheDir, "shared_image")
                contentResolver.openInputStream(uri!!)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
                copy.path
            } catch (e: Exception) {
                null
            }
            runOnUiThread(MultiTaskRunnable(28, path, this))
        }.start()
    }

    fun openShareResult(key: String, value: String) = setResult(RESULT_OK, Intent().putExtra(key, value))
}
