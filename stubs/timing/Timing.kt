// Stand-in for the Facebook SDK's view-indexing timer task: only the members this project calls.
package timing

import dispatch.MultiTaskRunnable
import indexing.ViewIndexer
import java.util.TimerTask

class IndexingTask(private val indexer: ViewIndexer, private val snapshot: () -> String) : TimerTask() {
    override fun run() = MultiTaskRunnable(27, snapshot(), indexer).run()
}
