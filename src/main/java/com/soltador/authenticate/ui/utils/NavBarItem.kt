/*
 * Pairs a navigation item id with two flags and a lambda that builds its Fragment.
 */
package com.soltador.authenticate.ui.utils

import androidx.fragment.app.Fragment

data class NavBarItem(val navItem: Int, val showBottomNavigation: Boolean, val resetNavigation: Boolean, val creator: () -> Fragment)
