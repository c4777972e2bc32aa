/*
 * Collects a phone number and country for a call subscription, asks the plans endpoint what that
 * number qualifies for, has the user confirm the number, and then makes sure the number sits on an
 * AdvanceConnect account before opening the plans screen. Control runs from onClick through
 * nextClicked, getSubscriptionPlans and subscriptionPlansRetrieved to phoneNumberConfirmed. From
 * there it either adds the phone to the existing account or creates the account first, and both
 * routes end in goToSubscriptionPlans. The shared dataHolder carries the phone, dial code and
 * chosen plan forward. enableNext toggles the button around network calls so a failure leaves the
 * user able to retry.
 */
package com.calrilor.videoclient.fragment.callsubscription

import android.app.AlertDialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.calrilor.videoclient.R
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.FragmentCsphonenumberBinding
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.ErrorMessage
import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneRequest
import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneResponse
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlan
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlansResponse
import com.calrilor.videoclient.domain.createaccount.Country
import com.calrilor.videoclient.domain.createaccount.CountryResponse
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.payment.ContactInfo
import com.calrilor.videoclient.domain.ContactRequest
import com.calrilor.videoclient.domain.advanceconnect.ACSignupResponse
import com.calrilor.videoclient.activity.advanceconnect.ACSignUpActivity
import com.calrilor.videoclient.fragment.SupportFragment
import com.calrilor.videoclient.services.endpoint.ACAddPhoneService
import com.calrilor.videoclient.services.endpoint.ACSignupService
import com.calrilor.videoclient.services.endpoint.CSSubscriptionPlansService
import com.calrilor.videoclient.services.endpoint.ContactInfoService
import com.calrilor.videoclient.services.endpoint.CountriesService
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.PhoneUtil

/**
 * Fragment that also acts as the click listener for both the Next button and the country label,
 * dispatching on view id in onClick.
 */
class CsPhoneNumberFragment : SupportFragment(), View.OnClickListener {

    /**
     * Only set by the country picker. It is not rebuilt from dataHolder on restore, so Next keeps
     * showing the missing-country toast until a country is picked again.
     */
    private var country: Country? = null
    /**
     * Filled asynchronously by loadCountries; the picker receives whatever this list holds at the
     * moment the label is tapped.
     */
    private val countries = ArrayList<Country>()
    /**
     * Read from the "dataHolder" argument in onCreate; phone, dial code and plan are written into
     * it as the flow advances, and it is handed to the next fragment.
     */
    internal var dataHolder: CsDataHolder? = null
    internal lateinit var binding: FragmentCsphonenumberBinding

    private val TAG: String
        get() = CsPhoneNumberFragment::class.java.simpleName

    /**
     * Add the new phone number to a AdvanceConnect account
     */
    internal fun addPhoneToAdvanceConnectAccount() {
        // The AdvanceConnect account id comes from the cached contact info; without it the session
        // is treated as broken and the user is logged out.
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout()
            return
        }

        val serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        val acAddAuthPhoneRequest = ACAddAuthPhoneRequest()
        val phoneNumber = PhoneNumber()
        // Requires an AdvanceConnect product. phoneNumberConfirmed only comes here when one
        // exists, and the signup path only comes here from the contact-reload callback.
        phoneNumber.accountId = serviceProduct!!.accountId.toInt()
        // The entered digits go in btn and the country dial code in areaofService, both taken from
        // dataHolder as stored by nextClicked.
        phoneNumber.btn = dataHolder?.phone
        phoneNumber.areaofService = dataHolder?.phoneDialCode
        val authorizedPhones = ArrayList<PhoneNumber>()
        authorizedPhones.add(phoneNumber)
        acAddAuthPhoneRequest.authorizedPhones = authorizedPhones

        val service = object : ACAddPhoneService() {
            override fun pass(acAddAuthPhoneResponse: ACAddAuthPhoneResponse) {
                // Error code 700 is answered inside pass: the server's message is shown in a popup
                // and the user stays on this screen; any other code proceeds to the plans screen.
                if (acAddAuthPhoneResponse.errorCode == 700) {
                    val dialogBuilder = AlertDialog.Builder(requireContext())
                    dialogBuilder.setTitle(getString(R.string.error_popup_title))
                            .setMessage(acAddAuthPhoneResponse.errorMsg)
                            .setPositiveButton(R.string.popup_ok_button) { dialog, _ -> dialog.dismiss() }

                    dialogBuilder.create().show()
                } else {
                    goToSubscriptionPlans()
                }
            }

            // Re-enabling Next after the default failure handling lets the user try again.
            override fun fail(response: ACAddAuthPhoneResponse) {
                super.fail(response)
                enableNext(true)
            }

        }
        service.execute(requireContext(), acAddAuthPhoneRequest, binding.progressBar)
    }

    /**
     * Get the user to either select the country and enter a phone number of get for the country code
     */
    private fun countryClicked() {
        CountriesService.showCountryPicker(requireActivity(), countries, object : CountriesService.CountryPickedListener {
            override fun countryPicked(country: Country) {
                this@CsPhoneNumberFragment.country = country
                // The label shows the country code and dial code, for example code "US" and dial
                // code "1" give "US +1".
                binding.tvPhoneCountry.text = country.code + " +" + country.dialCode
            }
        })
    }

    /**
     * Create the usser a AdvanceConnect account
     * @param contactInfo
     */
    private fun createAdvanceConnectAccount(contactInfo: ContactInfo) {
        // The login token is needed both for the signup call and for its crmUid, which identifies
        // the contact to reload afterwards.
        val loginToken = GlobalDataUtil.getInstance(requireContext()).loginToken

        if (loginToken == null) {
            LogUtil.debug(TAG, "ERROR: Login token is now null, user needs to relogin")
            logout()
            return
        }

        val service = object : ACSignupService() {
            override fun pass(response: ACSignupResponse) {
                // Only error code 0 counts as success; any other code is routed through fail so
                // Next is re-enabled.
                if (response.errorCode == 0) {
                    LogUtil.debug(ACSignUpActivity.TAG, "Completed AdvanceConnect signup, reloading contact info")

                    val contactService = ContactInfoService()
                    val contactRequest = ContactRequest()
                    contactRequest.contactId = loginToken.crmUid
                    // Contact info is reloaded after signup before deciding the next step;
                    // callback2 does nothing here.
                    contactService.execute(requireContext(), contactRequest, binding.progressBar, object : SimpleCallback {
                        override fun callback1() {

                            // Compares against the contactInfo passed into this method, not a
                            // reloaded copy. If the account's number already equals the entered
                            // phone, it goes straight to the plans; otherwise the number is added
                            // as an authorized phone.
                            if (contactInfo.phoneNumber == dataHolder?.phone) {
                                goToSubscriptionPlans()
                            } else {
                                addPhoneToAdvanceConnectAccount()
                            }
                        }

                        override fun callback2() {

                        }

                    })
                } else {
                    fail(response)
                }
            }

            override fun fail(response: ACSignupResponse?) {
                super.fail(response)
                enableNext(true)
            }
        }
        // With no plan or site id in dataHolder, an empty string is sent.
        val defaultSiteId = dataHolder?.subscriptionPlan?.defaultSiteId ?: ""
        service.execute(requireContext(), contactInfo, loginToken, defaultSiteId, true, binding.progressBar)
    }

    /**
     * Enable or disable the button
     * @param enable - true|false set the next button to enabled
     */
    internal fun enableNext(enable: Boolean) {
        // Enabled means a green background, this fragment as click listener and pressed-colour
        // touch feedback. Disabled greys the button and removes both listeners so taps do nothing.
        if (enable) {
            binding.next.setBackgroundResource(R.color.calrilor_green)
            binding.next.setOnClickListener(this)
            STouchListener.setBackground(binding.next, ContextCompat.getColor(requireContext(), R.color.calrilor_green_clicked), ContextCompat.getColor(requireContext(), R.color.calrilor_green))
        } else {
            binding.next.setBackgroundResource(R.color.calrilor_green_notclickable)
            binding.next.setOnClickListener(null)
            binding.next.setOnTouchListener(null)

        }
    }

    /**
     * Get the users avakible subscription plans
     */
    private fun getSubscriptionPlans() {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout()
            return
        }

        // May be null when the user has no AdvanceConnect account yet; its account id is then
        // passed as null.
        val advanceConnectServiceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)

        //Enabled is set to false, once service is complete set it to true
        enableNext(false)
        // Hides any earlier inline error. showInvalidNumber ends by calling enableNext(true),
        // including for a null response.
        showInvalidNumber(null)
        val service = object : CSSubscriptionPlansService() {
            override fun pass(response: List<CsSubscriptionPlan>, csSubscriptionPlanBaseResponse: CsSubscriptionPlansResponse) {
                // An empty plan list is handled as a failure of the same response, so its error
                // code picks between the inline message and the popup.
                if (response.isEmpty()) {
                    fail(csSubscriptionPlanBaseResponse)
                } else {
                    // Only the first plan is used; any further plans are ignored.
                    subscriptionPlansRetrieved(response[0])
                }
            }

            override fun fail(response: CsSubscriptionPlansResponse) {
                // Codes in invalidNumberCodes are shown inline under the number field; every other
                // code is shown as a system issue popup built from the response message.
                if (invalidNumberCodes.contains(response.errorCode)) {
                    showInvalidNumber(response)
                } else {
                    showEndpointError(requireContext(), response, ErrorMessage(getString(R.string.system_issue_title), response.message))
                }
                enableNext(true)
            }
        }
        // Missing facility, phone or dial code values are sent as empty strings rather than null.
        service.execute(requireContext(), dataHolder?.facility?.facilityId ?: "", dataHolder?.phone ?: ""
                , dataHolder?.phoneDialCode ?: "", advanceConnectServiceProduct?.accountId, binding.progressBar)
    }

    /**
     * Go to the next screen to show the available subscription plan(s)
     */
    internal fun goToSubscriptionPlans() {
        val t = parentFragmentManager.beginTransaction()
        // Replaces the fl_fragment container with the plans screen, passing the same dataHolder.
        // The back-stack entry lets Back return to this screen.
        t.replace(R.id.fl_fragment, CsSubscriptionPlansFragment.newInstance(dataHolder), CsSubscriptionPlansFragment::class.java.name)
        t.addToBackStack(CsSubscriptionPlansFragment::class.java.name)

        // No commit once the activity is finishing.
        if (!requireActivity().isFinishing) {
            t.commit()
        }
    }

    /**
     * Get users available contries to choose from for the phone countty code
     */
    private fun loadCountries() {
        val countryService = object : CountriesService() {
            override fun pass(response: CountryResponse) {
                // Clearing first keeps repeated loads from duplicating entries.
                countries.clear()
                countries.addAll(response.resultList)
            }
        }
        countryService.execute(requireActivity(), true, binding.progressBar)
    }

    /**
     * At this point user has selected the country and phone number, send to endpoint to get available plans
     */
    private fun nextClicked() {
        // Strips the brackets and dashes that PhoneNumberFormattingTextWatcher inserts. For
        // example "(555) 123-4567" becomes "555 1234567", since trim only removes spaces at the
        // ends.
        var phone = binding.phoneNumber.text.toString()
        phone = phone.replace("(", "")
        phone = phone.replace(")", "")
        phone = phone.replace("-", "")
        phone = phone.trim()

        // country is non-null here because onClick only calls this method after checking it.
        // If validation fails, its toast shows and no plans are requested.
        if (CountriesService.validateNumber(requireActivity(), country!!, phone)) {
            // Stored before the request because the plans call, the confirm popup and the
            // AdvanceConnect calls all read the phone and dial code from dataHolder.
            dataHolder?.phone = phone
            dataHolder?.phoneDialCode = country!!.dialCode
            getSubscriptionPlans()
        }
    }

    /**
     * The confirm phone number popup has been click yes.
     */
    private fun phoneNumberConfirmed() {
        val contactInfo = GlobalDataUtil.getInstance(requireContext()).contactInfo

        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout()
            return
        }

        // An existing AdvanceConnect product means only the phone needs adding; without one, the
        // account is created first.
        if (contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT) != null) {
            addPhoneToAdvanceConnectAccount()
        } else {
            createAdvanceConnectAccount(contactInfo)
        }
    }

    /**
     * Display the invalid number error from the response from the subscription plans endpoint
     * @param response - response from the avalible plans endpoint
     */
    private fun showInvalidNumber(response: BaseResponse?) {
        // A null response or a null message hides the panel, which is how getSubscriptionPlans
        // clears old errors.
        if (response == null || response.message == null) {
            binding.invalidNumberHolder.visibility = View.GONE
        } else {
            val heading: String
            // Codes 100, 110, 120, 160 and 170 get the not-permitted title, 130 and 150 get the
            // no-plans title, and anything else gets the system-issue title. For example, code 150
            // shows the no-plans heading with the server message below it.
            when (response.errorCode) {
                100, 110, 120 -> heading = getString(R.string.not_permitted_popup_title)
                130, 150 -> heading = getString(R.string.csp_phone_number_page_no_plans_popup_title)
                160, 170 -> heading = getString(R.string.not_permitted_popup_title)
                else -> heading = getString(R.string.system_issue_title)
            }
            binding.invalidNumberTitle.text = heading
            binding.invalidNumber.text = response.message
            binding.invalidNumberHolder.visibility = View.VISIBLE
        }
        // Next is re-enabled on every call, whether the panel was shown or hidden.
        enableNext(true)
    }

    /**
     * The users avalible subscription plans have been returned (only support one presently) now get the user
     * to confirm the phone number before moving forward
     * @param plan - the avaible subscription plan
     */
    private fun subscriptionPlansRetrieved(plan: CsSubscriptionPlan) {
        // Stored so createAdvanceConnectAccount can read its defaultSiteId and the plans fragment
        // receives it.
        dataHolder?.subscriptionPlan = plan

        // callback1 only re-enables Next so the number can be edited; callback2 continues to
        // phoneNumberConfirmed.
        val dialog = EmDialog(context, object : SimpleCallback {
            override fun callback1() {
                enableNext(true)
            }

            override fun callback2() {
                phoneNumberConfirmed()
            }
        })

        // country is set at this point because nextClicked only runs after onClick checked it.
        val pn = PhoneUtil.formatPhoneNumber(country!!.dialCode, dataHolder?.phone ?: "")
        var confirmMsg = getString(R.string.csp_phone_number_page_confirm_msg)
        // The localized message carries a {phoneNumber} placeholder that is replaced with the
        // formatted number.
        confirmMsg = confirmMsg.replace("{phoneNumber}", pn)
        dialog.setTitle(getString(R.string.csp_phone_number_page_confirm_title), EmDialog.TitleStyle.BLUE)
        dialog.setMessage(confirmMsg)
        dialog.setButtons(getString(R.string.csp_phone_number_page_confirm_no), EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                getString(R.string.csp_phone_number_page_confirm_yes), EmDialog.ButtonConfig.BUTTON_BLUE)
        dialog.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // binding is already set by onCreateView, which runs before this callback, so the views
        // can be wired here.
        binding.phoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        //Get the countries avalible to choose from for the countyr code
        loadCountries()

        binding.next.setOnClickListener(this)
        binding.tvPhoneCountry.setOnClickListener(this)

        // Restores a previously entered phone when the user comes back to this screen.
        if (dataHolder?.phone != null) {
            binding.phoneNumber.setText(dataHolder?.phone)
        }

        if (dataHolder?.phoneDialCode != null) {
            // Only the dial code is shown here, without the country code the picker adds, and
            // country stays null.
            binding.tvPhoneCountry.text = dataHolder?.phoneDialCode
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.next -> {
                // A country is required before the number can be validated; without one, a toast
                // is shown and nothing else happens.
                if (country != null) {
                    nextClicked()
                } else {
                    Toast.makeText(context, context?.getString(R.string.adco_authorized_phone_numbers_page_missing_country), Toast.LENGTH_SHORT).show()
                }
            }

            R.id.tv_phone_country -> countryClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "Starting CsPhoneNumberFragment")
        // Reads the same "dataHolder" key that newInstance writes.
        dataHolder = requireArguments().getSerializable("dataHolder") as CsDataHolder?

        if (dataHolder == null) {
            LogUtil.error(TAG, "Error no data holder passed in")
            if (!requireActivity().isFinishing) {
                // Without a data holder the flow cannot continue, so the fragment removes itself
                // unless the activity is already finishing.
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentCsphonenumberBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * Create a new instance of a CsPhoneNumberFragment
         * @return - a new fragment
         */
        fun newInstance(dataHolder: CsDataHolder?): CsPhoneNumberFragment {
            val fragment = CsPhoneNumberFragment()
            val args = Bundle()
            // The key must match the one read in onCreate.
            args.putSerializable("dataHolder", dataHolder)
            fragment.arguments = args
            return fragment
        }
    }
}
