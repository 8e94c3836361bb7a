/*
 * Formats a file's length in binary units with two decimals: 1572864 bytes gives 1.50MB, and 512
 * bytes gives 512B.
 */
package com.zalratec.changesize.util

import java.io.File

object FileUtils {
    fun getFileSize(file: File): String {
        val bytes = file.length()
        return when {
            bytes >= 1 shl 20 -> "%.2fMB".format(bytes / 1048576.0)
            bytes >= 1 shl 10 -> "%.2fKB".format(bytes / 1024.0)
            else -> "${bytes}B"
        }
    }
}
