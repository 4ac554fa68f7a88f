package com.obdano.leaguefamily.setting.util

import java.io.File

object FileUtil {

    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")

    /**
     * True for a file whose extension names a picture format the server takes.
     */
    @JvmStatic
    fun validateImageFileFormat(path: String): Boolean {
        return File(path).extension.lowercase() in IMAGE_EXTENSIONS
    }

    /** The bytes of all files under file (a file or a directory). */
    @JvmStatic
    fun sizeOf(file: File): Long {
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    /** E.g. 0 → "0B", 1536 → "1.5KB", 3_145_728 → "3.0MB". */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> String.format("%.1fKB", bytes / 1024.0)
            else -> String.format("%.1fMB", bytes / 1024.0 / 1024.0)
        }
    }
}
