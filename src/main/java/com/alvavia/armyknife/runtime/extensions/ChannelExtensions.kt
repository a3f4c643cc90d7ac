package com.alvavia.armyknife.runtime.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Sends value from non-suspending code: the send runs in a coroutine on context, and waits there
 * until a receiver takes it.
 */
fun <T> SendChannel<T>.send(context: CoroutineContext, value: T): Job {
    return CoroutineScope(context).launch {
        send(value)
    }
}
