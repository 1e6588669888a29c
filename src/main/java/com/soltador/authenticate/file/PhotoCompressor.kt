/*
 * Reads only an image's size first, then decodes, scales and re-encodes it when asked;
 * checkDimensions decides whether compressImage is needed at all.
 */
package com.soltador.authenticate.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Shrinks photos that are larger than the size the report sends, as JPEG.
 */
class PhotoCompressor(private val fileHelper: FileHelper) : ImageProcessor {

    private fun bounds(file: File): BitmapFactory.Options =
        BitmapFactory.Options().apply {
            // Fills outWidth and outHeight without decoding pixels; decodeFile returns null in
            // this mode.
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.path, this)
        }

    /**
     * Scales input down to fit width x height, keeping its aspect ratio. An output folder gets the
     * result under the input's name.
     */
    override fun compressImage(input: File, output: File, width: Int, height: Int): File {
        val size = bounds(input)
        // Example: 4000x3000 into 1600x1200 gives min(0.4, 0.4, 1) = 0.4, so 1600x1200; the 1f cap
        // means small images are never enlarged.
        val scale = minOf(width.toFloat() / size.outWidth, height.toFloat() / size.outHeight, 1f)
        val bitmap = BitmapFactory.decodeFile(input.path)
        val scaled = Bitmap.createScaledBitmap(
            bitmap, (size.outWidth * scale).toInt().coerceAtLeast(1), (size.outHeight * scale).toInt().coerceAtLeast(1), true
        )
        val target = if (output.isDirectory) File(output, input.name) else output
        // JPEG at quality 85; an existing target file is overwritten.
        target.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return target
    }

    /**
     * True when the image is larger than width x height and so needs compressing.
     */
    override fun checkDimensions(file: File, width: Int, height: Int): Boolean {
        val size = bounds(file)
        // Either side over its limit is enough: 1000x2000 against 1600x1200 is true.
        return size.outWidth > width || size.outHeight > height
    }

    override fun deleteFile(file: File) {
        fileHelper.deleteFiles(listOf(file.path))
    }
}
