/*
 * Shows a full-height bottom sheet with a barcode image and a user name, both read from an
 * activity-scoped ResultViewModel. onCreateDialog builds the dialog, inflates the binding and
 * sizes the sheet. onCreate fetches the shared view model. onResume attaches observers that push
 * the bitmap and base64Data into the views, and onStart expands the sheet.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.faq.databinding.BarcodeBottomSheetBinding
import app.result.viewmodel.ResultViewModel
import app.util.showMessage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dramevik.idverify.android.R

class BarcodeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BarcodeBottomSheetBinding
    private lateinit var viewModel: ResultViewModel
    private var sheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This is null when the fragment has no activity, in which case the return at the end
        // throws.
        bottomSheetDialog = activity?.let { BottomSheetDialog(it, R.style.AppBottomSheetDialogTheme) }
        val inflater = LayoutInflater.from(context)
        binding = BarcodeBottomSheetBinding.inflate(inflater, null, false)
        bottomSheetDialog?.setContentView(binding.root)
        val layoutParams = binding.mainBottomSheet.layoutParams as ConstraintLayout.LayoutParams
        val systemActionBarHeight = intArrayOf(dramevik.verify.sdk.R.attr.actionBarSize)
        // Resolves the theme's actionBarSize attribute to pixels, falling back to 0 when it is
        // unset.
        val array = requireContext().theme.obtainStyledAttributes(systemActionBarHeight)
        val actionBarHeight = array.getDimension(0, 0F).toInt()
        // The sheet fills the screen height minus the action bar
        val  t=Resources.getSystem().displayMetrics.heightPixels -actionBarHeight
        // For example, a 2400 px display with a 168 px action bar gives a 2232 px sheet.
        layoutParams.height =t
        binding.mainBottomSheet.layoutParams = layoutParams
        // The TypedArray is recycled only after its value has been read, and it must not be read
        // again afterwards.
        array.recycle()
        // The inflated root's parent is the container the dialog placed the content in. Its
        // behavior is kept so onStart can expand it.
        sheetBehavior = BottomSheetBehavior.from(binding.getRoot().getParent() as View)
        binding.textViewDone.setOnClickListener { view: View? ->dismissOnClick(view) }
        return bottomSheetDialog ?: throw NullPointerException("null cannot be cast to non-null type com.google.android.material.bottomsheet.BottomSheetDialog")
    }

    private fun dismissOnClick(view: View?) {
        bottomSheetDialog?.dismiss()
    }

    private fun renderBarcode(context: Context, originalBitmap: Bitmap?) {
        if (originalBitmap != null) {
            binding.imageViewBottomSheet.setImageBitmap(originalBitmap)
        } else {
            // A null bitmap leaves any previous image in place and only shows a message.
            context.showMessage("Please provide data to generate 2D- Barcode")
        }
    }

    private fun showUserName(bundle: String?) {

        binding.textViewUserName.text=bundle
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the fragment is not attached. Scoping to the activity shares the view
        // model with other users of that activity's provider.
        val activity = activity!!
        viewModel = ViewModelProvider(activity).get(
            ResultViewModel::class.java
        )
    }
    override fun onResume() {
        super.onResume()


        activity?.let { context ->
            viewModel.originalBitmap.removeObservers(this)
            viewModel.originalBitmap.observe(this){
                renderBarcode(context, it)

            }

            viewModel.base64Data.removeObservers(this)
            viewModel.base64Data.observe(this){

                showUserName(it)

            }
        }
    }
    override fun onStart() {
        super.onStart()
        sheetBehavior?.state=BottomSheetBehavior.STATE_EXPANDED
    }
}
