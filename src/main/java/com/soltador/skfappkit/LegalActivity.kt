package com.soltador.skfappkit

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

class LegalActivity : AppCompatActivity() {
    private var legalFragment = LegalFragment()

    /**
     * Back first pops a LegalFragment sub page. Only when the child stack is empty does the
     * activity handle it.
     */
    override fun onBackPressed() {
        // check if LegalFragment is handling a sub page. If not, then default action
        if (!legalFragment.popChildBackStack())
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.legalLayout)

        // add back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // launch fragment; a recreated activity takes back the one it restored
        if (savedInstanceState != null)
            legalFragment = supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as LegalFragment
        else supportFragmentManager.beginTransaction().apply {
            add(ViewIds.fragmentContainer, legalFragment)
            commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home)
            // onBackPressed returns Unit. run { true } reports the up arrow as consumed.
            return onBackPressed().run { true }
        return false
    }
}
