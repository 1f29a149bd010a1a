// Stand-in for the ad viewer's view host: only the members this project calls.
package viewer

import android.view.View
import android.widget.ImageView

class ViewHost {
    var attachedImage: ImageView? = null
    var attachedView: View? = null
}
