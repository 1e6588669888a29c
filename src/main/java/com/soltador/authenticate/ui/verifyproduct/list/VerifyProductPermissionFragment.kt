/*
 * Checks for camera permission before the photo list screen and forwards to that screen once it is
 * granted. onCreate navigates at once if the permission is held, otherwise it requests it with
 * code 10. onRequestPermissionsResult then navigates on grant or goes back up on denial. The
 * newPhoto argument is passed through unchanged.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import timber.log.Timber

class VerifyProductPermissionFragment: Fragment() {
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * True only if every entry in requiredPermissions is granted.
     */
    private fun hasCameraPermission(baseContext: Context): Boolean{
        return requiredPermissions.all{
            ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun navigateOnGranted(){
        // arguments!! throws NullPointerException if the fragment was opened without arguments;
        // the list fragment gets an empty string plus newPhoto.
        arguments!!.run {
            val args = VerifyProductPermissionFragmentArgs.fromBundle(this)
            findNavController().navigate(VerifyProductPermissionFragmentDirections.actionToVerifyProductListFragment("", args.newPhoto))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Timber.d("Request")
        if(requestCode == 10){
            // Only the first grant result is read; an empty array gives null and is treated as a
            // denial.
            when(grantResults.firstOrNull()){
                PackageManager.PERMISSION_GRANTED -> {
                    navigateOnGranted()
                }
                else -> {
                    findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * The check runs in onCreate, so navigation can happen before this fragment has any view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireContext().apply {
            if (!hasCameraPermission(this))
                requestPermissions(requiredPermissions, 10)
            else {
                navigateOnGranted()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
