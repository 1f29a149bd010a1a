// Stand-in for library task types (CameraX encoder callback tasks, a pending-task library): only the members this project calls.
package tasks

import encoder.EncoderCallback

class CallbackTask(private val target: EncoderCallback, kind: Int) : Runnable {
    override fun run() {
        target.hasReset = true
    }
}

class PendingTask(private val work: Runnable) {
    fun execute() = work.run()
}
