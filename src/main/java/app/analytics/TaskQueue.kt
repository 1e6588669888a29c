/*
 * Callers hand over Task objects; one background thread runs them and writes their exceptions to
 * the log.
 */
package app.analytics

import android.util.Log
import java.util.concurrent.Executors

/**
 * Runs analytics tasks one after another, in the order they were queued, off the caller's
 * thread. A task that throws is logged and the queue goes on.
 */
object TaskQueue {
    interface Task {
        fun run()
    }

    /**
     * One thread, so tasks never overlap and start in enqueue order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun enqueue(task: Task) {
        executor.execute {
            try {
                task.run()
            } catch (e: Exception) {
                Log.e("TaskQueue", "Task failed: " + e.message)
            }
        }
    }
}
