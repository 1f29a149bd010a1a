package draganddrop

object DragAndDropNodeKind
