/*
 * Decides whether the scan flow can go ahead based on camera permission. On creation it checks the
 * permission and either requests it or goes straight to scan validation. The permission callback
 * then either continues to scan validation or navigates back.
 */
package com.soltador.authenticate.ui.scancode

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.soltador.authenticate.R
import com.soltador.authenticate.ui.utils.getCameraPermissions
import com.soltador.authenticate.ui.utils.hasCameraPermission

class CameraPermissionFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val hasCameraPermission = hasCameraPermission(requireContext())

        if (!hasCameraPermission) {
            // 10 is the request code matched in onRequestPermissionsResult
            requestPermissions(getCameraPermissions(), 10)
        } else {
            navigateToScanValidation()
        }

        // super.onCreate runs only after the permission request or the navigation has been
        // started.
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 10) {
            // Only the first grant result is checked; an empty array gives null, so it falls
            // through to navigating back.
            when (grantResults.firstOrNull()) {
                PackageManager.PERMISSION_GRANTED -> navigateToScanValidation()
                else -> {
                    navigateBack()
                }
            }
        }
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun navigateToScanValidation() {
        findNavController().navigate(R.id.action_cameraPermissionFragment2_to_scanValidationFragment)
    }

    private var viewCache: HashMap<*, *>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Does nothing while viewCache is null.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
