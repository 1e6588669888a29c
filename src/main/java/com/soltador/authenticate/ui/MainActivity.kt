/*
 * Runs the app's main screen: a ViewPager of four pages built by NavBarAdapter, kept in step with
 * a BottomNavigationView, a separate menu image button and the support action bar. Taps on bottom
 * items or on the menu image only set the pager's current item. The pager's onPageSelected then
 * checks the matching menu item, refreshes the toolbar and shows or hides the bottom bar. Back and
 * up presses both go through handleBackNavigation, which offers the press first to a
 * NavigateUpEvent registered for the current page, then to the page's web view or nested nav
 * controller, and last falls back to the verify-product page.
 */
package com.soltador.authenticate.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soltador.authenticate.R
import com.soltador.authenticate.databinding.MainBinding
import com.soltador.authenticate.ui.finddistributor.FindDistributorFragment
import com.soltador.authenticate.ui.utils.ContainerFragment
import com.soltador.authenticate.ui.utils.NavBarAdapter
import com.soltador.authenticate.ui.utils.WebViewFragment
import com.soltador.authenticate.ui.verifyproduct.VerifyProductFragmentDirections
import com.soltador.skfappkit.AppKit

class MainActivity : AppCompatActivity() {
    private lateinit var binding: MainBinding
    /**
     * Handlers registered by pages. Lookups take only the first entry whose position equals the
     * current pager page, so several entries for one page are used in the order they were added.
     */
    private val backStack = mutableListOf<NavigateUpEvent>()

    /**
     * Wraps a back handler that returns true when it consumed the press. Int.MIN_VALUE marks a
     * position not yet assigned, which addNavigateUpEvent replaces with the current page.
     */
    class NavigateUpEvent(private val clickListener: () -> Boolean) {
        var position: Int = Int.MIN_VALUE

        fun invokeClickListener(): Boolean {
            return clickListener.invoke()
        }
    }

    /**
     * Making every item uncheckable is how the bottom bar shows no selection while the menu page
     * is open. Every path back to a bottom page sets this to true again.
     */
    private fun setMenuCheckable(bottomNavigation: BottomNavigationView, checkable: Boolean) {
        val menu = bottomNavigation.menu
        (0..<menu.size()).forEach {
            menu.getItem(it).isCheckable = checkable
        }
    }

    /**
     * Page order follows this list: verify product 0, scan code 1, find distributor 2, menu 3.
     * Three pages wrap a layout with its own nav host in a ContainerFragment, while find
     * distributor is a plain fragment, so toolbar and back handling treat it differently.
     */
    private fun createNavAdapter(): NavBarAdapter = supportFragmentManager.run {
        NavBarAdapter(
            this@MainActivity,
            this,
            listOf(
                NavBarAdapter.createNavItem(R.id.action_verifyProduct, true, false) {
                    ContainerFragment.newInstance(
                        R.layout.verifyproduct_container_fragment,
                        R.id.container_nav_host
                    )
                },
                NavBarAdapter.createNavItem(R.id.action_scanCode, true, false) {
                    ContainerFragment.newInstance(
                        R.layout.scancode_container_fragment,
                        R.id.scanCodeContainer_nav_host
                    )
                },
                NavBarAdapter.createNavItem(R.id.action_findDistributor, true, false) {
                    FindDistributorFragment.newInstance()
                },
                NavBarAdapter.createNavItem(R.id.imgMenu, false, true) {
                    ContainerFragment.newInstance(
                        R.layout.applicationmenu_container_fragment,
                        R.id.appMenuContainer_nav_host
                    )
                }
            )
        )
    }

    private fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Reads the nav item from viewPager.currentItem rather than the position argument;
     * onPageSelected calls this after the pager has moved, so the two agree.
     */
    private fun onPageChanged(position: Int) {
        val viewPager = binding.viewPager
        val adapter = viewPager.adapter as NavBarAdapter
        val navItem = adapter.getNavItemAt(viewPager.currentItem)

        // Update the bottom navigation view visible state
        if (navItem.showBottomNavigation) {
            showBottomNavigation()
        } else {
            hideBottomNavigation()
        }

        // Reset the nested navigation controller
        if (navItem.resetNavigation) {
            // The safe cast skips pages that are not ContainerFragment, leaving their state as it
            // is.
            val containerFragment = adapter.instantiateItem(viewPager, viewPager.currentItem) as? ContainerFragment
            containerFragment?.popAllBackStack()
        }
    }

    /**
     * Container pages get an up arrow and an action bar driven by their nested NavController;
     * other pages get the logo without an up arrow.
     */
    private fun updateToolbarForPage(position: Int) {
        val viewPager = binding.viewPager
        val adapter = viewPager.adapter as NavBarAdapter
        val fragment = adapter.instantiateItem(viewPager, viewPager.currentItem)
        when (fragment) {
            is ContainerFragment -> {
                setupToolbar("", true, true)
                setupActionBarWithNavController(fragment.getNavController())
            }

            else -> {
                setupToolbar("", true, false)
            }
        }
    }

    /**
     * Returns false when no handler is registered for the current page, so back handling goes on
     * to the page's own navigation.
     */
    private fun invokeCurrentListener(): Boolean {
        val findFirst = backStack.firstOrNull { it.position == binding.viewPager.currentItem }
        return findFirst?.invokeClickListener() ?: false
    }

    private fun setupBottomNavigation(
        bottomNavigation: BottomNavigationView,
        viewPager: ViewPager,
        adapter: NavBarAdapter?
    ) {
        // Returning false stops the bar from selecting the item itself; the check mark is set in
        // onPageSelected once the pager has changed page. An item id with no page leaves the pager
        // where it is.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            setMenuCheckable(binding.bottomNavigation, true)
            val page = adapter!!.findPositionByNavItem(item.itemId)
            page?.let {
                viewPager.currentItem = it
            }
            false
        }
    }

    private fun setupMenuButton(
        imgMenu: ImageView,
        viewPager: ViewPager,
        adapter: NavBarAdapter?
    ) {
        // The menu page has no bottom item, so the bar is made uncheckable to clear the previous
        // selection.
        imgMenu.setOnClickListener {
            val page = adapter!!.findPositionByNavItem(R.id.imgMenu)
            page?.let {
                viewPager.currentItem = page
            }
            setMenuCheckable(binding.bottomNavigation, false)
        }
    }

    private fun setupViewPager(viewPager: ViewPager, bottomNavigation: BottomNavigationView) {
        val adapter = createNavAdapter()
        viewPager.adapter = adapter
        // Keeps two pages on each side alive. Standing on page 0, pages 1 and 2 stay created while
        // page 3 may be destroyed.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // PASS
            }

            override fun onPageScrollStateChanged(state: Int) {
                // PASS
            }

            override fun onPageSelected(position: Int) {
                val navItem = adapter.getNavItemAt(position)
                // findItem returns null when the page's id is not in the bottom menu, and then no
                // item is checked.
                bottomNavigation.menu.findItem(navItem.navItem)?.let {
                    it.isChecked = true
                }
                updateToolbarForPage(position)
                onPageChanged(position)
            }
        })
    }

    /**
     * The toolbar's up arrow follows the same rules as the hardware back button.
     */
    override fun onSupportNavigateUp(): Boolean = handleBackNavigation()

    fun hideBottomNavigation() {
        binding.bottomNavigation.visibility = View.GONE
        binding.imgMenu.visibility = View.GONE
    }

    fun showBottomNavigation() {
        binding.bottomNavigation.visibility = View.VISIBLE
        binding.imgMenu.visibility = View.VISIBLE
    }

    /**
     * Relies on the verify-product page existing and being a ContainerFragment, as
     * createNavAdapter builds it. Its nested stack is popped until popBackStack returns false, so
     * the permission screen opens with nothing beneath it.
     */
    fun popToVerifyProduct() {
        val viewPager: ViewPager = binding.viewPager
        val adapter = viewPager.adapter as NavBarAdapter
        setMenuCheckable(binding.bottomNavigation, true)
        val page = adapter.findPositionByNavItem(R.id.action_verifyProduct)!!

        viewPager.currentItem = page
        val container = adapter.instantiateItem(viewPager, page) as ContainerFragment

        // Clear the back-stack
        while (container.getNavController().popBackStack()) {
            // PASS
        }

        container.getNavController().navigate(VerifyProductFragmentDirections.actionToPermission(1))
    }

    /**
     * True means the press was consumed; false lets onBackPressed run the default handling, which
     * closes the activity. Example: on scan code with nothing to pop, navigateUp fails, the page
     * is 1 not 0, so it switches to verify product and returns true.
     */
    fun handleBackNavigation(): Boolean {
        // Runs before any handler so the soft keyboard does not stay over a page being left.
        hideKeyboard(this)

        if (invokeCurrentListener()) {
            return true
        }

        val viewPager: ViewPager = binding.viewPager
        val adapter = viewPager.adapter as NavBarAdapter

        fun goToVerifyProduct() {
            setMenuCheckable(binding.bottomNavigation, true)
            val page: Int = adapter.findPositionByNavItem(R.id.action_verifyProduct)!!
            viewPager.currentItem = page
        }

        when (val fragment = adapter.instantiateItem(viewPager, viewPager.currentItem)) {
            is WebViewFragment -> {
                if (fragment.goBack()) {
                    return true
                }
            }

            is ContainerFragment -> {
                // On the nested start page, back is not handled here, so onBackPressed falls
                // through to the default.
                when (fragment.getNavController().currentDestination?.label) {
                    "StartPageFragment" -> {
                        return false
                    }
                }

                if (fragment.navigateUp()) {
                    return true
                }

                // Don't go back to verify product if we already are on the verify product page.
                val page: Int = adapter.findPositionByNavItem(R.id.action_verifyProduct)!!
                // Already on verify product with nothing to pop, so the press is handed on rather
                // than switching to the same page.
                if (viewPager.currentItem == page)
                    return false
            }

            else -> {
                // Switches to verify product but still returns false, so the caller's default
                // handling also runs.
                goToVerifyProduct()
                return false
            }

        }
        // Reached by a web view that cannot go back or by a container page other than verify
        // product that cannot navigate up.
        goToVerifyProduct()
        return true
    }

    fun goToVerifyProduct() {
        val viewPager = binding.viewPager
        val adapter = viewPager.adapter as NavBarAdapter
        setMenuCheckable(binding.bottomNavigation, true)
        viewPager.currentItem = adapter.findPositionByNavItem(R.id.action_verifyProduct)!!
    }

    /**
     * Removes only the first handler for the current page; handlers on other pages stay.
     */
    fun removeCurrentNavigateUpEvent() {
        backStack.firstOrNull { it.position == binding.viewPager.currentItem }?.let {
            backStack.remove(it)
        }
    }

    fun clearBackStack() {
        backStack.clear()
    }

    /**
     * Nothing in the app says what this checks; it is kept so the archive item screen can call it.
     */
    fun startTimeCheck() {
    }

    /**
     * A position set by the caller before adding is kept; otherwise the handler is bound to the
     * page shown now.
     */
    fun addNavigateUpEvent(navigateUpEvent: NavigateUpEvent) {
        if (navigateUpEvent.position == Int.MIN_VALUE) {
            navigateUpEvent.position = binding.viewPager.currentItem
        }
        backStack.add(navigateUpEvent)
    }

    /**
     * An empty title shows the logo in place of text. The home area is always shown, and showHome
     * only toggles the up arrow.
     */
    fun setupToolbar(title: String, showIcon: Boolean, showHome: Boolean) {
        if (title == "") {
            supportActionBar?.title = ""
            supportActionBar?.setDisplayUseLogoEnabled(true)
        } else {
            supportActionBar?.title = title
            supportActionBar?.setDisplayUseLogoEnabled(false)
        }

        if (showIcon) supportActionBar?.setLogo(R.drawable.skf_logo) else supportActionBar?.setLogo(null as Drawable?)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(showHome)
    }

    // Let the ContainerFragment handle the backpressed events. If not handled by ContainerFragment, close this activity too.
    override fun onBackPressed() {
        if (!handleBackNavigation()) {
            super.onBackPressed()
        }
    }

    /**
     * Order matters: binding must exist before the listeners read it, setupViewPager must set the
     * adapter before the next two calls read viewPager.adapter, and setSupportActionBar must come
     * before setupToolbar, which otherwise finds no action bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        val viewPager = binding.viewPager
        val bottomNavigation = binding.bottomNavigation
        setupViewPager(viewPager, bottomNavigation)
        setupBottomNavigation(bottomNavigation, viewPager, viewPager.adapter as NavBarAdapter?)
        val imgMenu = binding.imgMenu
        setupMenuButton(imgMenu, viewPager, viewPager.adapter as NavBarAdapter?)
        setSupportActionBar(binding.toolbar)
        setupToolbar("", true, false)

        AppKit.init(application, this, "YOUR_APP_ID")
    }
}
