/*
 * Runs two screens under Robolectric and prints what they do instead of asserting it. It taps
 * RepairActivity's repair button and reports the next started activity. It then sends a 4×4 PNG to
 * ShareActivity and reports its result code and extras. ShareActivity finishes asynchronously, so
 * the main looper is idled in 10 ms steps with no upper bound.
 */
package start

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.gaft.photoeraser.*
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val repair = Robolectric.buildActivity(RepairActivity::class.java).setup().get()
        repair.findViewById<View>(R.id.repair_button)!!.performClick()
        val started = shadowOf(repair).nextStartedActivity
        println("RepairActivity: the tap started ${started.action} ${started.dataString}; finishing: ${repair.isFinishing}")

        val image = File(repair.filesDir, "example.png")
        image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
        val share = Robolectric.buildActivity(ShareActivity::class.java, send).setup().get()
        while (!share.isFinishing) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        val result = shadowOf(share).resultIntent
        // A missing shared_image extra prints 0 bytes, since File("").length() is 0.
        println("ShareActivity: result code ${shadowOf(share).resultCode}, extras ${result.extras}; " +
            "copied ${File(result.getStringExtra("shared_image") ?: "").length()} bytes")
    }
}
