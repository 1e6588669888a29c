/*
 * Gives kit code role names for the app's resource ids, so screens refer to
 * LayoutIds.webViewFragment instead of a resource name. Every value is const val, which needs R
 * ids that are compile-time constants, as the app module's are.
 */
package com.soltador.skfappkit

import com.soltador.authenticate.R

/**
 * The kit's resources, by role. They are the app's resources: the kit ships inside the app.
 */
object StyleIds {
    const val ratingDialogTheme = R.style.RatingDialogTheme
}

object LayoutIds {
    const val ratingDialog = R.layout.skf_rating_dialog
    const val legalLayout = R.layout.skf_legal
    const val helpAndPrivacyLayout = R.layout.skf_help_and_privacy
    const val dataPrivacyLayout = R.layout.skf_data_privacy
    const val menuItem = R.layout.skf_menu_item
    const val webViewFragment = R.layout.skf_webview_fragment
    /**
     * Acknowledgements and what-we-collect share one layout.
     */
    const val acknowledgementsLayout = R.layout.skf_markdown
    const val whatWeCollectFragment = R.layout.skf_markdown
    const val azureAdLoginLayout = R.layout.skf_azure_ad_login
}

object ViewIds {
    const val declineButton = R.id.declineButton
    const val ratingOneButton = R.id.ratingOneButton
    const val ratingThreeButton = R.id.ratingThreeButton
    const val ratingFiveButton = R.id.ratingFiveButton
    const val fragmentContainer = R.id.fragmentContainer
    const val menuList = R.id.menuList
    const val menuItemTitle = R.id.menuItemTitle
    const val textViewAppVersion = R.id.textViewAppVersion
    const val webView = R.id.webView
    /**
     * The About test expects this view visible once the main page fails to load.
     */
    const val noConnectionView = R.id.noConnectionView
    const val markdownView = R.id.markdownView
    const val loginButton = R.id.loginButton
    const val closeButton = R.id.closeButton
}

object StringIds {
    /**
     * The About test opens SharedPreferences under this name and stores texts the pages then show.
     */
    const val preferencesName = R.string.preferences_name
    const val helpTitle = R.string.help_title
    const val termsConditions = R.string.terms_conditions
    /**
     * Strings holding web addresses; the About test checks the web view loads exactly these.
     */
    const val termsConditionsUrl = R.string.terms_conditions_url
    const val acknowledgementsTitle = R.string.acknowledgements_title
    const val acknowledgementsAsset = R.string.acknowledgements_asset
    const val dataPrivacyTitle = R.string.data_privacy_title
    const val supportKnowledgeBase = R.string.support_knowledge_base
    const val webUrl = R.string.web_url
    const val privacyPolicy = R.string.privacy_policy
    const val privacyPolicyUrl = R.string.privacy_policy_url
    const val whatWeCollect = R.string.what_we_collect
    /**
     * Points at the same string as whatWeCollect.
     */
    const val whatWeCollectTitle = R.string.what_we_collect
    const val whatWeCollectAsset = R.string.what_we_collect_asset
}
