package jp.dordetia.android.mapplelink

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The stub server for the tests: one per test JVM, on a free port, named to the app by stubserver.url. */
object TestServer {
    val server: StubServer by lazy {
        // Retrofit picks its Android platform (callbacks on the main thread) by this name, as on a
        // device; under the plain JVM name it would call back on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik")
        StubServer.start(0).also { System.setProperty("stubserver.url", it.baseUrl()) }
    }

    /** Runs the main looper's posted work until the condition holds (calls finish on io threads). */
    fun idleUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
