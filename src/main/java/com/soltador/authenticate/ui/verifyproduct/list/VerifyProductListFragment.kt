/*
 * Shows a list of photos, adds new ones from the camera or a gallery picker, deletes marked ones
 * and passes the photo URIs on to a send screen. onCreateView builds the view model from a file
 * repository and a photo submitter. It may launch a photo source at once, then wires the adapter,
 * sets the toolbar and starts observing photos. Picker and camera results come back through
 * onActivityResult, with request code 1 for the gallery and 2 for the camera, and go to the view
 * model, whose photos LiveData then refreshes the adapter. The toolbar switches between a send
 * mode and a delete mode, and menuActionId records which menu item onCreateOptionsMenu leaves
 * visible, so each switch sets it before invalidating the menu.
 */
package com.soltador.authenticate.ui.verifyproduct.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.size
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.soltador.authenticate.R
import com.soltador.authenticate.submit.PhotoSubmitter
import com.soltador.authenticate.file.FileRepositoryImpl
import com.soltador.authenticate.databinding.ProductPhotoListBinding
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.utils.PhotoListAdapter
import com.soltador.authenticate.ui.utils.PhotoListAdapter.AddPhotoListener
import com.soltador.authenticate.ui.utils.PhotoListAdapter.DeleteListener
import com.soltador.authenticate.ui.utils.PhotoListAdapter.DeleteModeListener
import com.soltador.skfappkit.AppKit
import timber.log.Timber

class VerifyProductListFragment : Fragment() {
    private lateinit var viewModel: VerifyProductListViewModel
    private lateinit var binding: ProductPhotoListBinding

    /**
     * Id of the menu item left visible: send normally, delete while the list is in delete mode.
     */
    private var menuActionId = R.id.action_send

    // Returns the list's adapter cast to the expected type
    @Suppress("UNCHECKED_CAST")
    private fun <T> RecyclerView.findAdapter(): T = adapter as T

    /**
     * Acts only when arguments exist and photos holds a non-null empty list; a null value compares
     * unequal to true, so nothing is launched.
     */
    private fun checkEmptyState() {
        arguments?.let {
            val args = VerifyProductListFragmentArgs.fromBundle(it)
            // 1 opens the camera, 3 opens nothing, anything else the gallery
            if(viewModel.photos.value?.run{isEmpty()} == true && args.newPhoto != 3){
                launchPhotoSource(args.newPhoto == 1)
            }
        }
    }

    /**
     * Only request code 1 with RESULT_OK is handled. A multi-select result carries clipData, and
     * all its item URIs go to addImages in one call. Without clipData the single URI in data goes
     * to addImage, and a result with neither adds nothing.
     */
    private fun handlePickedImages(requestCode: Int, resultCode: Int, data: Intent?){
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            data?.let {
                it.clipData?.run {
                    val uris = mutableListOf<Uri>()
                    for (i in 0 until itemCount) {
                        val item: ClipData.Item = getItemAt(i)
                        val uri: Uri = item.uri
                        uris.add(uri)
                    }
                    viewModel.addImages(uris)
                } ?: run {
                    it.data?.let { uri ->
                        Timber.d("Data is not null: ${uri.path}")
                        viewModel.addImage(uri)
                    }
                }
            }
        }
    }

    /**
     * For request code 2 the camera was given the URI from launchCamera: RESULT_OK commits that
     * pending photo, and any other result, such as a cancel, clears the pending file.
     */
    private fun handleCameraResult(requestCode: Int, resultCode: Int, data: Intent?){
        if(requestCode == 2) {
            if(resultCode == Activity.RESULT_OK)
                viewModel.commitPendingPhoto()
            else
                viewModel.clearPendingFile()
        }
    }

    /**
     * Tied to viewLifecycleOwner so updates stop with the view; each new list value replaces the
     * adapter's contents through submitList.
     */
    private fun observePhotos(){
        viewModel.photos.observe(viewLifecycleOwner){
            binding.photoList.findAdapter<PhotoListAdapter>().submitList(it)
        }
    }

    /**
     * Launches only if some app can handle image capture; otherwise nothing starts and
     * createImageUri is never called. The URI is created before launch so the camera writes into
     * it and handleCameraResult can later commit or clear it.
     */
    private fun launchCamera(){
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if(intent.resolveActivity(requireContext().packageManager) != null){
            val imageUri = viewModel.createImageUri()
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            startActivityForResult(intent, 2)
        }
    }

    private fun launchPhotoSource(newPhoto: Boolean){
        if(newPhoto)
            launchCamera()
        else
            launchGalleryPicker()
    }

    /**
     * EXTRA_ALLOW_MULTIPLE lets several images be picked, which then arrive as clipData; request
     * code 1 routes the result to handlePickedImages.
     */
    private fun launchGalleryPicker(){
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        startActivityForResult(
            Intent.createChooser(intent, getString(R.string.verifyProduct_list_selectPhotosFrom)),
            1
        )
    }

    /**
     * Send mode: the current navigate-up handler is removed before this confirming one is added.
     */
    private fun setupCancelToolbar(){
        (activity as MainActivity).run {
            setupToolbar(this@VerifyProductListFragment.getString(R.string.verifyProduct_list_toolbar), false, true)
            removeCurrentNavigateUpEvent()
            addNavigateUpEvent(MainActivity.NavigateUpEvent {
                val dialogBuilder = AlertDialog.Builder(requireContext())
                dialogBuilder.setTitle(R.string.verifyProduct_cancel_title)
                dialogBuilder.setMessage(R.string.verifyProduct_cancel_message)
                // Yes still calls uploadPhotos, then drops this handler and goes to the start
                // page.
                dialogBuilder.setPositiveButton(R.string.yes) {_,_ ->
                    viewModel.uploadPhotos()
                    (activity as MainActivity).removeCurrentNavigateUpEvent()
                    findNavController().navigate(VerifyProductListFragmentDirections.actionToStartPageFragment())
                }
                // No only closes the dialog and stays on the list.
                dialogBuilder.setNegativeButton(R.string.no, null)
                dialogBuilder.show()
                true
            })
        }
        // setHasOptionsMenu makes onCreateOptionsMenu run; menuActionId is set before invalidating
        // so the rebuilt menu shows only the send item.
        setHasOptionsMenu(true)
        menuActionId = R.id.action_send
        (activity as MainActivity).invalidateOptionsMenu()
    }

    private fun setupDeleteToolbar() {
        (activity as MainActivity).run {
            setupToolbar("Select photos to delete", false, true)
            removeCurrentNavigateUpEvent()
            // In delete mode, navigating up leaves delete mode and restores send mode instead of
            // leaving the screen.
            addNavigateUpEvent(MainActivity.NavigateUpEvent {
                binding.photoList.findAdapter<PhotoListAdapter>().resetDeleteMode()
                setupCancelToolbar()
                true
            })
        }
        // The rebuilt menu then shows only the delete item.
        menuActionId = R.id.action_delete
        (activity as MainActivity).invalidateOptionsMenu()
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPhotoList(){
        // The add tile asks for a source: the neutral button opens the camera, the positive one
        // the gallery.
        val adapter = PhotoListAdapter(AddPhotoListener {
            val dialogBuilder = AlertDialog.Builder(requireContext())
            dialogBuilder.setNeutralButton(R.string.verifyProduct_newPhoto) { _, _ ->
                launchPhotoSource(true)
            }
            dialogBuilder.setPositiveButton(R.string.verifyProduct_existingPhoto) { _, _ ->
                launchPhotoSource(false)
            }
            dialogBuilder.show()
        }, DeleteModeListener { _, deleteMode ->
            if(deleteMode) setupDeleteToolbar() else setupCancelToolbar()
        }, DeleteListener {
                // The mark is toggled in the view model, then notifyDataSetChanged redraws every
                // row so the marked state shows.
                _, photo ->
            viewModel.toggleMarked(photo)
            binding.photoList.findAdapter<PhotoListAdapter>().notifyDataSetChanged()
        })

        binding.photoList.adapter = adapter

        // Any touch on the list resets to send mode, clears all marks and ends delete mode.
        // Returning false leaves the touch unconsumed, so the list still scrolls and its rows
        // still get the event.
        binding.photoList.setOnTouchListener { _, _ ->
            setupCancelToolbar()
            viewModel.unmarkAll()
            adapter.resetDeleteMode()
            false
        }
    }

    /**
     * Delete ends delete mode, removes the marked photos and returns to send mode. Send maps
     * photos to URIs and navigates only if at least one exists; a null or empty list does nothing
     * yet still returns true. Other ids return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.action_delete -> {
                binding.photoList.findAdapter<PhotoListAdapter>().resetDeleteMode()
                viewModel.deleteMarkedPhotos()
                setupCancelToolbar()
            }
            R.id.action_send -> {
                viewModel.photos.value
                    ?.map { photo -> photo.photoUri }
                    ?.apply {
                        if(this.isNotEmpty()) {
                            findNavController().navigate(VerifyProductListFragmentDirections.actionToVerifyProductSendFragment(this.toTypedArray()))
                            (activity as MainActivity).removeCurrentNavigateUpEvent()
                        }
                    }
            }
            else -> return false
        }
        return true
    }

    /**
     * Each handler filters by its own request code, so every result reaches at most one of them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handlePickedImages(requestCode, resultCode, data)
        handleCameraResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing before inflating keeps repeated invalidations from duplicating items; then
        // every item except menuActionId is hidden, e.g. after setupDeleteToolbar only
        // action_delete shows.
        menu.apply {
            clear()
            inflater.inflate(R.menu.menu_produtlist, this)
            for(i in 0 until size){
                val menuItem = this.getItem(i)
                menuItem.isVisible = menuItem.itemId == menuActionId
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.verifyproduct_list_fragment, container, false)

        // requireNotNull throws IllegalArgumentException if the fragment has no activity.
        val application = requireNotNull(this.activity).application

        val photoSubmitter = PhotoSubmitter.create(application, requireContext())

        val fileRepository = FileRepositoryImpl(requireContext())

        val viewModelFactory = VerifyProductListViewModelFactory(requireContext(), fileRepository, photoSubmitter)

        // The provider is scoped to this fragment, so an existing view model is returned across
        // configuration changes and the factory is used only when none exists.
        viewModel = ViewModelProvider(this, viewModelFactory).get(VerifyProductListViewModel::class.java)

        // Runs before observePhotos and reads whatever photos value the view model already holds.
        checkEmptyState()
        setupPhotoList()
        setupCancelToolbar()
        observePhotos()

        val screenName = VerifyProductListFragment::class.java.simpleName
        AppKit.trackScreen(screenName)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
