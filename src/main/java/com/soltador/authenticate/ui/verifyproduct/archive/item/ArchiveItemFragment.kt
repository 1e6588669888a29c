/*
 * Shows one archived item. The fragment reads the item id from its arguments and builds the view
 * model through a factory backed by the database DAO. It binds that view model to the layout and
 * fills a horizontal photo strip once the item's LiveData delivers a value. A delete menu action
 * asks for confirmation, then has the view model remove the item's files and record before
 * navigating up.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.item

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.soltador.authenticate.R
import com.soltador.authenticate.data.database.InfoDatabase
import com.soltador.authenticate.databinding.ArchiveItemBinding
import com.soltador.authenticate.datetime.Info
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.utils.PhotoAdapter
import com.soltador.skfappkit.AppKit

class ArchiveItemFragment : androidx.fragment.app.Fragment() {

    /**
     * Both are assigned in onCreateView; setupPhotoGrid, the delete action and onDestroyView read
     * them only after that.
     */
    private lateinit var binding: ArchiveItemBinding
    private lateinit var viewModel: ArchiveItemViewModel

    /**
     * Waits for a non-null item before building the adapter, then adds
     * ArchiveItemFragmentPhotoObserver to the same LiveData. LiveData hands a newly added observer
     * its latest value, so photos load from the item that just arrived and reload on later
     * changes.
     */
    private fun setupPhotoGrid() {
        viewModel.infoLiveData.observe(
            viewLifecycleOwner,
            object : androidx.lifecycle.Observer<Info> {
                override fun onChanged(info: Info?) {
                    info?.also {
                        val photoAdapter = PhotoAdapter()
                        // Horizontal and not reversed, so photos scroll in list order from left to
                        // right.
                        val layoutManager =
                            LinearLayoutManager(
                                context,
                                androidx.recyclerview.widget.RecyclerView.HORIZONTAL,
                                false
                            )
                        binding.photoGrid.layoutManager = layoutManager
                        binding.photoGrid.adapter = photoAdapter

                        viewModel.infoLiveData.observe(
                            viewLifecycleOwner,
                            ArchiveItemFragmentPhotoObserver(photoAdapter)
                        )
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {

        binding =
            DataBindingUtil.inflate(inflater, R.layout.archive_item_fragment, container, false)

        // Without any arguments the id falls back to -1, which the view model treats as nothing to
        // load; a bundle that lacks infoId throws inside fromBundle instead.
        val infoId = arguments?.let {
            val intent = ArchiveItemFragmentArgs.fromBundle(it)
            intent.infoId
        } ?: -1L

        // requireNotNull throws if the fragment is not attached to an activity at this point.
        val dao = InfoDatabase.getDatabase(requireNotNull(this.activity).application).infoDao()
        val viewModelFactory =
            ArchiveItemViewModelFactory(dao, infoId)

        // Scoping the provider to this fragment keeps the same view model, and its loaded item,
        // across configuration changes; the factory runs only when none exists yet.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ArchiveItemViewModel::class.java)

        binding.setItem(viewModel)


        // Data-bound expressions need a lifecycle owner to observe the view model's LiveData;
        // without it the layout would not refresh when the item loads.
        binding.lifecycleOwner = this

        setupPhotoGrid()

        // Add this to have an option menu
        setHasOptionsMenu(true)

        AppKit.trackScreen(ArchiveItemFragment::class.java.simpleName)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setupToolbar(getString(R.string.archive_str), false, true)
        (activity as MainActivity).startTimeCheck()
    }

    /** Options menu **********************************************************************/
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: android.view.MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_archive_item, menu)
    }

    /**
     * Returns true to mark the delete action as handled; any other item falls through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem) = when(item.itemId) {
        R.id.action_delete -> {
            val dialog = AlertDialog.Builder(requireContext())
            dialog.setTitle(R.string.archive_delete_title)
            dialog.setMessage(R.string.archive_delete_message)

            // Deletion happens only on the positive button. The view model deletes the files at
            // once but starts the record removal asynchronously, so navigateUp does not wait for
            // it.
            dialog.setPositiveButton(
                R.string.yes,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        // delete
                        viewModel.delete()
                        // Pop back stack on delete yes
                        this@ArchiveItemFragment.findNavController().navigateUp()
                    }
                }
            )
            // A null listener only dismisses the dialog.
            dialog.setNegativeButton(R.string.no, null)
            dialog.show()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /** Lifecycle stuff *******************************************************************/
    override fun onDestroyView() {
        super.onDestroyView()
        // Remove observers of this item registered with this fragment
        viewModel.infoLiveData.removeObservers(this)
    }

}
