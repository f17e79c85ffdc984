package com.zenrimex.cyvabex.conf.scheduled.dialog

import android.os.Bundle
import android.view.View
import com.zenrimex.cyvabex.base.BaseFullScreenDialogFragment
import com.cyvabex.R
import com.cyvabex.databinding.DialogFragmentTextDetailBinding
import io.reactivex.subjects.PublishSubject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class TextDetailDialogFragment : BaseFullScreenDialogFragment() {

    companion object {
        private const val EXTRA_CONTENT = "extra_content"
    }

    override val className: String get() {
        return "TextDetailDialogFragment"
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override val layoutId: Int
        get() =  R.layout.dialog_fragment_text_detail

    val binding: DialogFragmentTextDetailBinding by FragmentViewDataBindingProperty()

    var publishSubject: PublishSubject<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its publishSubject across configuration changes, so the real
        // dismissal still reaches the subscriber.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments() throws if the fragment was created without an arguments bundle; the
        // text under EXTRA_CONTENT may be null.
        binding.tvContent.text = requireArguments().getString(EXTRA_CONTENT)
        binding.tvContent.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Emits true and then completes, so anyone waiting is told once when the dialog really
        // closes (not when the view is recreated for a configuration change); set it before the dialog closes.
        if (activity?.isChangingConfigurations != true) {
            publishSubject?.let {
                it.onNext(true)
                it.onComplete()
            }
        }
        // Signalled before super, while the view still exists.
        super.onDestroyView()
    }
}
