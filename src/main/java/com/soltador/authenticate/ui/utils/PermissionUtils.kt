/*
 * Checks and exposes the permission set needed for the camera, which here holds only the CAMERA
 * permission.
 */
package com.soltador.authenticate.ui.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

fun hasCameraPermission(baseContext: Context): Boolean {
    // True only when every entry is granted, so adding permissions to the array tightens this
    // check.
    return CAMERA_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }
}

fun getCameraPermissions(): Array<String> {
    return CAMERA_PERMISSIONS
}
