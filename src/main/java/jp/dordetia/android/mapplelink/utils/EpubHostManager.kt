/*
 * Runs one shared Readium streamer server on a local port and registers EPUB publications with it
 * so they can be served over HTTP. Call initialize first: it picks a port, creates the server,
 * starts it and loads the Readium CSS, script and font assets. Then call prepareToServe for each
 * publication, which mounts it at a path named by the file and saves the port under a key built
 * from the publication's identifier.
 */
package jp.dordetia.android.mapplelink.utils

import android.content.Context
import android.util.Log
import java.io.IOException
import java.net.ServerSocket
import org.readium.r2.shared.Publication
import org.readium.r2.streamer.container.Container
import org.readium.r2.streamer.parser.PubBox
import org.readium.r2.streamer.server.Server

class EpubHostManager {

    companion object {
        /**
         * This is a mutable shared instance that the rest of the app reaches through the companion
         * object.
         */
        var instance = EpubHostManager()
    }

    var server: Server? = null
    var localPort = 0

    fun initialize(context: Context) {
        try {

            // Binding to port 0 makes the system choose a free port, and closing the socket
            // releases that number for Server to use.
            var connection = ServerSocket(0)
            connection.close()

            localPort = connection.localPort
            server = Server(connection.localPort)
            startServer(context)

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun startServer(context: Context) {
        server?.let { server ->

            if (!server.isAlive) {

                try {
                    server.start()

                } catch (e: IOException) {

                    Log.d("startServerError", e.localizedMessage ?: e.toString())
                    e.printStackTrace()

                }

                // Assets are loaded only when start succeeded, because a failed start is only
                // logged.
                if (server.isAlive) {
                    server.loadReadiumCSSResources(context.assets)
                    server.loadR2ScriptResources(context.assets)
                    server.loadR2FontResources(context.assets, context)
                }
            }
        }
    }

    fun stopServer() {
        server?.let{
            if(it.isAlive) it.stop()
        }
    }

    fun prepareToServe(context: Context?, pub: PubBox?, fileName:String) {
        pub?.let {
            context?.let{
                val publication = pub.publication
                val container = pub.container
                val identifier = publication.metadata.identifier
                if (publication.type == Publication.TYPE.EPUB) {
                    // The port is saved as a string under "<identifier>-publicationPort", so a
                    // reader can rebuild the URL later.
                    PreferenceUtil.instance.save("$identifier-publicationPort", "$localPort")
                    // The publication is mounted at "/<fileName>", and only publications whose
                    // type is EPUB are added.
                    server?.addEpub(publication,
                        container, "/${fileName}",
                        DirectoryHelper.getUserPropertiesPath(context))
                }
            }

        }

    }

}
