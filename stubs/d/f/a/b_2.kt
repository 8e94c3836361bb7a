// Image compressor builder under the names the app calls; the work is handed on to
// id.zelory:compressor.
package d.f.a

import android.content.Context
import android.graphics.Bitmap
import id.zelory.compressor.Compressor
import java.io.File

class b_2 private constructor(private val compressor: Compressor, private val fileName: String) {

    /** Compresses the file; null when it fails. */
    fun g(file: File): File? = try {
        compressor.compressToFile(file, fileName)
    } catch (e: Exception) {
        null
    }

    class b_3(context: Context) {
        private val compressor = Compressor(context)
        private var fileName: String? = null
        private var format = Bitmap.CompressFormat.JPEG

        fun f(maxWidth: Int) = apply { compressor.setMaxWidth(maxWidth) }
        fun e(maxHeight: Int) = apply { compressor.setMaxHeight(maxHeight) }
        fun g(quality: Int) = apply { compressor.setQuality(quality) }
        fun d(name: String) = apply { fileName = name }
        fun b(format: Bitmap.CompressFormat) = apply { this.format = format; compressor.setCompressFormat(format) }
        fun c(directory: String) = apply { compressor.setDestinationDirectoryPath(directory) }

        fun a() = b_2(compressor, "${fileName ?: System.currentTimeMillis()}.${if (format == Bitmap.CompressFormat.JPEG) "jpg" else format.name.lowercase()}")
    }
}
