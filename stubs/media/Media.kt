// Stand-in for CameraX's encoder output-format event: only the members this project calls.
package media

import android.media.MediaFormat

class FormatUpdate(val format: MediaFormat, kind: Int)
