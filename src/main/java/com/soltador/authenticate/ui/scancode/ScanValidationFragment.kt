/*
 * Runs a camera barcode-scanning screen that reads a code and hands its text to ScanCodeViewModel,
 * either for a distributor lookup or for an authenticity check, then shows the outcome in one of
 * six prebuilt dialogs. A scan session lasts from startScanning to stopScanning: it runs the
 * camera preview plus a 20-second Timer, and if the timer expires it stops the preview and asks
 * about the unsuccessful scan. The decode callback shows the progress dialog and passes the result
 * through handleScanResult and processScannedText to the view model. Two LiveData observers then
 * close the progress dialog, reset the posted value, and either open the matching dialog or
 * navigate on.
 */
package com.soltador.authenticate.ui.scancode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.soltador.authenticate.R
import com.soltador.authenticate.data.database.CodeDatabase
import com.soltador.authenticate.ui.MainActivity

import java.util.Timer
import java.util.TimerTask

/**
 * Holds one CodeScanner and one Timer at a time; each dialog is created once per view and reused,
 * with its text views filled in after show().
 */
class ScanValidationFragment : Fragment() {

    private lateinit var viewModel: ScanCodeViewModel

    private lateinit var codeScanner: CodeScanner
    /**
     * A new Timer is created on every startScanning call; stopScanning cancels the current one so
     * a pending timeout cannot fire after a result has arrived.
     */
    private lateinit var timer: Timer
    /**
     * Shown while a decoded code is being looked up; only the observers or handleScanResult close
     * it.
     */
    private lateinit var progressDialog: AlertDialog
    /**
     * Shown when the scan times out; Yes leaves for the verify-product screen and No restarts
     * scanning.
     */
    private lateinit var scanStatusDialog: AlertDialog
    private lateinit var scanErrorDialog: AlertDialog
    private lateinit var scanOkDialog: AlertDialog
    private lateinit var scanWarningDialog: AlertDialog
    private lateinit var scanFailDialog: AlertDialog


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).setupToolbar("", true, false)
        // Must run before onResume, which reads isShowing on every dialog; until then the lateinit
        // dialog fields are unset.
        setupDialogs()
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.scan_validation_fragment, container, false)

        // Get a reference to the ViewModel scoped to this Fragment
        val application = requireNotNull(this.activity).application
        val dao = CodeDatabase.getDatabase(application).codeDao()
        val viewModelFactory = ScanCodeViewModelFactory(dao, application, requireContext())
        // The factory passes the code DAO, the application and a context, and ViewModelProvider
        // keeps one view model per fragment instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ScanCodeViewModel::class.java)

        observeViewModel()
        //Add the back navigation handling
        val navigateUpEvent = MainActivity.NavigateUpEvent { (activity as MainActivity).goToVerifyProduct(); (activity as MainActivity).removeCurrentNavigateUpEvent(); true }
        navigateUpEvent.position = 1
        (activity as MainActivity).addNavigateUpEvent(navigateUpEvent)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val scannerView = view.findViewById<CodeScannerView>(R.id.scanner_view)
        val activity = requireActivity()
        codeScanner = CodeScanner(activity, scannerView)
        // Parameters
        codeScanner.camera= CodeScanner.CAMERA_BACK
        codeScanner.formats= CodeScanner.ALL_FORMATS
        codeScanner.autoFocusMode= AutoFocusMode.SAFE
        // SINGLE mode decodes one code per preview run, so each code is handled once until
        // startPreview is called again.
        codeScanner.scanMode= ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled=true// Whether to enable auto focus or not
        codeScanner.isFlashEnabled=false// Whether to enable flash or not

        // Callbacks
        codeScanner.decodeCallback= DecodeCallback {
            // The scanner callbacks do not arrive on the main thread, so all dialog and view-model
            // work is posted to the UI thread.
            activity.runOnUiThread {
                // Stopping first also cancels the timeout, so the status dialog cannot pop up over
                // the progress dialog during the lookup.
                stopScanning()
                progressDialog.show()
                setProgressMessage(getString(R.string.scanProgressionText))
                handleScanResult(it)
            }
        }
        codeScanner.errorCallback= ErrorCallback {
            activity.runOnUiThread {
                stopScanning()
                Toast.makeText(activity, getString(R.string.cameraInitErrorMessage) + ": ${it.message}", Toast.LENGTH_LONG).show()
            }
        }
        // A tap restarts only the preview, not the 20-second timeout.
        scannerView.setOnClickListener {
            codeScanner.startPreview()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Scanning restarts only when no dialog is open, so coming back to a shown result does not
        // start the camera and the timeout behind it.
        if(!progressDialog.isShowing && !scanStatusDialog.isShowing && !scanErrorDialog.isShowing && !scanOkDialog.isShowing && !scanWarningDialog.isShowing && !scanFailDialog.isShowing)
            startScanning()
    }

    override fun onPause() {
        stopScanning()
        // Frees the camera while the fragment is paused; onResume starts it again through
        // startScanning.
        codeScanner.releaseResources()
        super.onPause()
    }

    private fun observeViewModel() {
        /*
            This section handle the observing of the results so each map to it's dialog
         */
        //Scan results: navigate to the distributor on success or show the error
        viewModel.getScanResults().observe(viewLifecycleOwner, Observer {
            // NoResult is the reset value that postNoResult sends. For example, a Success result
            // closes the progress dialog and posts NoResult, which fires this observer again and
            // is ignored here.
            if(it.message != "NoResult"){
                progressDialog.cancel()
                viewModel.postNoResult()
                if(it.message === "Success"){
                    // On Success the distributor is asserted to be non-null and passed as the
                    // navigation argument.
                    findNavController().navigate(ScanValidationFragmentDirections.actionToScanCodeDistributor(it.distributor!!))
                } else if(it.message != ""){
                    stopScanning()
                    scanErrorDialog.show()
                    setErrorMessage(it.message + getString(R.string.scanUnsuccessfulDialogText))
                }
            }
        })
        //Validate the code Results
        viewModel.getValidationResults().observe(viewLifecycleOwner, Observer{
            // An empty message is the reset value posted by postEmptyFailure, so the observer's
            // own reset is ignored in the same way.
            if(it.message != ""){
                viewModel.postEmptyFailure()
                progressDialog.cancel()
                stopScanning()
                when(it.validationState){
                    ScanStatus.OK -> {
                        // show() comes before the setters because the custom layout's views are
                        // found only once the dialog exists; until then the setters do nothing.
                        scanOkDialog.show()
                        setStatusTitle(scanOkDialog, getText(R.string.scanAuthenticeTitle))
                        setStatusMessage(scanOkDialog, it.message)
                    }
                    ScanStatus.WARNING -> {
                        scanWarningDialog.show()
                        setStatusTitle(scanWarningDialog, getText(R.string.scanCounterfeitTitle))
                        setStatusMessage(scanWarningDialog, it.message)
                    }
                    ScanStatus.FAIL -> {
                        scanFailDialog.show()
                        setStatusTitle(scanFailDialog, getText(R.string.scanCounterfeitTitle))
                        // Only FAIL appends the unsuccessful-scan text, joined with ". ".
                        setStatusMessage(scanFailDialog, it.message + ". " + getString(R.string.scanUnsuccessfulDialogText))
                    }
                    else -> {
                        /* Nothing to do here */
                    }
                }
            }
        })
    }

    private fun handleScanResult(it: Result){
        // Of ALL_FORMATS, only DATA_MATRIX and QR_CODE reach the view model. Any other format
        // closes the progress dialog and shows an error, and the OK button on that error only
        // dismisses it, so the preview stays stopped until the scanner view is tapped.
        when(it.barcodeFormat){
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.QR_CODE -> {
                val barCodeString = it.text
                processScannedText(barCodeString)
            }
            else -> {
                progressDialog.cancel()
                scanErrorDialog.show()
                val message = getString(R.string.barcodeIsNotValidMessage)
                setErrorMessage(message)
            }
        }
    }

    private fun processScannedText(scannedText: String) {
        // The distributor URL is matched anywhere in the text; its result comes back through the
        // getScanResults observer.
        if(scannedText.contains("www.vendor.example/validatedistributor") || scannedText.contains("www.vendor.example/in/validatedistributor")){ //This means it's a Distributor URL
            viewModel.loadDistributorFromUrl(scannedText)
        } else if(isGs1Code(scannedText)){ //This means this is a GS1 full code
            // If no serial number can be extracted, the whole text is validated as a short code;
            // both calls report through getValidationResults.
            val reducedSN = viewModel.extractSerialNumber(scannedText)
            if(reducedSN != null)
                viewModel.validateFullCode(reducedSN, scannedText)
            else
                viewModel.validateCode(scannedText)
        } else { //Assuming this is of short version
            viewModel.validateCode(scannedText)
        }
    }

    // A code starting with the group separator character is treated as a full GS1 code
    private fun isGs1Code(scannedText: String): Boolean {
        val chars = scannedText.toCharArray()
        // Only the first character is checked, so a code with a group separator anywhere else
        // still takes the short-code path.
        return chars[0] == 29.toChar()
    }

    /**
     * Each create method assigns its own lateinit field. The button listeners read those fields
     * only when clicked, by which time all six are set.
     */
    private fun setupDialogs(){
        createProgressDialog()

        createScanStatusDialog()

        createScanErrorDialog()

        createScanOkDialog()

        createScanWarningDialog()

        createScanFailDialog()
    }

    private fun createProgressDialog(){
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setView(R.layout.dialog_progress)
        // Not cancelable, so Back cannot dismiss it while a lookup is pending.
        dialogBuilder.setCancelable(false)

        progressDialog = dialogBuilder.create()
    }

    private fun createScanErrorDialog(){
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.ErrorDialogTheme)
        dialogBuilder.setView(R.layout.dialog_scan_error)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setNegativeButton(getString(R.string.ok), DialogInterface.OnClickListener { _, _ ->
            scanErrorDialog.cancel()
        })

        scanErrorDialog = dialogBuilder.create()
    }

    private fun createScanFailDialog(){
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.ErrorDialogTheme)
        dialogBuilder.setView(R.layout.dialog_scan_validate_status)
        dialogBuilder.setCancelable(true)
        // Scan more restarts both the preview and a fresh timeout; Submit pops back to the
        // verify-product screen.
        dialogBuilder.setNegativeButton(getString(R.string.scanMore), DialogInterface.OnClickListener { _, _ ->
            scanFailDialog.cancel()
            startScanning()
        })
        dialogBuilder.setPositiveButton(getString(R.string.scanSubmit), DialogInterface.OnClickListener { _, _ ->
            scanFailDialog.cancel()
            (activity as MainActivity).popToVerifyProduct()
        })

        scanFailDialog = dialogBuilder.create()
    }

    private fun createScanStatusDialog(){
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setView(R.layout.dialog_scan_unsuccessful)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setPositiveButton(getString(R.string.yes), DialogInterface.OnClickListener { _, _ ->
            scanStatusDialog.cancel()
            (activity as MainActivity).popToVerifyProduct()
        })
        dialogBuilder.setNegativeButton(getString(R.string.no), DialogInterface.OnClickListener { _, _ ->
            scanStatusDialog.cancel()
            startScanning()
        })

        scanStatusDialog = dialogBuilder.create()
    }

    private fun createScanOkDialog(){
        val dialogBuilder = AlertDialog.Builder(requireContext())
        // Uses the same layout as the fail dialog, with the default theme; the OK branch of the
        // validation observer fills its title and message.
        dialogBuilder.setView(R.layout.dialog_scan_validate_status)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setNegativeButton(getString(R.string.scanMore), DialogInterface.OnClickListener { _, _ ->
            scanFailDialog.cancel()
            startScanning()
        })
        dialogBuilder.setPositiveButton(getString(R.string.scanSubmit), DialogInterface.OnClickListener { _, _ ->
            scanFailDialog.cancel()
            (activity as MainActivity).popToVerifyProduct()
        })

        scanOkDialog = dialogBuilder.create()
    }

    private fun createScanWarningDialog(){
        // Uses the same status layout, with the warning theme to tell the WARNING state apart.
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.WarningDialogTheme)
        dialogBuilder.setView(R.layout.dialog_scan_validate_status)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setNegativeButton(getString(R.string.scanMore), DialogInterface.OnClickListener { _, _ ->
            scanFailDialog.cancel()
            startScanning()
        })
        dialogBuilder.setPositiveButton(getString(R.string.scanSubmit), DialogInterface.OnClickListener { _, _ ->
            scanFailDialog.cancel()
            (activity as MainActivity).popToVerifyProduct()
        })

        scanWarningDialog = dialogBuilder.create()
    }

    private fun setStatusMessage(dialog: AlertDialog, message: String) {
        // findViewById returns null before the dialog has been created, in which case the message
        // is dropped.
        val messageView = dialog.findViewById<TextView>(R.id.validate_status_message)
        if (messageView != null) {
            messageView.text = message
        }
    }

    private fun setStatusTitle(dialog: AlertDialog, title: CharSequence) {
        val titleView = dialog.findViewById<TextView>(R.id.validate_status_title)
        if (titleView != null) {
            titleView.text = title
        }
    }

    private fun setProgressMessage(message: String) {
        val messageView = progressDialog.findViewById<TextView>(R.id.loading_message)
        if (messageView != null) {
            messageView.text = message
        }
    }

    private fun setErrorMessage(message: String) {
        // The error layout reuses the validate_status_message id, so the lookup looks like
        // setStatusMessage's but runs on scanErrorDialog.
        val messageView = scanErrorDialog.findViewById<TextView>(R.id.validate_status_message)
        if (messageView != null) {
            messageView.text = message
        }
    }

    /**
     * Each call starts the preview and a new non-daemon Timer. If stopScanning is not called
     * within 20000 ms (20 s), the task stops scanning and shows scanStatusDialog on the UI thread.
     */
    private fun startScanning(){
        codeScanner.startPreview()
        val activity = requireActivity()
        timer = Timer("SettingUp", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        stopScanning()
                        scanStatusDialog.show()
                    }
                })
            }
        }, 20000L)
    }

    private fun stopScanning(){
        codeScanner.stopPreview()
        // cancel discards the scheduled timeout task; a cancelled Timer cannot schedule again,
        // which is why startScanning creates a new one each time.
        timer.purge()
        timer.cancel()
    }
}
