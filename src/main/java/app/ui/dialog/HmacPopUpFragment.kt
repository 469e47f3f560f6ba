/*
 * Shows a bottom sheet inflated in onCreateView, whose Done button closes the dialog and which
 * gets side margins in portrait. The binding is assigned during inflation so that onViewCreated
 * can use it.
 */
package app.ui.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.faq.databinding.HmacPopUpBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dramevik.idverify.android.R

class HmacPopUpFragment : BottomSheetDialogFragment() {

  private lateinit var binding: HmacPopUpBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, ): View {

    // The let/also chain stores the binding, and run then returns its root, the view that was just
    // inflated.
    return inflater.inflate(R.layout.fragment_hmac_pop_up, container, false).let{
      HmacPopUpBinding.bind(it).also{
        binding = it
      }

    }.run {
      binding.root
    }

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.btnHamacDone.setOnClickListener(::dismissFromButton)
  }

  private fun dismissFromButton(view: View?){
    dialog?.dismiss()
  }


  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // In portrait the sheet gets small side margins
    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      // The parent is the sheet container. A missing parent throws before any layout params are
      // changed.
      val view = (view?.parent ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")) as View
      val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
      // Left and right take the _1_dp dimension, while top and bottom are set to 0.
      layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen._1_dp),0, resources.getDimensionPixelSize(R.dimen._1_dp),0)
      view.layoutParams = layoutParams
    }
  }
}
