package draganddrop

/** The node kind of drag-and-drop nodes. */
object DragAndDropNodeKind
