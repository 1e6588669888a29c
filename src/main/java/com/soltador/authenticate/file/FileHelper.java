package com.soltador.authenticate.file;

import android.net.Uri;

import java.io.File;
import java.util.List;

public interface FileHelper {

    File getCacheDir();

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
     * Returns a File for the new name, because a java.io.File keeps its old path after the file is
     * renamed.
     */
    File renameFile(File file, String newName);

    File mergeFiles(File file1, File file2, String name);
}
