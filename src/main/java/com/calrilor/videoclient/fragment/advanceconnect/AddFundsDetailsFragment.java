/*
 * Collects a deposit amount for the ADVANCE_CONNECT account, shows the fee and sales tax
 * breakdown, and builds the payment request before moving to the confirmation screen. newInstance
 * stores an ACDataHolder in the arguments, and onCreate reads it back along with the global
 * contact info. onActivityCreated then either fetches the fee limits from the server or reuses
 * cached ones, and both paths end in displayData. displayData fills the labels and adds a text
 * watcher that recomputes the totals as the user types. Tapping the fund button validates the
 * amount against the limits, writes a ProductPaymentRequest into the shared data holder and
 * replaces this screen with ConfirmFundingFragment.
 */
package com.calrilor.videoclient.fragment.advanceconnect;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACDataHolder;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.MinMaxFeeRequest;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.appointment.BillingInfo;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentRequest;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMaxResponse;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Implements OnClickListener so the fund button registered in displayData can route its tap to
 * nextClicked.
 */
public class AddFundsDetailsFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = AddFundsDetailsFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreate; it carries the fee limits, sales tax rate, billing
     * info, stored card and the payment request built here, and the same object is handed on to
     * ConfirmFundingFragment.
     */
    private ACDataHolder dataHolder;
    /**
     * Taken from GlobalDataUtil in onCreate; a null value logs the user out before dataHolder is
     * read.
     */
    private ContactInfo contactInfo;

    private ProgressBar progressBar;
    private EditText etDepositAmount;
    private TextView tvSalesTax ;
    private TextView tvDepositMsg;
    private TextView tvFund;
    private TextView tvTransactionFees;
    private TextView tvDepositAmount;
    private TextView tvTotalCharges;
    private LinearLayout llSalesTax;
    private LinearLayout thirdPartyFeesHolder;
    private TextView thirdPartyFees;


    /**
     * Android recreates fragments through a public no-argument constructor, so all inputs travel
     * through newInstance and the arguments Bundle instead.
     */
    public AddFundsDetailsFragment()
    {

    }



    /**
     * Create the add funds details fragment
     * @return - the Fragment created
     */
    public static AddFundsDetailsFragment newInstance(ACDataHolder dataHolder){

        AddFundsDetailsFragment fragment = new AddFundsDetailsFragment();

        //args
        Bundle args = new Bundle();
        // Stored as Serializable so it survives recreation; the key must match the one read in
        // onCreate.
        args.putSerializable("dataHolder", dataHolder);
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides this menu item while the screen is shown; the null check covers menus that do not
        // contain it.
        MenuItem m = menu.findItem(R.id.menu_amelia);
        if(m != null)
        {
            m.setVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG,"Starting PaymentDetailsFragment");

        GlobalDataUtil dataUtil =  GlobalDataUtil.getInstance(getActivity());
        contactInfo = dataUtil.getContactInfo();
        if(contactInfo == null)
        {
            // Returning here leaves dataHolder null, so onActivityCreated pops the back stack as
            // well.
            Log.e(TAG,"ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity)getActivity()).logout(null);
            return;

        }

        // getArguments is assumed non-null because the fragment is built through newInstance.
        dataHolder = (ACDataHolder)getArguments().getSerializable("dataHolder");
        if(dataHolder == null)
        {
            // No return follows, so setHasOptionsMenu still runs; the matching guard in
            // onActivityCreated stops any further work.
            LogUtil.error(TAG,"Error no data holder passed in");
            if(!getActivity().isFinishing())
            {
                getParentFragmentManager().popBackStack();
            }
        }

        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ac_paymentdetails, container, false);
        progressBar = rootView.findViewById(R.id.progressBar);
        tvDepositMsg = rootView.findViewById(R.id.tv_deposit_msg);
        etDepositAmount = rootView.findViewById(R.id.et_deposit_amount);
        tvDepositAmount = rootView.findViewById(R.id.tv_deposit_amount);
        llSalesTax = rootView.findViewById(R.id.ll_sales_tax);
        tvSalesTax = rootView.findViewById(R.id.tv_sales_tax);
        tvTransactionFees = rootView.findViewById(R.id.tv_transaction_fees);
        tvTotalCharges = rootView.findViewById(R.id.tv_total_charges);
        tvFund = rootView.findViewById(R.id.tv_fund);
        thirdPartyFeesHolder = rootView.findViewById(R.id.thirdPartyFeesHolder);
        thirdPartyFees = rootView.findViewById(R.id.thirdPartyFees);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Also catches the logout path in onCreate, where dataHolder was never read.
        if(dataHolder == null)
        {
            LogUtil.error(TAG,"Error no data holder passed in");
            if(!getActivity().isFinishing())
            {
                getParentFragmentManager().popBackStack();
            }
            return;
        }

        //call min max
        if(dataHolder.getPaymentFeeMinMax() == null)
        {
            // No cached limits yet, so they are fetched; displayData runs only after the response
            // arrives.
            getMinMaxFeeWithSalesTax();
        }
        else
        {
            // Limits are already cached in the holder, for example when the user comes back from
            // the confirmation screen, so no network call is made.
            displayData();
        }


    }


    /**
     * Builds the fee request from the service product's account id, the account's site id and the
     * stored card's type id; progressBar is handed to the endpoint call while it runs.
     */
    private void getMinMaxFeeWithSalesTax()
    {
        //get account info
        ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
        AccountDetail account = dataHolder.getAcDetails();
        CreditCardPaymentInfo paymentInfo = dataHolder.getStoredPaymentInfo();


        MinMaxFeeRequest request  = new MinMaxFeeRequest();
        request.setAcctId(""+product.getAccountId());
        request.setAcctType(LegacyAccountType.ADVANCE_CONNECT);
        request.setSiteId(account.getSiteId());
        request.setPaymentTypeId(paymentInfo.getCreditCardTypeId());

        EndpointHandler endpointHandler = new EndpointHandler(getActivity());
        endpointHandler.setRequest(request);

        endpointHandler.getEndpoint(EndpointHandler.Endpoint.PAYMENTMINMAXWITHSALESTAX, progressBar, new EndpointListener<PaymentFeeMinMaxResponse>() {
            @Override
            public void fail(PaymentFeeMinMaxResponse result) {
                LogUtil.debug(TAG,"PaymentFeeMinMax Fail!");
                showEndpointError(getActivity(), result);
            }

            @Override
            public void pass(PaymentFeeMinMaxResponse result) {
                // A response that arrives but carries a non-zero error code goes through fail, so
                // every error shows the same endpoint error.
                if(result.getErrorCode() != 0)
                {
                    fail(result);
                    return;

                }


                LogUtil.debug(TAG,"PaymentFeeMinMax Completed!");
                if(result.getResultList() != null && result.getResultList().size() > 0)
                {
                    // Only the first entry is used; it is cached before displayData reads it from
                    // the holder.
                    dataHolder.setPaymentFeeMinMax(result.getResultList().get(0));
                    displayData();

                }
                else
                {
                    // An empty or missing list is treated as a failure, so displayData never runs
                    // without limits.
                    fail(result); //if no object return back an error
                }
            }
        });



    }

    /**
     * Shows the limits and fees from the cached PaymentFeeMinMax and wires input handling;
     * salesTax is a rate that is multiplied by the typed amount.
     */
    private void displayData()
    {
        PaymentFeeMinMax paymentFeeMinMax = dataHolder.getPaymentFeeMinMax();
        double salesTax = dataHolder.getSalesTax();
        //init button
        tvFund.setOnClickListener(this);
        // Gives the fund button separate pressed and normal green colours.
        STouchListener.setBackground(tvFund,getResources().getColor(R.color.calrilor_green_clicked),getResources().getColor(R.color.calrilor_green));

        //sync label
        String messageTxt =  getString(R.string.adco_add_funds_page_title_label);
        // Strips every dollar sign from the template; replaceAll takes a regex, hence the escape.
        // The {minAmount} and {maxAmount} placeholders are then replaced with the formatted
        // limits.
        messageTxt = messageTxt.replaceAll("\\$","");
        messageTxt = messageTxt.replace("{minAmount}",getDecimalFormat().format(paymentFeeMinMax.getMinPaymentAmt()));
        messageTxt = messageTxt.replace("{maxAmount}",getDecimalFormat().format(paymentFeeMinMax.getMaxPaymentAmt()));

        tvDepositMsg.setText(messageTxt);

        // When the card fee is quoted separately, the transaction fee row shows only the fee and
        // the third-party row shows the card processing fee. Otherwise both are summed, for
        // example 2.50 + 1.00 shows as 3.50.
        if(paymentFeeMinMax.isQuoteCardFeeSeparatelyFl()) {
            thirdPartyFeesHolder.setVisibility(View.VISIBLE);
            tvTransactionFees.setText(getDecimalFormat().format(paymentFeeMinMax.getFeeAmt()));
            thirdPartyFees.setText(getDecimalFormat().format(paymentFeeMinMax.getCardProcessingFeeAmt()));
        } else {
            double  processingFee = paymentFeeMinMax.getFeeAmt() + paymentFeeMinMax.getCardProcessingFeeAmt();
            tvTransactionFees.setText(getDecimalFormat().format(processingFee));
        }
        //set sales tax
        if(salesTax == 0)
        {
            // A zero rate hides the sales tax row completely.
            llSalesTax.setVisibility(View.GONE);
        }
        else
        {
            llSalesTax.setVisibility(View.VISIBLE);
            // The row starts at zero until an amount is typed.
            tvSalesTax.setText(getDecimalFormat().format(0));

        }

        //total charges
        //set amount


        etDepositAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amtText = s.toString();
                try {
                    // Empty or non-numeric text throws here, and the catch below leaves the labels
                    // showing their previous values.
                    float amount = Float.parseFloat(amtText);

                    tvDepositAmount.setText(getDecimalFormat().format(amount));
                    tvSalesTax.setText(getDecimalFormat().format(amount * salesTax));
                    // Total is fee + amount + tax + card fee. For example, amount 20, rate 0.05,
                    // fee 2.50 and card fee 1.00 give 2.50 + 20 + 1.00 + 1.00 = 24.50.
                    double totalCharges    = paymentFeeMinMax.getFeeAmt() + amount + (amount * salesTax) + paymentFeeMinMax.getCardProcessingFeeAmt();
                    tvTotalCharges.setText(getDecimalFormat().format(totalCharges));


                }catch (Exception e)
                {
                    //just ignore the exception
                }



            }

        });


    }

    @Override
    public void onClick(View v) {
        // tv_fund is the only view registered with this listener.
        if(v.getId() == R.id.tv_fund)
        {
            nextClicked();
        }
    }

    private void nextClicked()
    {
        if(validate())
        {
            processAddFundsPayment();
        }
        else
        {
            // Shown both for empty or unparsable text and for an amount outside the limits.
            DialogUtil.getCustomDialog(getActivity(),getString(R.string.amount_issues_title),getString(R.string.amount_issues_invalid_amount)).show();
        }


    }

    /**
     * Rebuilds the payment details from the typed amount and cached data, stores the request in
     * the holder and moves to the confirmation screen.
     */
    private void processAddFundsPayment()
    {
        PaymentFeeMinMax paymentFeeMinMax = dataHolder.getPaymentFeeMinMax();
        BillingInfo billingInfo           = dataHolder.getBillingInfo();
        ProductPaymentRequest request     = dataHolder.getProductPaymentRequest();
        // Reuses any request already in the holder, so card details set earlier are kept.
        if(request == null)request = new ProductPaymentRequest();
        ServiceProduct product            = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
        // validate has already parsed this same text and accepted it.
        double amount = Double.parseDouble(etDepositAmount.getText().toString());
        double salesTax = amount * dataHolder.getSalesTax();
        // Same formula as the text watcher, recomputed from the amount rather than read back from
        // the labels.
        double totalCharges = amount +  paymentFeeMinMax.getFeeAmt() + salesTax + paymentFeeMinMax.getCardProcessingFeeAmt();
        ProductPaymentRequest.PaymentInRequest paymentInRequest = request.new PaymentInRequest();
        paymentInRequest.setTotalAmount(totalCharges);
        paymentInRequest.setPaymentAmount(amount);
        // The payment type id passes through a String on its way to an int.
        paymentInRequest.setPaymentTypeId(Integer.parseInt(""+paymentFeeMinMax.getPaymentTypeId()));
        paymentInRequest.setFeeAmount(paymentFeeMinMax.getFeeAmt());
        paymentInRequest.setCardProcessingFeeAmount(paymentFeeMinMax.getCardProcessingFeeAmt());
        paymentInRequest.setSalesTax(salesTax);
        paymentInRequest.setfName(billingInfo.getFirstname());
        paymentInRequest.setlName(billingInfo.getLastname());
        paymentInRequest.setAddress1(billingInfo.getAddress1());
        paymentInRequest.setAddress2(billingInfo.getAddress2());
        paymentInRequest.setCity(billingInfo.getCity());
        paymentInRequest.setState(billingInfo.getState());
        paymentInRequest.setPostal(billingInfo.getZip());
        paymentInRequest.setPhNumber(contactInfo.getPhoneNumber());
        paymentInRequest.setDialCode(contactInfo.getDialCode());
        paymentInRequest.setIsoCountryCode(billingInfo.getIsoCountryCode());

        request.setContactId(""+contactInfo.getContactId());
        request.setAccountId(""+product.getAccountId());
        request.setAcctType(LegacyAccountType.ADVANCE_CONNECT.getCode());
        request.setEmailAddress(contactInfo.getEmailAddress());
        request.setRelationshipId("1");
        request.setPaymentInRequest(paymentInRequest);

        // A card is built from the stored payment info only when the request has none, so an
        // existing card entry is not overwritten.
        if(request.getCcRequest() == null)
        {

            CreditCardPaymentInfo paymentInfo = dataHolder.getStoredPaymentInfo();
            ProductPaymentRequest.CcRequest ccRequest = request.new CcRequest();
            ccRequest.setCardCVV(paymentInfo.getCreditCardDs());
            ccRequest.setCardExpiryMth(paymentInfo.getCreditCardExpireMonth());
            ccRequest.setCardExpiryYr(paymentInfo.getCreditCardExpireYear());
            ccRequest.setCreditCardNumber(paymentInfo.getCreditCardNumber());
            request.setCcRequest(ccRequest);

        }

        // ConfirmFundingFragment reads the request from this same holder.
        dataHolder.setProductPaymentRequest(request);



        //go to confirm funding screen
        FragmentTransaction trans = getParentFragmentManager().beginTransaction();
        ConfirmFundingFragment next = ConfirmFundingFragment.newInstance(dataHolder);
        trans.replace(R.id.fl_fragment, next);
        // Back navigation returns here; the holder still has the limits, so they are not fetched
        // again.
        trans.addToBackStack(AddFundsDetailsFragment.class.getName());

        // The commit is skipped while the activity finishes; commitAllowingStateLoss avoids the
        // exception thrown after state is saved.
        if(!getActivity().isFinishing()) {
            trans.commitAllowingStateLoss();
        }
    }


    private boolean validate()
    {

        PaymentFeeMinMax paymentFeeMinMax = dataHolder.getPaymentFeeMinMax();
        String amtText = etDepositAmount.getText().toString();

        // Empty text fails at once, without reaching the parse.
        if(amtText.equals(""))return false;//no value

        try {
            double amtVal =  Double.parseDouble(amtText);

            // Both bounds are inclusive: with min 5 and max 300, 5 and 300 pass but 4.99 fails.
            if(amtVal >= paymentFeeMinMax.getMinPaymentAmt() && amtVal <= paymentFeeMinMax.getMaxPaymentAmt())return true;


        }catch (Exception e)
        {
            e.printStackTrace();
        }




        // Reached for unparsable text or an amount outside the limits.
        return false;
    }


}
