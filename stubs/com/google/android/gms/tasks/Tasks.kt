// Stand-in for Google Play services' Task API: only the members this project calls.
package com.google.android.gms.tasks

class Task<T> {
    var result: T? = null
    var exception: Exception? = null
    private var done = false
    private val listeners = mutableListOf<OnCompleteListener<T>>()

    fun complete(value: T?, error: Exception?) {
        result = value
        exception = error
        done = true
        listeners.forEach { it.onComplete(this) }
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        if (done) listener.onComplete(this) else listeners += listener
        return this
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
