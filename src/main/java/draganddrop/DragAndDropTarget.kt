package draganddrop

/** A target of drag-and-drop events. */
interface DragAndDropTarget
