/*
 * Builds the archive list screen: onCreateView inflates the data-bound layout, gets an
 * ArchiveListViewModel scoped to this fragment through a factory built with the InfoDao, and wires
 * a RecyclerView adapter to it. The view model's infoList LiveData is observed, and each non-null
 * list is handed to the adapter, which diffs it into rows. Tapping a row navigates to the archive
 * item screen, passing that item's timestamp as the argument. Every onResume asks the view model
 * to reload.
 */
package com.soltador.authenticate.ui.verifyproduct.archive.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.soltador.authenticate.R
import com.soltador.authenticate.data.database.InfoDatabase
import com.soltador.authenticate.databinding.ArchiveListBinding
import com.soltador.authenticate.datetime.Info
import com.soltador.authenticate.ui.MainActivity
import com.soltador.skfappkit.AppKit

class ArchiveListFragment : Fragment() {

    private lateinit var viewModel: ArchiveListViewModel
    private lateinit var binding: ArchiveListBinding

    private fun observeInfos(adapter: InfoListAdapter) {
        // Uses the view's lifecycle, so the observer is dropped when the view is destroyed and a
        // recreated view does not add a second observer to the longer-lived view model.
        viewModel.infoList.observe(viewLifecycleOwner, ListObserver(adapter))
    }

    private fun setupRecyclerView() {
        val adapter =
            InfoListAdapter(
                InfoClickListener { photoInfo ->
                    findNavController().navigate(
                        ArchiveListFragmentDirections.actionToArchiveItem(photoInfo.timestamp)
                    )
                }
            )
        binding.photoInfoList.adapter = adapter
        observeInfos(adapter)
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).setupToolbar(getString(R.string.archive_str), false, true)
        (activity as MainActivity).clearBackStack()
        // Reloading on each resume refreshes the list when the user returns from another screen;
        // on first display it repeats the load the view model already started when it was created.
        viewModel.reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate view and obtain an instance of the binding class
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.archive_list_fragment,
            container,
            false
        )

        // Get an instance of the view model
        val application = requireNotNull(this.activity).application
        val dataSource = InfoDatabase.getDatabase(application).infoDao()
        val viewModelFactory = ArchiveListViewModelFactory(dataSource)
        // Scoped to this fragment, so the same instance survives view recreation and the factory
        // runs only when no instance exists yet.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ArchiveListViewModel::class.java)

        // Give the binding access to the view model
        binding.setViewModel(viewModel)

        // Allows Data Binding to Observe LiveData with the lifecycle of this Fragment
        binding.lifecycleOwner = this

        setupRecyclerView()
        AppKit.trackScreen(ArchiveListFragment::class.java.simpleName)
        return binding.root
    }

    private class ListObserver internal constructor(
        private val adapter: InfoListAdapter
    ) : Observer<List<Info>> {
        override fun onChanged(infos: List<Info>?) {
            infos?.let { adapter.submitList(infos) }
        }
    }
}
