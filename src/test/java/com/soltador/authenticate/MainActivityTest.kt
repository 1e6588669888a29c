/*
 * Tests MainActivity's navigation. This covers a four-page pager driven by the bottom bar and the
 * menu button, back handling through registered events, nested nav graphs and pages, survival of
 * recreation, and the rating prompt. setUp also calls resetAppCenter because the rating test reads
 * appCenterEvents. launch builds a fresh activity each time, but app state is reset only once per
 * test, so several launches within one test share that state.
 */
package com.soltador.authenticate

import android.Manifest
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soltador.authenticate.ui.MainActivity
import com.soltador.authenticate.ui.menu.ApplicationMenuFragment
import com.soltador.authenticate.ui.utils.ContainerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        TestApi.start()
        resetAppState()
        resetAppCenter()
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitFor { true } }

    private val MainActivity.pager get() = findViewById<ViewPager>(R.id.view_pager)
    private val MainActivity.bottomNavigation get() = findViewById<BottomNavigationView>(R.id.bottom_navigation)

    @Test
    fun startsOnVerifyProductWithToolbarAndBottomBar() {
        val activity = launch()
        // Page 0 is verify product, page 1 scan code, page 2 find distributor and page 3 the menu,
        // as the tab positions below confirm.
        assertEquals(4, activity.pager.adapter!!.count)
        assertEquals(0, activity.pager.currentItem)
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar).logo)
        assertEquals(View.VISIBLE, activity.bottomNavigation.visibility)
        assertTrue(activity.findViewById<View>(R.id.btnNewPhoto).isShown)
    }

    @Test
    fun tabsAndMenuButtonShowTheirPages() {
        val activity = launch()
        val menu = activity.bottomNavigation.menu
        // Each tab maps to its pager position. The loop ends on verify product, so the menu button
        // below moves from page 0 to page 3.
        for ((item, position) in listOf(R.id.action_scanCode to 1, R.id.action_findDistributor to 2, R.id.action_verifyProduct to 0)) {
            activity.findViewById<View>(item).performClick()
            waitFor { true }
            assertEquals(position, activity.pager.currentItem)
            assertTrue(menu.findItem(item).isChecked)
        }
        activity.findViewById<View>(R.id.imgMenu).performClick()
        waitFor { true }
        assertEquals(3, activity.pager.currentItem)
        assertEquals(View.GONE, activity.bottomNavigation.visibility)
        // On the menu page the bottom bar is gone and no checkable item is left checked.
        assertFalse((0 until menu.size()).any { menu.getItem(it).isChecked && menu.getItem(it).isCheckable })
    }

    @Test
    fun backFollowsTheRegisteredEventThenThePages() {
        val activity = launch()
        // The menu page has nothing to pop: back shows verify product.
        activity.findViewById<View>(R.id.imgMenu).performClick()
        waitFor { true }
        activity.onBackPressed()
        assertEquals(0, activity.pager.currentItem)
        // A registered event for the current page is asked first.
        activity.findViewById<View>(R.id.action_scanCode).performClick()
        waitFor { true }
        var asked = 0
        activity.addNavigateUpEvent(MainActivity.NavigateUpEvent { asked++; true })
        activity.onBackPressed()
        // The event returned true, so it consumed the back press: it ran once and the pager stayed
        // on page 1.
        assertEquals(1, asked)
        assertEquals(1, activity.pager.currentItem)
        // The verify product start page leaves the activity.
        activity.goToVerifyProduct()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backPopsTheNestedGraphBeforeLeavingIt() {
        val activity = launch()
        activity.findViewById<View>(R.id.btnInstructions).performClick()
        waitFor { true }
        val container = activity.page(0) as ContainerFragment
        // The instructions button navigates inside page 0's own nav graph. Navigate up pops that
        // graph back to its start page, and the activity stays open.
        assertEquals(R.id.instructionsFragmentStartPage, container.getNavController().currentDestination!!.id)
        assertTrue(activity.onSupportNavigateUp())
        waitFor { true }
        assertEquals(R.id.startPageFragment, container.getNavController().currentDestination!!.id)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theScreenComesBackWhenTheSystemRecreatesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { waitFor { true } }
        controller.recreate(); waitFor { true }
        // Read after recreate() so the checks below run on the recreated activity.
        val activity = controller.get()
        assertTrue(activity.findViewById<View>(R.id.btnNewPhoto).isShown)
        activity.findViewById<View>(R.id.imgMenu).performClick(); waitFor { true }
        assertTrue(activity.shownFragment(3) is ApplicationMenuFragment)
    }

    @Test
    fun popToVerifyProductOpensThePhotoFlowWithNewPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        activity.findViewById<View>(R.id.action_scanCode).performClick()
        waitFor { true }
        activity.popToVerifyProduct()
        waitFor { true }
        assertEquals(0, activity.pager.currentItem)
        val destination = (activity.page(0) as ContainerFragment).getNavController().currentBackStackEntry!!
        assertEquals(R.id.verifyProductListFragment, destination.destination.id)
        // popToVerifyProduct lands on the verify product list with newPhoto set to 1.
        assertEquals(1, destination.arguments!!.getInt("newPhoto"))
    }

    @Test
    fun ratingDialogShowsOnTheTenthStartOnlyAndSendsTheRating() {
        // Nine starts show no dialog. The count of starts carries over between launches within
        // this test.
        repeat(9) { launch() }
        assertNull(ShadowDialog.getLatestDialog())
        launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.ratingThreeButton).performClick()
        assertFalse(dialog.isShowing)
        waitFor { appCenterEvents().any { it.contains("\"UserHappiness\"") } }
        // The rating is sent as a UserHappiness event whose Rating property holds the pressed
        // button's value as a string.
        assertTrue(appCenterEvents().single { it.contains("\"UserHappiness\"") }.contains("{\"type\":\"string\",\"name\":\"Rating\",\"value\":\"3\"}"))
        launch()
        // The eleventh start shows no new dialog: the latest one is still the dialog answered on
        // the tenth start.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }
}
