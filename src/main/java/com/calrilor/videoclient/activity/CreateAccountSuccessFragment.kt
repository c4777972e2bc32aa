/*
 * Shows the screen that follows account creation. The system back press and the sign-in button
 * both finish the host activity, and the toolbar up arrow is hidden while this fragment is shown.
 */
package com.calrilor.videoclient.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.calrilor.videoclient.databinding.FragmentCreateAccountSuccessBinding
import com.calrilor.videoclient.fragment.SupportFragment

class CreateAccountSuccessFragment: SupportFragment() {

    companion object {
        /**
         * The arguments bundle is empty; the fragment reads no arguments.
         */
        fun newInstance(): CreateAccountSuccessFragment {
            val fragment = CreateAccountSuccessFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }


    private lateinit var binding : FragmentCreateAccountSuccessBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentCreateAccountSuccessBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            }
        // With the fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // Finishing the host returns to whatever screen launched the account flow.
        binding.btnSignIn.setOnClickListener {
            activity?.finish()
        }

    }
}
