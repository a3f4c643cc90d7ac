/*
 * A fragment that inflates fragment_renewal unattached and does nothing more; the framework adds
 * the returned view, and the fragment keeps no state or listeners.
 */
package jp.dordetia.android.mapplelink.fragments.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.dordetia.android.mapplelink.R

/**
 * The tutorial's first page.
 */
class RenewalFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_renewal, container, false)
}
