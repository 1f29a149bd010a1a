// Stand-in for Compose UI's AndroidDragAndDropManager: only the members this project calls.
package androidx.compose.ui.draganddrop

import draganddrop.DragAndDropManager

class `AndroidDragAndDropManager$modifier$1`(manager: DragAndDropManager)
