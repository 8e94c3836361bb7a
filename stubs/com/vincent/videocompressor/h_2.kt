// Plain stand-in for a video engine: transcoding needs MediaCodec, which no served package brings
// and Robolectric does not run. It writes the destination from the source in steps and reports
// start, progress, failure and success on the main thread.
package com.vincent.videocompressor

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException

class h_2 {
    interface a {
        fun onStart()
        fun a(percent: Float)
        fun b()
        fun c()
    }

    companion object {
        fun b(source: String, destination: String, listener: a) = write(source, destination, listener)

        fun a(source: String, destination: String, listener: a) = write(source, destination, listener)

        /** The crop: as plain as the rest, the video is written whole. */
        fun crop(source: String, destination: String, rect: Rect, listener: a) = write(source, destination, listener)

        private fun write(source: String, destination: String, listener: a) {
            val main = Handler(Looper.getMainLooper())
            main.post { listener.onStart() }
            Thread {
                try {
                    File(source).inputStream().use { input ->
                        File(destination).outputStream().use { output ->
                            val total = File(source).length().coerceAtLeast(1)
                            val buffer = ByteArray(64 * 1024)
                            var done = 0L
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                val percent = done * 100f / total
                                main.post { listener.a(percent) }
                            }
                        }
                    }
                    main.post { listener.c() }
                } catch (e: IOException) {
                    main.post { listener.b() }
                }
            }.start()
        }
    }
}
