package com.soltador.authenticate.ui.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [ContainerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ContainerFragment(
    containerLayoutId: Int = 0,
    navHostId: Int = 0
) : Fragment() {
    init {
        // Kept in the arguments, so that a fragment the system recreates (with no arguments to its
        // constructor) gets them back
        if (containerLayoutId != 0) arguments = Bundle().apply {
            putInt("containerLayoutId", containerLayoutId)
            putInt("navHostId", navHostId)
        }
    }

    private val containerLayoutId get() = requireArguments().getInt("containerLayoutId")
    private val navHostId get() = requireArguments().getInt("navHostId")

    /**
     * Set in onViewCreated; calling getNavController, navigateUp or popAllBackStack before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    fun getNavController(): NavController {
        return navController
    }

    // Pops entries back to the graph's start page, which stays
    fun popAllBackStack() {
        getNavController().popBackStack(getNavController().graph.startDestination, false)
    }

    /**
     * Returns false when nothing could be popped, so the caller can handle back itself.
     */
    fun navigateUp(): Boolean {
        return getNavController().popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // navHostId must name a NavHostFragment inside containerLayoutId, or this cast throws.
        val navHostFragment = childFragmentManager.findFragmentById(navHostId) as NavHostFragment
        navController = navHostFragment.navController
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(containerLayoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param containerLayoutId Layout inflated for this fragment.
         * @param navHostId Id of the NavHostFragment inside that layout.
         * @return A new instance of fragment ContainerFragment.
         */
        @JvmStatic
        fun newInstance(containerLayoutId: Int, navHostId: Int) =
            ContainerFragment(containerLayoutId, navHostId)
    }
}
