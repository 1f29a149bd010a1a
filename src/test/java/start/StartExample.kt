package start

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.Button
import com.gaft.photoeraser.R
import com.gaft.photoeraser.RepairActivity
import com.gaft.photoeraser.ShareActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartExample {
  @Test
  fun start() {
    val repair = Robolectric.buildActivity(RepairActivity::class.java).setup().get()
    repair.findViewById<Button>(R.id.repair_button)!!.performClick()
    val started = shadowOf(repair).nextStartedActivity
    println("RepairActivity: the tap started ${started.action} ${started.dataString}; finishing: ${repair.isFinishing}")

    val image = File(RuntimeEnvironment.getApplication().filesDir, "example.png")
    image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)).setType("image/png")
    val share = Robolectric.buildActivity(ShareActivity::class.java, send).setup().get()
    while (!share.isFinishing) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
    val result = shadowOf(share).resultIntent
    val copy = File(result.getStringExtra("shared_image") ?: "")
    println("ShareActivity: result code ${shadowOf(share).resultCode}, extras ${result.extras}; copied ${copy.length()} bytes to $copy")
  }
}
