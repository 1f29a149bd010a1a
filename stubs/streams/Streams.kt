// Stand-in for androidx.javascriptengine's stream utilities: only the members this project calls.
package streams

import android.content.res.AssetFileDescriptor
import errors.SizeLimitException
import java.io.IOException

object StreamReader {
    fun readToString(afd: AssetFileDescriptor, maxLength: Int, truncate: Boolean): String = afd.use {
        val length = it.length
        if (it.startOffset < 0 || length == AssetFileDescriptor.UNKNOWN_LENGTH) {
            throw UnsupportedOperationException("AssetFileDescriptor needs a known offset and length")
        }
        if (length > maxLength && !truncate) throw SizeLimitException("Length $length exceeds maxResultSize $maxLength")
        val bytes = ByteArray(minOf(length, maxLength.toLong()).toInt())
        it.createInputStream().use { input ->
            var read = 0
            while (read < bytes.size) {
                val n = input.read(bytes, read, bytes.size - read)
                if (n < 0) throw IOException("Stream ended after $read of ${bytes.size} bytes")
                read += n
            }
        }
        String(bytes, Charsets.UTF_8)
    }
}
