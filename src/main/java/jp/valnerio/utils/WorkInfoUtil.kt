package jp.valnerio.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo

/**
 * observeForever for one job's state, until the job has finished: then the observer is removed,
 * so it does not stay for the life of the process. Must be called on the main thread.
 */
internal fun LiveData<WorkInfo>.observeUntilFinished(observer: Observer<WorkInfo?>) {
    observeForever(object : Observer<WorkInfo?> {
        override fun onChanged(workInfo: WorkInfo?) {
            observer.onChanged(workInfo)
            if (workInfo != null && workInfo.state.isFinished) {
                removeObserver(this)
            }
        }
    })
}
