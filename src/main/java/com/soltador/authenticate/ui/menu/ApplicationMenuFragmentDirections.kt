/*
 * Builds the navigation actions that leave the application menu. The three destinations without
 * arguments use ActionOnlyNavDirections with a fixed action id. The web-view action carries a url
 * and a title, packed into a Bundle under the keys "url" and "title", which the destination's
 * argument reader must use too. Value equality on that action makes two navigations to the same
 * page compare equal.
 */
package com.soltador.authenticate.ui.menu

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.soltador.authenticate.R

/**
 * The constructor is private, so callers use only the companion's factories.
 */
class ApplicationMenuFragmentDirections private constructor() {
  companion object {
    fun toArchiveListFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_applicationMenuFragment_to_archiveListFragment)

    fun toInstructionsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_applicationMenuFragment_to_instructionsFragment)

    fun toIcpLinkFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_applicationMenuFragment_to_icpLinkFragment)

    fun toWebViewByArgsFragment(url: String, title: String): NavDirections = ActionToWebViewByArgsFragment(
        url, title)
  }

  private class ActionToWebViewByArgsFragment(
    val url: String,
    val title: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_applicationMenuFragment_to_webViewByArgsFragment

    override fun getArguments(): Bundle {
      val bundle = Bundle()
      bundle.putString("url", this.url)
      bundle.putString("title", this.title)
      return bundle
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionToWebViewByArgsFragment
      if (url != other.url) return false
      if (title != other.title) return false
      return true
    }

    /**
     * Combines both fields, giving result = 31 * url.hashCode() + title.hashCode(), and so stays
     * consistent with equals, which compares the same two fields.
     */
    override fun hashCode(): Int {
      var result = url.hashCode()
      result = 31 * result + title.hashCode()
      return result
    }

    override fun toString(): String = "ActionApplicationMenuFragmentToWebViewByArgsFragment(url=$url, title=$title)"
  }
}
