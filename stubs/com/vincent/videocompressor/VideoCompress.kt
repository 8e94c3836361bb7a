// Plain stand-in for a video engine: transcoding needs MediaCodec, which no served package brings
// and Robolectric does not run. It writes the destination from the source in steps and reports
// start, progress, failure and success on the main thread; its crop writes the video whole too.
package com.vincent.videocompressor

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException

class VideoCompress {
    interface CompressListener {
        fun onStart()
        fun onProgress(percent: Float)
        fun onFail()
        fun onSuccess()
    }

    companion object {
        fun compressVideoLow(source: String, destination: String, listener: CompressListener) = write(source, destination, listener)

        fun compressVideoHigh(source: String, destination: String, listener: CompressListener) = write(source, destination, listener)

        fun crop(source: String, destination: String, rect: Rect, listener: CompressListener) = write(source, destination, listener)

        private fun write(source: String, destination: String, listener: CompressListener) {
            val main = Handler(Looper.getMainLooper())
            main.post { listener.onStart() }
            Thread {
                try {
                    val total = File(source).length().coerceAtLeast(1)
                    var done = 0L
                    var n = 0
                    File(source).inputStream().use { input ->
                        File(destination).outputStream().use { output ->
                            val buffer = ByteArray(1 shl 16)
                            while (input.read(buffer).also { n = it } > 0) {
                                output.write(buffer, 0, n)
                                done += n
                                val percent = done * 100f / total
                                main.post { listener.onProgress(percent) }
                            }
                        }
                    }
                    main.post { listener.onSuccess() }
                } catch (e: IOException) {
                    main.post { listener.onFail() }
                }
            }.start()
        }
    }
}
