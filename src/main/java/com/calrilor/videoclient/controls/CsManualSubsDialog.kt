package com.calrilor.videoclient.controls

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.callsubscription.CsSignupActivity
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.DialogCsManualsBinding
import com.calrilor.videoclient.databinding.DialogCsManualsRowItemBinding
import com.calrilor.videoclient.domain.callsubscription.CsDataHolder
import com.calrilor.videoclient.domain.callsubscription.CsFacility
import com.calrilor.videoclient.domain.callsubscription.CsSubscription
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlan
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlansResponse
import com.calrilor.videoclient.domain.enums.ACBillingFlowType
import com.calrilor.videoclient.domain.enums.CsRenewalType
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.services.endpoint.CSSubscriptionPlansService
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.PhoneUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Custom dialog used to manually select a subscription to renew.
 * Includes facility, phone, and expire date
 * User can select the one they want to renew which triggers the flow to go to the correct page in the
 * call subscription flow.
 */
class CsManualSubsDialog(context: Context, callSubscriptions: List<CsSubscription>) :
    Dialog(context, android.R.style.Theme_Black) {

    private val TAG: String = CsManualSubsDialog::class.java.simpleName

    private val binding: DialogCsManualsBinding

    /**
     * Filled once in init and never changed afterwards. The adapter reads it by position, so any
     * later change would need the adapter notified.
     */
    private val manualSubscriptions = ArrayList<CsSubscription>()

    init {
        // Semi-transparent black background
        window?.setBackgroundDrawable(ColorDrawable(Int.MIN_VALUE))

        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Inflated with no parent, so the layout root's own layout attributes are not applied.
        @SuppressLint("InflateParams")
        val view = layoutInflater.inflate(R.layout.dialog_cs_manuals, null)

        binding = DialogCsManualsBinding.bind(view!!)

        setContentView(binding.getRoot())

        // Loop through the subscriptions to find those with the status of manual and renewable
        for (subscription in callSubscriptions) {
            // Subscriptions that fail this test never appear, so an empty result gives an empty
            // list with only the close controls.
            if (subscription.renewalTypeCode == CsRenewalType.MANUAL && subscription.renewable) {
                // We only want to show subscriptions that are both manual and renewable
                manualSubscriptions.add(subscription)
            }
        }

        // Recycler view setup
        binding.recyclerView.setHasFixedSize(false)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.recyclerView.setLayoutManager(linearLayoutManager)
        binding.recyclerView.setAdapter(SubscriptionAdapter())

        binding.close.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v : View){
                //close the dialog
                dismiss()
            }
        })

        // Tapping the area around the content closes the dialog, the same as the close button.
        binding.rootBackground.setOnClickListener { dismiss() }
    }

    /**
     * Adapter for the subscription dialog
     *
     */
    inner class SubscriptionAdapter : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionStateHolder>() {

        /**
         * The English locale keeps the digits ASCII whatever the device language. Parsing and then
         * formatting again turns a lenient input with single-digit month or day into the padded
         * two-digit form.
         */
        private val sdf: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)

        /**
         * The ViewHolder for this adapter is a dialog_cs_manuals_row_item.xml
         */
        inner class SubscriptionStateHolder : RecyclerView.ViewHolder {

            val binding: DialogCsManualsRowItemBinding

            /**
             * Constructor
             *
             * @param binding Binding this is associated with.
             */
            constructor(binding: DialogCsManualsRowItemBinding) : super(binding.rowView) {
                this.binding = binding
            }
        }

        override fun getItemCount(): Int {
            return manualSubscriptions.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SubscriptionStateHolder {
            // Inflated with no parent, the row root's layout attributes from XML are ignored. The
            // RecyclerView gives it the layout manager's default params instead.
            @SuppressLint("InflateParams")
            val view = getLayoutInflater().inflate(R.layout.dialog_cs_manuals_row_item, null)

            val binding = DialogCsManualsRowItemBinding.bind(view!!)

            return SubscriptionStateHolder(binding)
        }

        override fun onBindViewHolder(viewHolder: SubscriptionStateHolder, position: Int) {
            val subscription = manualSubscriptions[position]
            val binding = viewHolder.binding

            binding.facility.text = subscription.facilityName

            // The number is formatted only when both dial code and number exist. Otherwise null is
            // set, which also clears any value left in a recycled row.
            var phoneNumber: String? = null
            if (subscription.phoneNumber != null && subscription.dialCode != null) {
                phoneNumber =
                    PhoneUtil.formatPhoneNumber(subscription.dialCode!!, subscription.phoneNumber!!)
            }
            binding.phone.text = phoneNumber

            // A null or unparseable endDate throws inside this block. The catch then shows the raw
            // string, or an empty date when it is null, so a row is never left without expire
            // text.
            try {
                val subEndDate = sdf.parse(subscription.endDate)
                val endDate = sdf.format(subEndDate!!)

                val format = context.getString(R.string.csp_select_manual_subscription_page_expire_date_label)
                // The date goes in by literal replacement of "{endDate}". If the resource lacks
                // that token, the label shows with no date.
                val expireText = format.replace("{endDate}", endDate)

                binding.expireDate.text = expireText
            } catch (e: Exception) {
                val format = context.getString(R.string.csp_select_manual_subscription_page_expire_date_label)
                val expireText = format.replace("{endDate}", subscription.endDate ?: "")
                binding.expireDate.text = expireText
            }

            // The listener is set again on every bind so a recycled row always acts on the
            // subscription now at this position.
            binding.rowView.setOnClickListener({
                getSubscriptionPlans(subscription)
            })

            STouchListener.setBackground(
                binding.rowView,
                androidx.core.content.ContextCompat.getColor(context, R.color.calrilor_light_grey),
                268435455
            )
        }

        /**
         * Attempt to get the active subscription plans.  Response received here is used to show the dialog
         * or move to the billing page.
         *
         * @param subscription Subscription selected by the user.
         */
        private fun getSubscriptionPlans(subscription: CsSubscription) {
            val gdu = GlobalDataUtil.getInstance(context)
            val contactInfo = gdu.contactInfo

            // Without contact info no request is made and the dialog stays open with nothing shown
            // to the user.
            if (contactInfo == null) {
                Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin")
                return
            }

            val serviceProduct = contactInfo.getServiceProduct(
                LegacyAccountType.ADVANCE_CONNECT
            )

            // Missing facility, phone or dial code are sent as empty strings rather than skipping
            // the request.
            val facilityId = subscription.facilityId ?: ""
            val phone = subscription.phoneNumber ?: ""

            val accountId = serviceProduct!!.accountId
            val dialCode = subscription.dialCode ?: ""
            val planService: CSSubscriptionPlansService =
                object : CSSubscriptionPlansService(true) {
                    override fun pass(
                        plans: List<CsSubscriptionPlan>,
                        response: CsSubscriptionPlansResponse
                    ) {
                        // Now that we have the plans from the service determine which page to move user to
                        var hasMatch = false

                        // A subscription counts as still offered if any plan holds a rate
                        // structure with the same id. The first match ends both loops.
                        for (plan in plans) {
                            // Loop through this plan to see if it has the rate structure that this
                            // subscription has.  This done to make sure the user still has an active
                            // rate structure.
                            if (plan.rateStruct != null) {
                                for (rateStruct in plan.rateStruct!!) {
                                    if (rateStruct.id == subscription.rateStructId) {
                                        // We have a match, no reason to continue
                                        hasMatch = true
                                        break
                                    }
                                }
                            }

                            if (hasMatch) {
                                // No reason to continue
                                break
                            }
                        }

                        if (hasMatch) {
                            // User has an active subscription for this rate structure id
                            goToBillingPage(subscription)
                        } else {
                            showMissingPlan(subscription, plans)
                        }

                        // This dialog closes after either outcome. The discontinued-plan popup is
                        // its own dialog and stays visible.
                        dismiss()
                    }
                }

            // Inside the adapter, binding refers to the dialog's binding, not a row's, so the
            // progress view belongs to the whole dialog.
            planService.execute(
                context,
                facilityId,
                phone,
                dialCode,
                accountId,
                binding.processing
            )
        }

        /**
         * Build the data holder and move user to the billing page associated with the selected subscription
         *
         * @param subscription Subscription selected by the user.
         */
        fun goToBillingPage(subscription: CsSubscription) {
            val dataHolder = CsDataHolder()
            // Skips straight to billing with the chosen subscription; the manual payment flow type
            // tells that page what kind of payment this is.
            dataHolder.skipToPage = CsDataHolder.SKIP_TO_PAGE.BILLING
            dataHolder.subscription = subscription
            // Let's move over and make the payment
            dataHolder.billingFlowType = ACBillingFlowType.CS_MANUAL_MAKE_PAYMENT

            val intent = Intent(context, CsSignupActivity::class.java)
            intent.putExtra("dataHolder", dataHolder)
            context.startActivity(intent)

            dismiss()
        }

        /**
         * This is the case if the user has an active subscription but the rate structure id associated
         * with the subscription is not active.  Until they make a new plan, they will
         * continue to have their Rate Structure Id.
         *
         * @param subscription Subscription selected
         * @param plans Subscription plans received from the service call
         */
        fun showMissingPlan(subscription: CsSubscription, plans: List<CsSubscriptionPlan>) {
            val title = context.getString(
                R.string.csp_manage_a_subscription_page_discontinued_plan_popup_title
            )
            val text = context.getString(
                R.string.products_page_csp_select_new_plan_popup_text
            )

            // Setup and start the dialog
            val dlg =  EmDialog(context, object : SimpleCallback {
                // This choice starts no flow.
                override fun callback1 () {}
                override fun callback2 () {
                    var subscriptionPlan: CsSubscriptionPlan? = null
                    var rateStructCount = 0

                    // Check to see if we have a plans.  If so, use the first one as the default
                    if (plans.isNotEmpty()) {
                        // The first plan is always the default. Only its rate structures are
                        // counted, so when it has none the user restarts from the phone page even
                        // if later plans have some.
                        subscriptionPlan = plans[0]

                        if (plans[0].rateStruct != null) {
                            rateStructCount = plans[0].rateStruct!!.size
                        }
                    }

                    // Only id and name are copied from the subscription; the selected page starts
                    // from these.
                    val facility = CsFacility()
                    facility.facilityId = subscription.facilityId
                    facility.facilityName = subscription.facilityName

                    // No rate struct, so start over from the phone number page
                    if (rateStructCount == 0) {
                        val dataHolder = CsDataHolder()
                        dataHolder.skipToPage = CsDataHolder.SKIP_TO_PAGE.PHONE_NUMBER
                        dataHolder.facility = facility
                        dataHolder.phone = subscription.phoneNumber
                        val intent = Intent(context, CsSignupActivity::class.java)
                        intent.putExtra("dataHolder", dataHolder)
                        context.startActivity(intent)
                    } else {
                        val dataHolder = CsDataHolder()
                        dataHolder.skipToPage = CsDataHolder.SKIP_TO_PAGE.SELECT_PLAN
                        dataHolder.facility = facility
                        dataHolder.subscriptionPlan = subscriptionPlan
                        dataHolder.phone = subscription.phoneNumber
                        // Now that we have the subscription plans, we need to move to the select plan page
                        val intent = Intent(context, CsSignupActivity::class.java)
                        intent.putExtra("dataHolder", dataHolder)
                        context.startActivity(intent)
                    }
                }
            })
            dlg.setTitle(title, EmDialog.TitleStyle.BLUE)
            dlg.setMessage(text)
            dlg.setButtons(context.getString(R.string.popup_no_thanks_button), EmDialog.ButtonConfig.BUTTON_BLUE, context.getString(R.string.popup_yes_button), EmDialog.ButtonConfig.BUTTON_BLUE)
            // Not cancelable, so back or an outside tap cannot close it; the user has to pick a
            // button.
            dlg.setCancelable(false)
            dlg.show()
        }
    }
}
