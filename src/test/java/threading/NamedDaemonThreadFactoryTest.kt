/*
 * Checks that the factory's thread carries the given name and daemon flag and runs the runnable;
 * join makes the write to ran visible.
 */
package threading

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NamedDaemonThreadFactoryTest {
    @Test
    fun threadCarriesNameAndDaemonFlagAndRunsTheRunnable() {
        var ran = false
        val thread = NamedDaemonThreadFactory("io", true).newThread { ran = true }
        assertEquals("io", thread.name)
        assertTrue(thread.isDaemon)
        thread.start()
        thread.join()
        assertTrue(ran)
    }
}
