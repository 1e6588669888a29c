/*
 * Photos go into one current folder under filesDir; other methods list, copy and delete files by
 * path, and toUri turns a file into a content uri for other apps.
 */
package com.soltador.authenticate.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Files of the app's private storage. The photos of the report in progress live in
 * [getCurrentFileDirectory]; sent reports keep theirs in folders made with [renameFile].
 */
class FileRepositoryImpl(private val context: Context) : FileHelper {

    override fun getCacheDir(): File = context.cacheDir

    /**
     * mkdirs runs on every call, so the folder exists before a path in it is used.
     */
    override fun getCurrentFileDirectory(): File = File(context.filesDir, "current").apply { mkdirs() }

    /**
     * Copies the content behind the uri (a picked image) into the current folder.
     */
    override fun toFile(uri: Uri): File {
        // The nanoTime stamp keeps names of successive picks apart.
        val file = getFileByName("skf_${System.nanoTime()}.jpg")
        // A null stream fails here with NullPointerException; use closes both streams even when
        // copying throws.
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    /**
     * The authority must match the app's declared FileProvider, and the file must sit under a path
     * it exposes.
     */
    override fun toUri(file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    override fun getFileByName(name: String): File = File(getCurrentFileDirectory(), name)

    /**
     * The files directly inside the folder at this path, by name; empty when there is no folder.
     */
    override fun listFiles(pattern: String): List<File> =
        File(pattern).listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: listOf()

    override fun deleteFiles(bearings: List<String>) {
        bearings.forEach { File(it).delete() }
    }

    /**
     * Copies every input file into the output folder under its own name.
     */
    override fun zipFiles(inputFiles: List<String>, output: File) {
        output.mkdirs()
        // Overwrite is on, so a name already in the folder is replaced; two inputs with one name
        // leave the last.
        inputFiles.map { File(it) }.forEach { it.copyTo(File(output, it.name), true) }
    }

    /**
     * The folder newName inside file, made if missing.
     */
    override fun renameFile(file: File, newName: String): File = File(file, newName).apply { mkdirs() }

    /**
     * Copies file1 into the folder file2 as name.
     */
    override fun mergeFiles(file1: File, file2: File, name: String): File = file1.copyTo(File(file2, name), true)
}
