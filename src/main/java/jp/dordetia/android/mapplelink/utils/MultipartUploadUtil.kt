/*
 * Builds an OkHttp request body for a file that reports upload progress while it is being written.
 * CountingRequestBody wraps the real body and sends its bytes through a CountingSink. That sink
 * keeps a running byte count and passes it, with the total length, to a callback.
 * createUploadRequestBody turns each pair into a fraction and pushes it to a subject.
 */
package jp.dordetia.android.mapplelink.utils

import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.IOException
import kotlin.Unit

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

class MultipartUploadUtil {

    companion object {
        // Wraps the file in a request body that emits the upload progress (0.0 - 1.0)
        // to progressEmitter and completes it once all bytes have been written
        fun createUploadRequestBody(file: File, mimeType: String, progressEmitter: PublishSubject<Double>): RequestBody {
            // Example: 250 of 1000 bytes gives 0.25. The subject completes once the fraction
            // reaches 1.0, so subscribers get the final value and then completion.
            return CountingRequestBody(
                    RequestBody.create(MediaType.parse(mimeType), file),
                    { bytesWritten: Long, contentLength: Long ->
                        val progress: Double = 1.0 * bytesWritten / contentLength
                        progressEmitter.onNext(progress) // emit progress update
                        if (progress >= 1 /* all bytes have been written */) {
                            progressEmitter.onComplete()
                        }
                    })

        }

    }

    sealed class CountingRequestResult<ResultT> {

        data class Progress<ResultT>(val progressFraction: Double) : CountingRequestResult<ResultT>()
        data class Completed<ResultT>(val result: ResultT) : CountingRequestResult<ResultT>()
    }

    class CountingRequestBody(private val requestBody: RequestBody, private val onProgressUpdate: (current: Long, total: Long) -> Unit) : RequestBody() {

        override fun contentType(): MediaType? {
            return requestBody.contentType()
        }

        /**
         * Each writeTo builds a fresh CountingSink, so the count starts again at zero if the body
         * is written again. The flush pushes the buffered tail through the counter, which fires
         * the last callback.
         */
        override fun writeTo(sink: BufferedSink) {
            val countingSink = CountingSink(sink, this, onProgressUpdate)
            val bufferedSink = Okio.buffer(countingSink)
            requestBody.writeTo(bufferedSink)
            bufferedSink.flush()
        }

        override fun contentLength(): Long {
            return requestBody.contentLength()
        }
    }

    class CountingSink(delegate: Sink, private val requestBody: RequestBody, private val onProgressUpdate: (bytesWritten: Long, contentLength: Long) -> Unit) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // The count grows only after the delegate write returns, so a write that throws leaves
            // the count unchanged.
            bytesWritten += byteCount
            onProgressUpdate(bytesWritten, requestBody.contentLength())
        }
    }
}
