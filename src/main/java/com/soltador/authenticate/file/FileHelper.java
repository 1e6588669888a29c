package com.soltador.authenticate.file;

import android.net.Uri;

import java.io.File;
import java.util.List;

public interface FileHelper {

    File getCacheDir();

    /**
     * The folder that holds the photos of the report in progress.
     */
    File getCurrentFileDirectory();

    File toFile(Uri uri);

    Uri toUri(File file);

    File getFileByName(String name);

    List<File> listFiles(String pattern);

    /**
     * Takes names rather than File objects, unlike the other operations here.
     */
    void deleteFiles(List<String> bearings);

    void zipFiles(List<String> inputFiles, File output);

    /**
     * Returns the folder newName inside file.
     */
    File renameFile(File file, String newName);

    File mergeFiles(File file1, File file2, String name);
}
