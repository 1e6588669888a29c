/*
 * Collects a sender's contact details for a product verification, checks them, attaches a location
 * fix and submits the photos passed in through navigation arguments. onCreateView builds the view
 * model from that photo list and a PhotoSubmitter. It then wires up the country spinner, checks on
 * focus loss, and observers that tint fields, hide the snackbar and drive a progress dialog from
 * the submit status. The send menu item runs a full check, tests connectivity and opens two
 * dialogs in a row before the view model submits. Location is sought on every resume, by asking
 * permission once or by requesting one high-accuracy update, and pending updates are dropped on
 * pause.
 */
package com.soltador.authenticate.ui.verifyproduct.send

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.soltador.authenticate.R
import com.soltador.authenticate.databinding.SendProductBinding
import com.soltador.authenticate.submit.PhotoSubmitter
import com.soltador.authenticate.ui.MainActivity
import com.soltador.skfappkit.AppKit

/**
 * The fragment is its own spinner listener, so spinner selections arrive in onItemSelected and go
 * on to the view model by position.
 */
class VerifyProductSendFragment : Fragment(), AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreateView; every setup and observer method reads it, so all of them must run
     * after inflation.
     */
    private lateinit var binding: SendProductBinding
    private lateinit var viewModel: VerifyProductSendViewModel
    /**
     * Assigned only in onCreateOptionsMenu; the send handler and both dialogs enable or disable
     * it.
     */
    private lateinit var sendMenuItem: MenuItem
    /**
     * Assigned either in onRequestPermissionsResult or in requestNewLocation, so it may still be
     * unset when onPause runs.
     */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Limits the permission prompt to once per fragment instance; after a denial, later resumes do
     * nothing.
     */
    private var locationPermissionRequested = false
    /**
     * Created in onCreateView after the observers are attached. LiveData only delivers once the
     * view lifecycle is started, so the status observer never sees it unset.
     */
    private lateinit var progressDialog: AlertDialog
    /**
     * Built on first use by setSnackbarShown, not in onCreateView.
     */
    private lateinit var snackbar: Snackbar


    /**
     * Only fine location is checked; coarse permission alone counts as not granted.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Not cancelable, so back cannot close it during a submit; only setProgressShown(false)
     * dismisses it.
     */
    private fun createProgressDialog() {

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(R.layout.dialog_progress)
        builder.setCancelable(false)

        progressDialog = builder.create()
    }

    /**
     * The snackbar is anchored to the activity's content view and always shows the validation
     * error text. Show and dismiss run only when the state differs, so repeated calls do not
     * restart it.
     */
    private fun setSnackbarShown(display: Boolean) {
        if(!this::snackbar.isInitialized){
            snackbar = Snackbar.make(
                requireNotNull(activity).findViewById(android.R.id.content),
                getText(R.string.error_validation),
                Snackbar.LENGTH_LONG
            )
        }
        if (display) {
            if(!snackbar.isShown) {
                snackbar.show()
            }
        } else {
            if(snackbar.isShown) {
                snackbar.dismiss()
            }
        }
    }

    /**
     * Only true gives black text; false and null both give red. For example, a checkbox that has
     * not been validated yet (null) is drawn in holo_red_dark.
     */
    private fun applyTextColor(view: AppCompatCheckBox, valid: Boolean?) {
        view.setTextColor(if (valid == true) ContextCompat.getColor(requireContext(), android.R.color.black) else ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark))
    }

    /**
     * true gives a blue tint and false a red tint, plus the message on EditText fields only. null
     * leaves the view as it is, so an earlier red tint or error stays until a new true or false
     * arrives.
     */
    private fun applyValidation(
        view: View,
        valid: Boolean?,
        message: String
    ) {
        when (valid) {
            true -> {
                timber.log.Timber.d("Valid")
                view.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.skf_blue)
            }
            false -> {
                view.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        android.R.color.holo_red_dark
                    )
                )
                if (view is EditText) {
                    view.error = message
                }
            }
            null -> {}
        }
    }

    /**
     * A network that is still connecting counts as available, so the send flow can go ahead before
     * the connection is complete.
     */
    private fun isNetworkAvailable(): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

    /**
     * The second confirmation step shows the email from the view model. Confirm calls submit and
     * leaves the send item disabled; the negative button and back both enable it again.
     */
    private fun showConfirmationDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.confirmation, viewModel.email.value))
        builder.setPositiveButton(R.string.dialog_confirm) { _, _ -> viewModel.submit() }
        builder.setNegativeButton(getString(R.string.dialog_cancel)) { _, _ -> sendMenuItem.isEnabled = true }
        builder.setOnCancelListener { sendMenuItem.isEnabled = true }
        builder.show()
    }

    /**
     * The spinner shows labels from R.array.countries, while onCreateView gives the view model
     * R.array.countries_eng. Only the position goes across in onItemSelected, and the option
     * observer maps back by label through the adapter.
     */
    private fun setupCountrySpinner() {
        val context = requireContext()
        val options = resources.getStringArray(R.array.countries)
        val arrayAdapter = CountryListAdapter(
            context,
            R.layout.country_spinner_item,
            options.toList()
        )
        binding.countrySpinner.adapter = arrayAdapter
        binding.countrySpinner.onItemSelectedListener = this
    }

    /**
     * Each field is checked when it loses focus. The view-to-check pairing does not follow the
     * view names: editTextCompany runs the contact-name check, editTextSender the phone check,
     * editTextPhoneNumber the address check, and editTextProdSuppName the description check.
     * observeViewModel uses the same pairing, so both must change together.
     */
    private fun setupFocusListeners() {
        binding.editTextCompany.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    viewModel.validateContactName()
                }
            }
        })
        binding.editTextSender.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    viewModel.validatePhoneNumber()
                }
            }
        })
        binding.editTextEmail.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    viewModel.validateEmail()
                }
            }
        })
        binding.editTextPhoneNumber.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    viewModel.validateAddress()
                }
            }
        })
        binding.editTextProdSuppName.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    viewModel.validateDescription()
                }
            }
        })
        // The terms checkbox is also checked only on focus loss; a plain tap that keeps focus does
        // not trigger it.
        binding.checkBox.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    viewModel.validateTermsAccepted()
                }
            }
        })
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed even though
     * the view model lives on.
     */
    private fun observeViewModel() {

        // Only false (no errors) has an effect here: it hides the snackbar. The snackbar is shown
        // only from the send handler.
        viewModel.hasErrors.observe(viewLifecycleOwner, object :
            Observer<Boolean> {
            override fun onChanged(correct: Boolean?) {
                if(correct == false) {
                    setSnackbarShown(false)
                }
            }
        })

        viewModel.descriptionValid.observe(viewLifecycleOwner, object :
            Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                applyValidation(
                    binding.editTextProdSuppName,
                    aBoolean,
                    getString(R.string.error_not_blank)
                )
            }
        })

        viewModel.contactNameValid.observe(viewLifecycleOwner, object :
            Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                applyValidation(
                    binding.editTextCompany,
                    aBoolean,
                    getString(R.string.error_not_blank)
                )
            }
        })

        viewModel.phoneNumberValid.observe(viewLifecycleOwner, object :
            Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                applyValidation(
                    binding.editTextSender,
                    aBoolean,
                    getString(R.string.error_not_blank)
                )
            }
        })

        viewModel.emailValid.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                timber.log.Timber.d("Email valid : $aBoolean")
                applyValidation(
                    binding.editTextEmail,
                    aBoolean,
                    getString(R.string.error_email)
                )
            }
        })

        viewModel.addressValid.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                applyValidation(
                    binding.editTextPhoneNumber,
                    aBoolean,
                    getString(R.string.error_not_blank)
                )
            }
        })

        viewModel.optionValid.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                binding.countrySpinner.backgroundTintList
                applyValidation(
                    binding.countrySpinner,
                    aBoolean,
                    getString(R.string.error_not_blank)
                )
            }
        })

        // Keeps the spinner in step when the view model's option changes. The position check skips
        // setSelection when the spinner already shows that entry.
        viewModel.option.observe(viewLifecycleOwner, object :
            Observer<String> {
            override fun onChanged(label: String?) {
                val adapter = binding.countrySpinner.adapter as CountryListAdapter
                val position = adapter.getPosition(label)

                if (position != binding.countrySpinner.selectedItemPosition) {
                    binding.countrySpinner.setSelection(position)
                }
            }
        })

        // The checkbox shows validity by text colour, not by tint, through applyTextColor.
        viewModel.termsAcceptedValid.observe(viewLifecycleOwner, object :
            Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                applyTextColor(
                    binding.checkBox as AppCompatCheckBox,
                    aBoolean
                )
            }
        })

        // Status codes: 1 = sent, 2 = compressing, 3 = sending, 4 = copying, 5 = failed
        viewModel.submitStatus.observe(viewLifecycleOwner, object : Observer<Int> {
            // Status 1 closes progress and shows a non-cancelable success dialog whose only button
            // goes to the start page.
            override fun onChanged(status: Int?) {
                Log.i("VerifyProduct", "Status $status")
                if (status == 1) {
                    setProgressShown(false)

                    AlertDialog.Builder(requireContext()).run {
                        setCancelable(false)
                        setMessage(R.string.email_send_toast)

                        setPositiveButton(R.string.ok) { _, _ ->
                            findNavController().navigate(VerifyProductSendFragmentDirections.toStartPageFragment())
                        }

                        show()
                    }
                } else {
                    // Every status other than 1, including null, 5 and unknown values, first makes
                    // sure progress is shown. Status 5 then hides it again right away, and null or
                    // unknown values leave the text unchanged.
                    if (!progressDialog.isShowing) {
                        setProgressShown(true)
                    }

                    if (status == 4) {
                        setProgressText(getString(R.string.state_copy))
                    } else if (status == 2) {
                        setProgressText(getString(R.string.state_compress))
                    } else if (status == 3) {
                        setProgressText(getString(R.string.state_sending))
                    } else if (status == 5) {
                        setProgressShown(false)
                        // The failure dialog cannot be dismissed with back; its only button leaves
                        // for the start page.
                        AlertDialog.Builder(requireContext()).run {
                            setCancelable(false)

                            setMessage(R.string.state_fail)
                            setPositiveButton(R.string.close) { _, _ ->
                                findNavController().navigate(VerifyProductSendFragmentDirections.toStartPageFragment())
                            }
                            show()
                        }

                    }
                }
            }
        })

    }

    /**
     * menu.clear() runs before inflating, so the menu holds only the send action. Assigning
     * sendMenuItem here is what the send handler and dialogs depend on.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menu.clear()
        inflater.inflate(R.menu.menu_send, menu)

        sendMenuItem = menu.findItem(R.id.action_send_form)
        sendMenuItem.isEnabled = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_send_form -> {

                // hasErrors.value is read right after validateForm. Because only an exact false
                // lets the flow go on, a null value is handled like errors.
                viewModel.validateForm()
                val builder = AlertDialog.Builder(requireContext())

                if (isNetworkAvailable()) {
                    if (viewModel.hasErrors.value == false) {
                        // Disabled while the confirmation dialogs are open so the form cannot be
                        // submitted twice. It is re-enabled by "no", by cancel in
                        // showConfirmationDialog and by closing either dialog, and stays disabled
                        // after confirm.
                        sendMenuItem.isEnabled = false
                        builder.setMessage(R.string.accept_submit)
                        builder.setPositiveButton(R.string.yes) { _, _ ->
                            showConfirmationDialog()
                        }
                        builder.setNegativeButton(R.string.no) { _, _ -> sendMenuItem.isEnabled = true }
                        builder.setOnCancelListener { sendMenuItem.isEnabled = true }
                    } else {
                        // With errors, only the snackbar appears and the method returns before
                        // builder.show, so no dialog opens and the send item stays enabled.
                        setSnackbarShown(true)
                        return true
                    }
                } else {
                    // Without a network, only an OK dialog appears, and the send item is never
                    // disabled.
                    builder.setMessage(R.string.error_no_internet)
                        .setPositiveButton(R.string.ok, null)
                }

                builder.show()
                return true
            }
        }
        // false lets other menu handlers process items that are not the send action.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.verifyproduct_send_fragment, container, false
        )

        // The !! throws if the fragment is opened without navigation arguments.
        val args = VerifyProductSendFragmentArgs.fromBundle(arguments!!)
        val photos = args.photoList

        val app = requireNotNull(activity).application
        val photoSubmitter = PhotoSubmitter.create(app, requireContext())
        // The factory gets a list copy of the photo array along with the submitter and
        // application.
        val viewModelFactory = VerifyProductSendViewModelFactory(photoSubmitter, photos.toList(), app)
        viewModel =
            ViewModelProvider(this, viewModelFactory)
                .get(VerifyProductSendViewModel::class.java)

        // The English country names are what the view model stores; the spinner uses the localized
        // array by the same positions.
        val options = resources.getStringArray(R.array.countries_eng).toList()
        viewModel.setOptions(options)

        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // Needed for onCreateOptionsMenu to be called at all, and with it the assignment of
        // sendMenuItem.
        setHasOptionsMenu(true)
        (activity as MainActivity).setupToolbar(
            getString(R.string.verifyProduct_list_toolbar),
            false,
            true
        )

        // The spinner and listeners need the view model, so these calls must come after it is
        // created.
        setupCountrySpinner()
        setupFocusListeners()
        observeViewModel()

        createProgressDialog()
        AppKit.trackScreen(VerifyProductSendFragment::class.java.simpleName)

        return binding.root
    }

    /**
     * Request code 11 is the value matched in onRequestPermissionsResult. The flag is set whatever
     * the user answers, so a denial is not asked again on later resumes.
     */
    private fun requestLocationPermission() {
        if (!locationPermissionRequested) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                11
            )
            locationPermissionRequested = true
        }
    }

    /**
     * A fix is attempted only when permission is granted and a GPS or network provider is on. In
     * every other case, including granted but location switched off, a message dialog asks for
     * location.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            11 -> {

                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) && isLocationEnabled()) {
                    fusedLocationProviderClient =
                        LocationServices.getFusedLocationProviderClient(requireContext())

                    fusedLocationProviderClient.lastLocation
                        .addOnCompleteListener(object : OnCompleteListener<Location> {
                            override fun onComplete(task: Task<Location>) {
                                val location = task.result

                                timber.log.Timber.d("location : $location")
                                // A null last location means there is no cached fix, so a fresh
                                // single update is requested instead.
                                if (location == null) {
                                    requestNewLocation()
                                    timber.log.Timber.d("location : request new location data")
                                } else {
                                    viewModel.setLatitude(location.latitude)
                                    viewModel.setLongitude(location.longitude)
                                    timber.log.Timber.d("location : added")
                                }
                            }

                        })
                } else {
                    AlertDialog.Builder(requireContext()).run {
                        setMessage(getString(R.string.app_require_location))
                        show()
                    }
                }
            }
        }
    }

    /**
     * Position 0 is never passed on, so picking the first entry leaves the earlier selection in
     * the view model.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (position != 0) {
            viewModel.selectOption(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * true if either the GPS or the network provider is on; a missing LocationManager gives false.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager =
            ContextCompat.getSystemService(requireContext(), LocationManager::class.java)
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
                || locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
    }

    /**
     * Each result overwrites latitude and longitude in the view model. With setNumUpdates(1), that
     * happens once per request.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val location = locationResult.lastLocation

            timber.log.Timber.d("Location : Location callback")
            viewModel.setLatitude(location.latitude)
            timber.log.Timber.d("Location : " + location.latitude)
            viewModel.setLongitude(location.longitude)
            timber.log.Timber.d("Location :  " + location.longitude)
        }
    }

    /**
     * One high-accuracy update with a 10 s interval and 5 s fastest interval. It is delivered on
     * the calling thread's looper, and a new client is fetched for each request.
     */
    private fun requestNewLocation() {
        val locationRequest = LocationRequest()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(10000L)
            .setFastestInterval(5000L)
            .setNumUpdates(1)

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        fusedLocationProviderClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.myLooper()
        )
    }

    /**
     * With permission already granted, the update is requested without checking isLocationEnabled;
     * that check happens only in the permission-result path.
     */
    override fun onResume() {
        super.onResume()

        if (!hasLocationPermission()) {
            requestLocationPermission()
        } else {
            requestNewLocation()
        }
    }

    /**
     * A fix that has not arrived is no longer waited for; onResume asks again.
     */
    override fun onPause() {
        super.onPause()
        // The isInitialized guard covers resumes where neither location path has run yet, for
        // example while the permission prompt is still open.
        if (::fusedLocationProviderClient.isInitialized) fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Detaches observers owned by the fragment itself from these LiveData fields when the view
     * goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.contactName.removeObservers(this)
        viewModel.option.removeObservers(this)
        viewModel.hasErrors.removeObservers(this)
        viewModel.descriptionValid.removeObservers(this)
        viewModel.contactNameValid.removeObservers(this)
        viewModel.phoneNumberValid.removeObservers(this)
        viewModel.emailValid.removeObservers(this)
        viewModel.addressValid.removeObservers(this)
        viewModel.optionValid.removeObservers(this)
        viewModel.termsAcceptedValid.removeObservers(this)
    }

    /**
     * The dialog's views exist only after it has been shown; if the TextView is not found, the
     * text is quietly not set.
     */
    private fun setProgressText(message: String) {
        val tv = progressDialog.findViewById<TextView>(R.id.loading_message)
        tv?.let {
            it.text = message
        }
    }

    /**
     * Shows or dismisses the shared progress dialog; the status observer decides when each
     * happens.
     */
    private fun setProgressShown(visible: Boolean) {
        if (visible) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }
}
