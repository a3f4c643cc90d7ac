package jp.dordetia.android.mapplelink

import stubserver.StubServer

/** The stub server for the tests: one per test JVM, on a free port, named to the app by stubserver.url. */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("stubserver.url", it.baseUrl()) }
    }
}
