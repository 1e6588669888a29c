/*
 * Declares image work on files: compressing into an output file at a given width and height,
 * checking dimensions and deleting.
 */
package com.soltador.authenticate.file;

import java.io.File;

public interface ImageProcessor {
    File compressImage(File input, File output, int width, int height);

    boolean checkDimensions(File file, int width, int height);

    void deleteFile(File file);
}
