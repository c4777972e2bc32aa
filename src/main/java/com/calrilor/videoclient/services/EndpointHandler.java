/*
 * Sends server requests through an EndpointDataManager and hands each parsed reply to an
 * EndpointListener, deciding between pass and fail and then calling finished. The nested Endpoint
 * enum is the catalogue of server calls: each constant carries a path template, an HTTP verb, the
 * response class to parse into, and two integer selectors that the data manager receives with the
 * constant. A handler keeps three pieces of state across calls: one BaseRequest reused for every
 * request, a request path fixed on first use, and the progress view passed to the latest call,
 * which the data manager shows and hides through a listener. Each call increments a global idling
 * counter that the reply callback decrements, and a connection failure raises a no-network dialog.
 */
package com.calrilor.videoclient.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.calrilor.videoclient.controls.callback.DataCallback;
import com.calrilor.videoclient.controls.listener.NetConnectListener;
import com.calrilor.videoclient.controls.listener.ProgressDialogListener;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.CancelResponse;
import com.calrilor.videoclient.domain.ContactInfoResponse;
import com.calrilor.videoclient.domain.ContactProductsResponse;
import com.calrilor.videoclient.domain.CreditCardPaymentInfoResponse;
import com.calrilor.videoclient.domain.FacilitySaveResponse;
import com.calrilor.videoclient.domain.FacilitySiteResponse;
import com.calrilor.videoclient.domain.FacilityStateResponse;
import com.calrilor.videoclient.domain.GeneralTermsResponse;
import com.calrilor.videoclient.domain.HtmlResponse;
import com.calrilor.videoclient.domain.LoginResponse;
import com.calrilor.videoclient.domain.LoginTokenResponse;
import com.calrilor.videoclient.domain.LoginV2Response;
import com.calrilor.videoclient.domain.MasterAccountResponse;
import com.calrilor.videoclient.domain.PaymentSummaryResponse;
import com.calrilor.videoclient.domain.PublicLocationsResponse;
import com.calrilor.videoclient.domain.RatesResponse;
import com.calrilor.videoclient.domain.RelationsResponse;
import com.calrilor.videoclient.domain.RequestAccessResponse;
import com.calrilor.videoclient.domain.RescheduleResponse;
import com.calrilor.videoclient.domain.SVVAppointmentResponse;
import com.calrilor.videoclient.domain.SearchInmateResponse;
import com.calrilor.videoclient.domain.ServerConstantsResponse;
import com.calrilor.videoclient.domain.SiteApprovalLevelConfigResponse;
import com.calrilor.videoclient.domain.SiteConfigResponse;
import com.calrilor.videoclient.domain.TelecoreAppointmentsResponse;
import com.calrilor.videoclient.domain.TimeSlotsResponse;
import com.calrilor.videoclient.domain.UserSitesResponse;
import com.calrilor.videoclient.domain.VisitSummaryListResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACAddAuthPhoneResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACAddBlockedNumberResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACAuthPhoneResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACBlockedNumberDetailResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACCallAttemptResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACCallSummaryResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACRemoveAuthPhoneResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACRemoveBlockedNumberResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACSignupResponse;
import com.calrilor.videoclient.domain.advanceconnect.ACTransactionSummaryResponse;
import com.calrilor.videoclient.domain.advanceconnect.APTPGetNotificationsResponse;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse;
import com.calrilor.videoclient.domain.agreements.COFAgreementResponse;
import com.calrilor.videoclient.domain.callsubscription.CsCancelReasonsResponse;
import com.calrilor.videoclient.domain.callsubscription.CsCreateSubscriptionResponse;
import com.calrilor.videoclient.domain.callsubscription.CsFacilityResponse;
import com.calrilor.videoclient.domain.callsubscription.CsGetTaxResponse;
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionDetailsResponse;
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionPlansResponse;
import com.calrilor.videoclient.domain.callsubscription.CsSubscriptionsResponse;
import com.calrilor.videoclient.domain.callsubscription.CsUpdateSubscriptionResponse;
import com.calrilor.videoclient.domain.createaccount.CountryResponse;
import com.calrilor.videoclient.domain.createaccount.CreateAccountResponse;
import com.calrilor.videoclient.domain.createaccount.ValidateEmailResponse;
import com.calrilor.videoclient.domain.emessage.EmAttachmentResponse;
import com.calrilor.videoclient.domain.emessage.EmEcardCategoriesResponse;
import com.calrilor.videoclient.domain.emessage.EmEcardsResponse;
import com.calrilor.videoclient.domain.emessage.EmGetDraftResponse;
import com.calrilor.videoclient.domain.emessage.EmInmateResponse;
import com.calrilor.videoclient.domain.emessage.EmInmatesResponse;
import com.calrilor.videoclient.domain.emessage.EmMessageHeadersResponse;
import com.calrilor.videoclient.domain.emessage.EmMessageResponse;
import com.calrilor.videoclient.domain.emessage.EmRemoveAttachmentResponse;
import com.calrilor.videoclient.domain.emessage.EmSaveDraftResponse;
import com.calrilor.videoclient.domain.emessage.EmSendMessageResponse;
import com.calrilor.videoclient.domain.emessage.EmStampHistoryResponse;
import com.calrilor.videoclient.domain.emessage.EmStampPackagesResponse;
import com.calrilor.videoclient.domain.emessage.EmUserDetailsResponse;
import com.calrilor.videoclient.domain.emessage.EmVerifyResponse;
import com.calrilor.videoclient.domain.inboundconnect.IcCallHistoryResponse;
import com.calrilor.videoclient.domain.inboundconnect.IcCallStatusResponse;
import com.calrilor.videoclient.domain.inboundconnect.IcInitiateCallResponse;
import com.calrilor.videoclient.domain.inboundconnect.IcInmatesResponse;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitSearchInmateResponse;
import com.calrilor.videoclient.domain.inmatedebit.ProductPaymentResponse;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMaxResponse;
import com.calrilor.videoclient.domain.payment.PaymentFeeResponse;
import com.calrilor.videoclient.domain.payment.VideoCallPaymentResponse;
import com.calrilor.videoclient.domain.security.SecurityQuestionsGetResponse;
import com.calrilor.videoclient.domain.security.SecurityQuestionsUserResponse;
import com.calrilor.videoclient.domain.security.SecurityQuestionsValidateResponse;
import com.calrilor.videoclient.domain.snapandsend.SnsHistoryResponse;
import com.calrilor.videoclient.domain.svv.SvvSignupResponse;
import com.calrilor.videoclient.domain.svv.VVTransactionDetailsResponse;
import com.calrilor.videoclient.domain.svv.VVTransactionsResponse;
import com.calrilor.videoclient.domain.svv.VisitorDetailsResponse;
import com.calrilor.videoclient.domain.textconnect.STCBalanceResponse;
import com.calrilor.videoclient.domain.textconnect.STCPackagesResponse;
import com.calrilor.videoclient.domain.textconnect.StcConfigResponse;
import com.calrilor.videoclient.domain.textconnect.StcGetTaxResponse;
import com.calrilor.videoclient.domain.textconnect.StcHistoryResponse;
import com.calrilor.videoclient.domain.textconnect.StcPaymentResponse;
import com.calrilor.videoclient.domain.textconnect.StcPurchaseMessagesResponse;
import com.calrilor.videoclient.domain.textconnect.balance.STCGetBalanceAlertResponse;
import com.calrilor.videoclient.domain.videogram.VideogramHistoryResponse;
import com.calrilor.videoclient.domain.videogram.VideogramVerifyResponse;
import com.calrilor.videoclient.services.EndpointDataManager.DataType;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Manages endpoint calls to the server.
 */
public class EndpointHandler {
    /**
     * Log tag used for every message this class writes through LogUtil.
     */
    public static final String TAG = "EndpointHandler";

    /**
     * Passed to the data manager, the listeners and GlobalDataUtil, and cast to Activity by the
     * connection-failure listener, so it must be an Activity or that cast throws a
     * ClassCastException.
     */
    private Context context;
    /**
     * Built once in the constructor and used for every request this handler sends, so all calls
     * share its progress and connection listeners.
     */
    private EndpointDataManager dataManager;
    /**
     * Created lazily by the first getEndpoint call and sent with each later one, so values set on
     * it persist across calls until setRequest replaces it.
     */
    private BaseRequest request;
    /**
     * Stays null until the first getEndpoint call or setRequestUrl; once set, getEndpoint no
     * longer changes it.
     */
    private String requestUrl;
    /**
     * Read only when the data manager calls show or dismiss, not when the call starts, so with two
     * calls in flight both act on the view from the most recent getEndpoint call. Null means
     * progress is not shown.
     */
    private View progressBar;

    /**
     * The listeners are anonymous inner classes, so they read the handler's progressBar field and
     * the constructor's context parameter when they run, not when the handler is built.
     */
    public EndpointHandler(final Context context) {
        this.context = context;
        // The data manager drives this listener; it only toggles the current view between VISIBLE
        // and GONE and does nothing when no view was supplied.
        dataManager = new EndpointDataManager(context, new ProgressDialogListener(){
            @Override
            public void show() {
                // Any exception from changing visibility is logged and swallowed, so a
                // progress-view problem never interrupts the request.
                if(progressBar!=null) {
                    try {
                        LogUtil.debug(TAG, "Showing progress bar");
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e)
                    {
                        LogUtil.log(Log.ERROR, TAG,"Error showing progress bar",e);
                    }
                }
            }

            @Override
            public void dismiss() {
                // Uses GONE rather than INVISIBLE, so the view also stops taking layout space
                // while hidden.
                if(progressBar!=null) {
                    try {
                        LogUtil.debug(TAG, "Hiding progress bar");
                        progressBar.setVisibility(View.GONE);
                    }
                    catch (Exception e)
                    {
                        LogUtil.log(Log.ERROR, TAG,"Error hiding progress bar",e);
                    }
                }
            }
        }, new NetConnectListener(){
            @Override
            public void onFailure() {
                // Skips the dialog while the activity is finishing; Android cannot attach a dialog
                // window to an activity that is going away. A new dialog is built for each
                // failure.
                if (!((Activity) context).isFinishing()) {
                    getNoConnectionDialog(context).show();
                }
            }
        });
    }


    /**
     * The listener's type is not checked here against the endpoint's response class. A listener
     * expecting the wrong type gets a ClassCastException inside processData, which is then
     * reported as fail(null).
     */
    public void getEndpoint(Endpoint endpoint, View progressView, final EndpointListener ei){
        // The progress view and the request path are set up before the request starts, so the
        // progress listener sees this call's view as soon as loading begins.
        LogUtil.debug(TAG,"getEndpoint: Calling endpoint "+endpoint);
        // Overwrites any view from an earlier call on this handler; passing null turns off
        // progress display for this and any overlapping call.
        this.progressBar = progressView;
                // The first endpoint path used is kept for later calls on this handler
                if (requestUrl == null)
                    requestUrl = endpoint.getEndpoint();
                // Endpoint constants are singletons, so this value is stored on the constant
                // shared by every handler. It stays there until the next getEndpoint call on that
                // constant overwrites it.
                endpoint.setRequestEndpointUrl(requestUrl);

                // Keeps a request given earlier through setRequest; a new empty BaseRequest is
                // created only when none exists.
                if (request == null)
                    request = new BaseRequest();

        try {
            // Counts this call as pending on the app's idling resource; the reply callback below
            // brings the count back down.
            GlobalDataUtil.getInstance(context).getIdlingResource().increment();
            // The callback is typed as BaseResponse, and the endpoint's response class decides
            // which subclass arrives as data.
            dataManager.getDataFromServer(endpoint, request, new DataCallback<BaseResponse>() {
                @Override
                public void processData(BaseResponse data, String requestSign) {
                    // Any exception from the listener, including a failed cast to the listener's
                    // expected response type, is caught here so that finished and the counter
                    // decrement below still run.
                    try {
                        // Gives the listener the handler's context before pass or fail, so those
                        // methods can use it.
                        ei.setContext(context);
                        if (data != null) {
                            // Both 0 and 200 count as success. For example, a reply whose status
                            // is 401 goes to fail with the reply, while a null reply goes to
                            // fail(null).
                            if (data.getStatus() == 0 || data.getStatus() == 200) {
                                ei.pass(data);
                            } else {
                                ei.fail(data);
                            }
                        } else {
                            ei.fail(null);
                        }
                    } catch (Exception e) {
                        LogUtil.log(Log.ERROR, TAG, "Error", e);
                        e.printStackTrace();
                        // The listener's fail is retried with null after pass or fail threw. If
                        // that call throws too, it is logged only, so one listener error cannot
                        // skip finished.
                        try {
                            ei.fail(null);
                        } catch (Exception failError) {
                            LogUtil.log(Log.ERROR, TAG, "Error", failError);
                        }

                    }
                    // Runs once per reply whatever the outcome: after pass, after fail, or after
                    // an exception in either.
                    ei.finished();
                    // Balances the increment made before the request. It runs only when the
                    // callback runs and only if finished does not throw.
                    GlobalDataUtil.getInstance(context).getIdlingResource().decrement();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are logged here and never reach the
            // listener; in that case neither pass, fail nor finished is called for this call.
            LogUtil.log(Log.ERROR, TAG,"Error",e);
            e.printStackTrace();
        }

    }

    /**
     * Protected, so a subclass can supply a different dialog. The connection-failure listener
     * calls it and shows the result.
     */
    protected AlertDialog getNoConnectionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The title and message are fixed literals rather than resource strings.
        builder.setTitle(" No Network");
        builder.setMessage("No Network Message");

        builder
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            // The OK button only dismisses the dialog; no retry or other action
                            // follows.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        return builder.create();
    }

    /**
     * Returns null until the first getEndpoint call or setRequest; afterwards, the instance that
     * each later request sends.
     */
    public BaseRequest getRequest() {
        return request;
    }

    /**
     * Replaces the request sent by all later calls; setting null makes the next getEndpoint create
     * a fresh empty BaseRequest.
     */
    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    /**
     * The path set with setRequestUrl, or the one the first getEndpoint call took; null before
     * either.
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * A non-null value set here is used by every later getEndpoint call, because getEndpoint only
     * fills the path when it is null; setting null lets the next call take its own endpoint's
     * path.
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Each constant names one server call. The data manager receives the whole constant, and
     * getEndpoint passes it on after setting its request URL.
     */
    public static enum Endpoint {
    /**
     * Argument order is base URL selector, optional API URL selector, path template, response
     * class, HTTP verb. The response class decides which BaseResponse subclass the listener
     * receives.
     */
    LOGIN_TEMPORARY_EX(1, "requestAuthenticatedUserClientToken", LoginResponse.class,
            EndpointDataManager.DataType.HttpPost),
    MASTER_AD_ACCOUNT(1, "user/searchAD", MasterAccountResponse.class, EndpointDataManager.DataType.HttpGet),
    LOGIN_V1(1, "user/authenticate/v1", LoginTokenResponse.class, EndpointDataManager.DataType.HttpPost),
    LOGIN_V2(1, "user/authenticate/v2", LoginV2Response.class, EndpointDataManager.DataType.HttpPost),
    EXTEND_LOGIN(1, "token/extend", LoginTokenResponse.class, EndpointDataManager.DataType.HttpGet),
    CLIENT_CONTEXT_UPDATE_LEGACY(1, "telecore/clientContext/mobile", LoginResponse.class, EndpointDataManager.DataType.HttpPost),
    /**
     * Same path, response class and verb as the constant above, so the two differ only as
     * constants; code must compare against the one it means.
     */
    CLIENT_CONTEXT_NEXTGEN(1, "telecore/clientContext/mobile", LoginResponse.class, EndpointDataManager.DataType.HttpPost),
    LOGOUT(1, "token/abort", BaseResponse.class, EndpointDataManager.DataType.HttpGet),

    VISITS_SUMMARY(1, "appointment/%s", VisitSummaryListResponse.class,
                   EndpointDataManager.DataType.HttpGet),
    VISITS_TELECORE(1, "telecore/visits", TelecoreAppointmentsResponse.class,
                    EndpointDataManager.DataType.HttpPost),
    FACILITYSTATE(1, "states", FacilityStateResponse.class, EndpointDataManager.DataType.HttpGet),
    FACILITYSTATE_TEXTCONNECT(1, "tc/states", FacilityStateResponse.class, EndpointDataManager.DataType.HttpGet),
    /**
     * The query string is part of the template, and %s marks the value to fill in, here the
     * country code.
     */
    STATES_FOR_COUNTRY(1, "states/?isoCountryCode=%s", FacilityStateResponse.class, EndpointDataManager.DataType.HttpGet),

    FACILITYSAVE(1, "user/svv/site", FacilitySaveResponse.class, EndpointDataManager.DataType.HttpPost),

    SITESWITHSUBSCRIPTIONS(1,"user/svv/siteswithsubscriptions", UserSitesResponse.class, EndpointDataManager.DataType.HttpGet),

    SITEAPPROVALLEVELCONFIG(1, "sites/approvalLevelConfig", SiteApprovalLevelConfigResponse.class,
                            EndpointDataManager.DataType.HttpGet),
    SITECONFIG(1,"sites/svv/siteconfig", SiteConfigResponse.class, EndpointDataManager.DataType.HttpGet),
    SITECONFIGWITHRATES(1,"sites/svv/siteconfigwithrates", SiteConfigResponse.class, EndpointDataManager.DataType.HttpGet),

    RATES(1, "sites/svv/rates", RatesResponse.class, EndpointDataManager.DataType.HttpGet),
    TIMESLOTS(1, "sites/svv/timeslots", TimeSlotsResponse.class, EndpointDataManager.DataType.HttpGet),
    SEARCHFORINMATE(1, "sites/svv/inmates", SearchInmateResponse.class, EndpointDataManager.DataType.HttpGet),
    RELATIONS(1, "sites/svv/relations", RelationsResponse.class, EndpointDataManager.DataType.HttpGet),
    REQUESTACESS(1, "appointment/svv/inmate/requestaccess", RequestAccessResponse.class,EndpointDataManager.DataType.HttpPost),
    TERMS(1, "sites/svv/terms", HtmlResponse.class, EndpointDataManager.DataType.HttpGet),
    TERMS_SUBSCRIPTION(1, "util/content/subscription-terms-and-conditions", HtmlResponse.class, EndpointDataManager.DataType.HttpGet),
    HOLD(1, "appointment/hold", SVVAppointmentResponse.class, EndpointDataManager.DataType.HttpPost),

    /**
     * Every constant whose path starts with pay/ passes 6 as its base URL selector; all others
     * pass 1.
     */
    PAY( 6, "pay/video",VideoCallPaymentResponse.class,EndpointDataManager.DataType.HttpPost),
    APPLY_COUPON( 1, "payment/svv/applyCoupon",PaymentSummaryResponse.class,EndpointDataManager.DataType.HttpPost),
    CALCULATE( 1, "payment/svv/calculate",PaymentSummaryResponse.class,EndpointDataManager.DataType.HttpGet),

    PAYMENTINFO( 1, "user/paymentinfo",CreditCardPaymentInfoResponse.class,EndpointDataManager.DataType.HttpGet),
    UPDATE_PAYMENTINFO( 6, "pay/paymentInfo",BaseResponse.class,EndpointDataManager.DataType.HttpPost),

    CONTACT_WITH_PRODUCTS( 1, "user/contact/products",ContactInfoResponse.class,EndpointDataManager.DataType.HttpGet),
    CONTACT( 1, "user/contact",ContactInfoResponse.class,EndpointDataManager.DataType.HttpGet),
    /**
     * The %s in the path stands for the contact to delete; this constant passes DELETE as its
     * verb.
     */
    CONTACT_DELETE( 1, "user/contact/%s",BaseResponse.class,EndpointDataManager.DataType.HttpDelete),
    CONTACT_PRODUCTS(1,"user/products/v2",ContactProductsResponse.class, EndpointDataManager.DataType.HttpGet),
    RESCHEDULE( 1, "appointment/svv/reschedule",RescheduleResponse.class,EndpointDataManager.DataType.HttpPut),
    CANCEL( 1, "appointment/svv/cancel",CancelResponse.class,EndpointDataManager.DataType.HttpPost),
    PUBLICLOCATIONS( 1, "sites/svv/locations/public",PublicLocationsResponse.class,EndpointDataManager.DataType.HttpGet),

    FINDINMATE_SITES (1, "sites", FacilitySiteResponse.class, EndpointDataManager.DataType.HttpGet),
    FINDINMATE_SITES_TEXTCONNECT (1, "tc/facilities", FacilitySiteResponse.class, EndpointDataManager.DataType.HttpGet),
    FINDINMATE_SEARCHINMATE( 1, "inmate/searchInmate", InmateDebitSearchInmateResponse.class, EndpointDataManager.DataType.HttpGet),
    FINDINMATE_SEARCHINMATE_TEXTCONNECT( 1, "tc/search", InmateDebitSearchInmateResponse.class, EndpointDataManager.DataType.HttpPost),
    PAYMENTMINMAXWITHSALESTAX( 1, "payment/minmaxfeewithSalesTax", PaymentFeeMinMaxResponse.class, EndpointDataManager.DataType.HttpGet),
    PAYMENTMINMAXWITHSTIERS(1, "payment/calrilorDebitFee", PaymentFeeResponse.class, EndpointDataManager.DataType.HttpGet),
    PRODUCT_PROCESSPAYMENT(6, "pay/phone", ProductPaymentResponse.class, EndpointDataManager.DataType.HttpPost),

    UPDATE_CONTACT(1, "user/contact", BaseResponse.class, EndpointDataManager.DataType.HttpPut),
    UPDATE_ALERTS(1, "notification/alert/promo", BaseResponse.class, EndpointDataManager.DataType.HttpPut),
    UPDATE_PASSWORD(1, "user/password", BaseResponse.class, EndpointDataManager.DataType.HttpPut),

    ACCOUNT_DETAILS(1, "account/details/v1/%s", AccountDetailsResponse.class,EndpointDataManager.DataType.HttpGet),
    ADVANCE_CONNECT_SIGNUP(1, "user/product", ACSignupResponse.class,EndpointDataManager.DataType.HttpPost),
    ADVANCE_CONNECT_CALLSUMMARY(1, "account/callSummary/%s", ACCallSummaryResponse.class,EndpointDataManager.DataType.HttpGet),
    ADVANCE_CONNECT_CALLATTEMPT(1, "account/callAttempt", ACCallAttemptResponse.class,EndpointDataManager.DataType.HttpGet),
    ADVANCE_CONNECT_AUTHPHONE(1, "account/authNumber/%s", ACAuthPhoneResponse.class,EndpointDataManager.DataType.HttpGet),
    ADVANCE_CONNECT_AUTHPHONE_ADD(1, "account/authNumber", ACAddAuthPhoneResponse.class,EndpointDataManager.DataType.HttpPost),
    ADVANCE_CONNECT_AUTHPHONE_REMOVE(1, "account/authNumber", ACRemoveAuthPhoneResponse.class,EndpointDataManager.DataType.HttpPut),
    ADVANCE_CONNECT_TRANSACTIONSUMMARY(1, "account/transactions/%s", ACTransactionSummaryResponse.class,EndpointDataManager.DataType.HttpGet),
    APTP_GET_NOTIFICATIONS(1, "notification/aptp/%s", APTPGetNotificationsResponse.class,EndpointDataManager.DataType.HttpGet),
    APTP_FUND(6, "pay/aptp", BaseResponse.class,EndpointDataManager.DataType.HttpPost),
    CONSTANTS(1, "util/constants", ServerConstantsResponse.class,EndpointDataManager.DataType.HttpGet),

    ADVANCED_CONNECT_BLOCKEDNUMBERDETAILS(1, "account/blockedNumberDetails", ACBlockedNumberDetailResponse.class,EndpointDataManager.DataType.HttpGet),
    ADVANCED_CONNECT_ADDBLOCKEDNUMBER(1, "account/block",ACAddBlockedNumberResponse.class,EndpointDataManager.DataType.HttpPost),
    ADVANCED_CONNECT_REMOVEBLOCKEDNUMBER(1, "account/unblock",ACRemoveBlockedNumberResponse.class,EndpointDataManager.DataType.HttpPut),
    ADVANCECE_CONNECT_SITES(1, "sites", FacilitySiteResponse.class,EndpointDataManager.DataType.HttpGet),
    COUNTRIES(1, "util/country?webViewable=%s", CountryResponse.class,EndpointDataManager.DataType.HttpGet),
    CREATE_ACCOUNT_VALIDATE_EMAIL(1, "enroll/validateEmail/%s", ValidateEmailResponse.class,EndpointDataManager.DataType.HttpGet),
    CREATE_ACCOUNT_ENROLL(1, "user/contact", CreateAccountResponse.class,EndpointDataManager.DataType.HttpPost),
    FORGOT_PASSWORD(1, "enroll/forgotPassword/%s", BaseResponse.class,EndpointDataManager.DataType.HttpPut),
    GENERAL_TERMS(1, "util/content/v1/general-terms-conditions", GeneralTermsResponse.class,EndpointDataManager.DataType.HttpGet),
    SVV_SIGNUP(1, "user/svvProduct", SvvSignupResponse.class,EndpointDataManager.DataType.HttpPost),

    EMESSAGE_SIGNUP(1, "user/product", BaseResponse.class,EndpointDataManager.DataType.HttpPost),
    /**
     * Every constant whose path starts with eMessage/ passes 5 as its API URL selector; constants
     * built with the four-argument constructor get 4.
     */
    EMESSAGE_INMATES(1, 5, "eMessage/inmate/%s", EmInmatesResponse.class, EndpointDataManager.DataType.HttpGet),
    /**
     * Three %s placeholders, filled in order, so the arguments must follow the order of the path
     * segments.
     */
    EMESSAGE_INMATE(1, 5, "eMessage/inmate/%s/%s/%s", EmInmateResponse.class, EndpointDataManager.DataType.HttpGet),
    EMESSAGE_INMATE_BLOCK(1, 5, "eMessage/inmate/block", BaseResponse.class, EndpointDataManager.DataType.HttpPut),
    EMESSAGE_TRANSFER_STAMPS(1, 5, "eMessage/stamps/transfer", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    EMESSAGE_STAMP_PACKAGES(1, 5, "eMessage/stamps/packages/%s/facilityId/%s", EmStampPackagesResponse.class, EndpointDataManager.DataType.HttpGet),
    EMESSAGE_STAMP_PURCHASE(6, "pay/emessage", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    EMESSAGE_MESSAGE_HEADERS(1, 5, "eMessage/messages/headers/%s/messageType/%s", EmMessageHeadersResponse.class, EndpointDataManager.DataType.HttpGet),
    EMESSAGE_ADD_INMATE(1, 5, "eMessage/inmate/", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    EMESSAGE_ADD_ATTACHMENT(1, 5, "eMessage/messages/%s/attachment", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    EMESSAGE_VERIFY_MESSAGE(1, 5, "eMessage/messages/verify", EmVerifyResponse.class, EndpointDataManager.DataType.HttpPost),
    EMESSAGE_SEND_MESSAGE(1, 5, "eMessage/messages/send", EmSendMessageResponse.class, EndpointDataManager.DataType.HttpPost),
    EMESSAGE_STAMP_HISTORY(1, 5, "eMessage/stamps/history/v2/%s", EmStampHistoryResponse.class, EndpointDataManager.DataType.HttpGet),
    EMESSAGE_SAVE_DRAFT(1, 5, "eMessage/messages/draft", EmSaveDraftResponse.class, EndpointDataManager.DataType.HttpPost),
    EMESSAGE_REMOVE_ATTACHMENT(1, 5, "eMessage/messages/attachment/%s/draft/%s", EmRemoveAttachmentResponse.class, EndpointDataManager.DataType.HttpDelete),
    EMESSAGE_GET_DRAFT(1, 5, "eMessage/messages/draft/%s", EmGetDraftResponse.class, EndpointDataManager.DataType.HttpGet),
    EMESSAGE_GET_MESSAGE(1, 5, "eMessage/messages/%s/%s", EmMessageResponse.class, EndpointDataManager.DataType.HttpGet),
    EMESSAGE_GET_ATTACHMENT(1, 5, "eMessage/messages/attachment/%s/account/%s", EmAttachmentResponse.class, EndpointDataManager.DataType.HttpGet),
    EMESSAGE_DELETE_DRAFT(1, 5, "eMessage/messages/draft/%s", BaseResponse.class, EndpointDataManager.DataType.HttpDelete),
    EMESSAGE_DELETE_MESSAGE(1, 5, "eMessage/messages/%s/account/%s", BaseResponse.class, EndpointDataManager.DataType.HttpDelete),
    EMESSAGE_VERIFY_INMATE(1, 5, "eMessage/inmate/verify", EmVerifyResponse.class, EndpointDataManager.DataType.HttpGet),

    SNAPANDSEND_SEND_SNAP(1, 5, "eMessage/messages/snapandsend/%s", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    SNAPANDSEND_HISTORY(1, 5, "eMessage/messages/snapandsend/%s", SnsHistoryResponse.class, EndpointDataManager.DataType.HttpGet),

    VIDEOGRAM_VERIFY(1, 5, "eMessage/messages/videogram/%s/verify", VideogramVerifyResponse.class, EndpointDataManager.DataType.HttpGet),
    VIDEOGRAM_SEND(1, 5, "eMessage/messages/videogram", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    VIDEOGRAM_HISTORY(1, 5, "eMessage/messages/videogram/%s", VideogramHistoryResponse.class, EndpointDataManager.DataType.HttpGet),

    EMESSAGE_ECARD_CATEGORIES(1, 5, "eMessage/ecard/categories/%s", EmEcardCategoriesResponse.class, EndpointDataManager.DataType.HttpGet),
    EMESSAGE_ECARD_CATEGORY(1, 5, "eMessage/ecard/%s/category/%s", EmEcardsResponse.class, EndpointDataManager.DataType.HttpGet),

    CLOSE_ACCOUNT(1, "account/close", BaseResponse.class,EndpointDataManager.DataType.HttpPut),
    REOPEN_ACCOUNT(1, "account/reopen", BaseResponse.class,EndpointDataManager.DataType.HttpPut),
    SECURITY_QUESTIONS(1, "questions", SecurityQuestionsGetResponse.class, EndpointDataManager.DataType.HttpGet),
    /**
     * Shares its path with SECURITY_QUESTIONS and SECURITY_QUESTIONS_UPDATE, so only the verb
     * separates reading, saving and updating. user/contact works the same way for CONTACT,
     * UPDATE_CONTACT and CREATE_ACCOUNT_ENROLL.
     */
    SECURITY_QUESTIONS_SAVE(1, "questions", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    SECURITY_QUESTIONS_UPDATE(1, "questions", BaseResponse.class, EndpointDataManager.DataType.HttpPut),
    SECURITY_QUESTIONS_USER(1, "questions/user/%s", SecurityQuestionsUserResponse.class, EndpointDataManager.DataType.HttpGet),
    SECURITY_QUESTIONS_VALIDATE(1, "questions/validate", SecurityQuestionsValidateResponse.class, EndpointDataManager.DataType.HttpPost),
    COF_AGREEMENT(1, "payment/agreement", COFAgreementResponse.class, EndpointDataManager.DataType.HttpGet),
    SAVE_AGREEMENT(1, "payment/saveAgreement", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    USER_CONSENT(1, "user/consent", BaseResponse.class,EndpointDataManager.DataType.HttpPost),
    EMESSAGE_USER_DETAILS(1, 5, "eMessage/user/details/v2/%s", EmUserDetailsResponse.class, EndpointDataManager.DataType.HttpGet),
    SVV_VISITOR_DETAILS(1, 4, "visitor/details/%s", VisitorDetailsResponse.class, EndpointDataManager.DataType.HttpGet),
    SVV_VISITOR_DETAIL_PHOTOS(1, 4, "visitor/details", BaseResponse.class, EndpointDataManager.DataType.HttpPut),

    /**
     * The placeholder comes before a fixed query parameter, so only the path segment is filled,
     * and acctType is always VIDEOVISIT for this call.
     */
    SVV_TRANSACTIONS(1, 4, "account/transactions/%s?acctType=VIDEOVISIT", VVTransactionsResponse.class, EndpointDataManager.DataType.HttpGet),
    /**
     * Two placeholders, one in the path and one in the transId query value, filled in that order.
     */
    SVV_TRANSACTION_DETAILS(1, 4, "account/transaction/details/%s?transId=%s&acctType=VIDEOVISIT", VVTransactionDetailsResponse.class, EndpointDataManager.DataType.HttpGet),

    DELETE_SAVED_CARD(1, 4, "user/paymentinfo/%s", BaseResponse.class, EndpointDataManager.DataType.HttpDelete),

    // ffic
    FFIC_INMATES(1, 4, "user/inmate", IcInmatesResponse.class, EndpointDataManager.DataType.HttpGet),
    FFIC_ADD_INMATE(1, 4, "user/inmate", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    FFIC_DELETE_INMATE(1, 4, "user/inmate", BaseResponse.class, EndpointDataManager.DataType.HttpDelete),
    FFIC_INITIATE_CALL(1, 4, "user/inmate/message", IcInitiateCallResponse.class, EndpointDataManager.DataType.HttpPost),
    FFIC_CALL_STATUS(1, 4, "user/inmate/message/%s", IcCallStatusResponse.class, EndpointDataManager.DataType.HttpGet),
    FFIC_SEARCHINMATE( 1, 4, "inmate/ffic/search", InmateDebitSearchInmateResponse.class, EndpointDataManager.DataType.HttpGet),
    FFIC_CALL_HISTORY( 1, 4, "user/inmate/message/", IcCallHistoryResponse.class, EndpointDataManager.DataType.HttpGet),

    REPORT_ISSUE(1, 4, "ufeedback/reportIssue", BaseResponse.class, EndpointDataManager.DataType.HttpPost),

    // Call Subscription
    CALLSUB_FACILITIES(1, 4, "csp/facilities", CsFacilityResponse.class, EndpointDataManager.DataType.HttpGet),
    CALLSUB_SUBSCRIPTION_PLANS(1, 4, "csp/plans", CsSubscriptionPlansResponse.class, EndpointDataManager.DataType.HttpGet),
    CALLSUB_CREATE_SUBSCRIPTION(1, 4, "csp/subscribe", CsCreateSubscriptionResponse.class, EndpointDataManager.DataType.HttpPost),
    CALLSUB_GET_TAX(1, 4, "csp/tax", CsGetTaxResponse.class, EndpointDataManager.DataType.HttpPost),
    CALLSUB_SUBSCRIPTIONS(1, 4, "csp/%s", CsSubscriptionsResponse.class, EndpointDataManager.DataType.HttpGet),
    CALLSUB_UPDATE_SUBSCRIPTION(1, 4, "csp/subscribe", CsUpdateSubscriptionResponse.class, EndpointDataManager.DataType.HttpPut),
    CALLSUB_CANCEL_REASONS(1, 4, "util/cancelReasons?groupCode=CSP", CsCancelReasonsResponse.class, EndpointDataManager.DataType.HttpGet),
    CALLSUB_UNSUBSCRIBE(1, 4, "csp/unsubscribe", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    CALLSUB_SUBSCRIPTION_DETAIL(1, 4, "csp/%s/detail/%s", CsSubscriptionDetailsResponse.class, EndpointDataManager.DataType.HttpGet),

    // Text Connect
    TEXT_CONNECT_SIGNUP(1, 4, "tc/account/", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    TEXT_CONNECT_CONFIG(1, 4, "tc/config", StcConfigResponse.class, EndpointDataManager.DataType.HttpGet),
    /**
     * Uses a named {accountId} placeholder rather than %s, so %s-style substitution does not fill
     * it.
     */
    TEXT_CONNECT_BALANCE(1, 4, "tc/balance/user/{accountId}", STCBalanceResponse.class, EndpointDataManager.DataType.HttpGet),
    TEXT_CONNECT_PACKAGES(1, 4, "tc/packages", STCPackagesResponse.class, EndpointDataManager.DataType.HttpGet),
    TEXT_CONNECT_GET_TAX(1, 4, "tc/pay/tax/v1", StcGetTaxResponse.class, EndpointDataManager.DataType.HttpPost),
    TEXT_CONNECT_PAY_FOR_MESSAGES( 6, "pay/textconnect", StcPaymentResponse.class, EndpointDataManager.DataType.HttpPost),
    TEXT_CONNECT_ADD_MESSAGES(1, 4, "tc/packages", StcPurchaseMessagesResponse.class, EndpointDataManager.DataType.HttpPost),
    TEXT_CONNECT_TERMS(1, "util/content/stc-terms-and-conditions", HtmlResponse.class, EndpointDataManager.DataType.HttpGet),
    TEXT_CONNECT_HISTORY(1, 4, "tc/balance/summary/user/{accountId}", StcHistoryResponse.class, EndpointDataManager.DataType.HttpGet),
    TEXT_CONNECT_PRODUCT_DESC(1, "util/content/stc-product-description", HtmlResponse.class, EndpointDataManager.DataType.HttpGet),
    TEXT_CONNECT_GET_BALANCE_ALERT(1, 4, "notification/alert/lowBal/{accountId}", STCGetBalanceAlertResponse.class, EndpointDataManager.DataType.HttpGet),
    TEXT_CONNECT_UPDATE_BALANCE_ALERT(1, 4, "notification/alert/lowBal", BaseResponse.class, EndpointDataManager.DataType.HttpPost),
    TEXT_CONNECT_UPDATE_AUTO_PURCHASE_SUBSCRIPTION(1, 4, "tc/autopurchase", BaseResponse.class, EndpointDataManager.DataType.HttpPost),

    //Logging
    LOG_VISIT_EVENT(1, 4, "telecore/logVisitEvent", BaseResponse.class, EndpointDataManager.DataType.HttpPost)

    ;


        /**
         * Set only by the constructor that takes a response format; none of the constants above
         * use it, so it holds 0 for each of them.
         */
        private int responseFormat;
        /**
         * Selector passed as the first constructor argument, 1 or 6 among these constants.
         */
        private int baseUrl;
        /**
         * Selector for the API URL, 4 or 5 among these constants; the response-format constructor
         * does not set it, so it would stay 0 there.
         */
        private int apiUrl;
        /**
         * Path template, possibly with %s or {accountId} placeholders and a query string, stored
         * exactly as written in the constant.
         */
        private String endpoint;
        /**
         * Response class handed to the data manager for parsing; raw Class parameters in the
         * constructors are stored as Class<?>.
         */
        private Class<?> clazz;
        /**
         * HTTP verb for the call, one of the HttpGet, HttpPost, HttpPut and HttpDelete values of
         * EndpointDataManager.DataType.
         */
        private DataType type;
        /**
         * Mutable on a shared enum constant; written by getEndpoint just before each request and
         * not reset afterwards.
         */
        private String requestUrl;

        /**
         * Used by constants that state their API URL selector explicitly, which among these are
         * the 5s for eMessage paths and some explicit 4s.
         */
        Endpoint(int baseUrl, int apiUrl, String endpoint, Class clazz, DataType type) {
            this.baseUrl = baseUrl;
            this.apiUrl = apiUrl;
            this.endpoint = endpoint;
            this.clazz = clazz;
            this.type = type;
        }

        // Uses api url 4 by default
        Endpoint(int baseUrl, String endpoint, Class clazz, DataType type) {
            // Delegates so that the four-argument form differs from the explicit one only by the
            // fixed selector; responseFormat stays 0.
            this(baseUrl, 4, endpoint, clazz, type);
        }

        /**
         * Sets the response format but leaves apiUrl at its default 0 and baseUrl-derived values
         * as given; no constant above calls it.
         */
        Endpoint(int baseUrl, String endpoint, Class clazz, DataType type, int responseFormat) {
            this.baseUrl = baseUrl;
            this.endpoint = endpoint;
            this.clazz = clazz;
            this.type = type;
            this.responseFormat = responseFormat;
        }

        public int getBaseUrl() {
            return baseUrl;
        }

        /**
         * Returns the unfilled template, placeholders included; getEndpoint copies this into
         * requestUrl on first use.
         */
        public String getEndpoint() {
            return endpoint;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public DataType getDataType() {
            return type;
        }

        /**
         * Returns 0 for every constant above, since only the unused response-format constructor
         * assigns it.
         */
        public int getResponseFormat() {
            return responseFormat;
        }

        public int getApiUrl() {
            return apiUrl;
        }

        /**
         * Protected and so visible within this package: the value getEndpoint stored last for this
         * constant, or null if no call has used it yet.
         */
        protected String getRequestEndpointUrl() {
            return requestUrl;
        }

        /**
         * Called by getEndpoint just before each request; the value persists on the constant for
         * all handlers until the next call overwrites it.
         */
        protected void setRequestEndpointUrl(String url) {
            this.requestUrl = url;
        }
    }
}
