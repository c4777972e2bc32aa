/*
 * Static helpers for the e-messaging feature: red-styled alert dialogs, a trailing-newline
 * trimmer, and asynchronous calls to e-message endpoints. Every network helper takes the same
 * path. It reads the stored contact info and picks its EMESSAGE service product, builds an
 * EndpointHandler with a request body, and for all but inmate verification sets a URL formatted
 * with the account id. It then starts the call with the caller's progress bar. A passing call
 * hands the parsed result to the caller's callback, and a failing one goes to showEndpointError.
 * If contact info is missing, the helper logs and returns without ever calling the callback, so
 * callers must not wait on it.
 */
package com.calrilor.videoclient.domain.emessage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.EmDialog.ButtonConfig;
import com.calrilor.videoclient.controls.EmDialog.TitleStyle;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;

public class EmUtility {

	public static final String TAG = "EmUtility";

	public static EmDialog getEmRedAlertDialog(Context context, String title, String body,
											 String confirmMessage, final SimpleCallback callback) {
		// The wrapper lets callback be null. With one button only callback1 is forwarded and
		// callback2 is left empty, so the caller's second callback can never fire from this
		// dialog.
		EmDialog emDialog = new EmDialog(context, new SimpleCallback() {
			@Override
			public void callback1() {
				if (callback != null) {
					callback.callback1();
				}
			}

			@Override
			public void callback2() {

			}
		});
		emDialog.setTitle(title, TitleStyle.RED);
		emDialog.setMessage(body);
		emDialog.setButton(confirmMessage, ButtonConfig.BUTTON_DARK_RED);
		return emDialog;
	}

	public static EmDialog getEmRedAlertDialog(Context context, String title, String body,
											 String confirm, String cancel, final SimpleCallback callback) {
		// Both dialog callbacks are forwarded, each guarded so that a null callback simply does
		// nothing; confirm gets dark red styling and cancel gets plain blue text.
		EmDialog emDialog = new EmDialog(context, new SimpleCallback() {
			@Override
			public void callback1() {
				if (callback != null) {
					callback.callback1();
				}
			}

			@Override
			public void callback2() {
				if (callback != null) {
					callback.callback2();
				}
			}
		});
		emDialog.setTitle(title, TitleStyle.RED);
		emDialog.setMessage(body);
		emDialog.setButtons(confirm, ButtonConfig.BUTTON_DARK_RED, cancel, ButtonConfig.PLAIN_TEXT_BLUE);
		return emDialog;
	}

	/**
	 * Single-button variant, so only callback1 can reach the caller.
	 */
	public static Dialog getEmPurchaseNoInmatesDialog(Context context, final SimpleCallback callback) {
		return getEmRedAlertDialog(context,
				context.getString(R.string.emessaging_purchase_stamps_no_inmates_title),
				context.getString(R.string.emessaging_purchase_stamps_no_inmates_text),
				context.getString(R.string.emessaging_purchase_stamps_no_inmates_add_inmate_button),
				callback
		);
	}

	public static Dialog getEmTransferNoInmatesDialog(Context context, final SimpleCallback callback) {
		return getEmRedAlertDialog(context,
				context.getString(R.string.emessaging_transfer_stamps_no_inmates_title),
				context.getString(R.string.emessaging_transfer_stamps_no_inmates_text),
				context.getString(R.string.emessaging_transfer_stamps_no_inmates_add_inmate_button),
				callback
		);
	}


	/**
	 * The callback is dereferenced on success without a null check, so it must be non-null, unlike
	 * the dialog helpers above.
	 */
	public static void getStampBalance(final Context context, final ProgressBar progressBar,
									   final EmStampsCallback callback) {
		ContactInfo contactInfo = GlobalDataUtil.getInstance(context).getContactInfo();
		// Null contact info stops the method before any request is built; no call is made and the
		// callback is never invoked.
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			return;
		}

		ServiceProduct emessage = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
		EndpointHandler endpointHandler = new EndpointHandler(context);
		endpointHandler.setRequest(new BaseRequest());
		EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.EMESSAGE_USER_DETAILS;
		// The endpoint template is formatted with the account id as its only argument, and the
		// result becomes the handler's request URL.
		endpointHandler.setRequestUrl(String.format(endpoint.getEndpoint(),
				emessage.getAccountId()));
		endpointHandler.getEndpoint(endpoint, progressBar, new EndpointListener<EmUserDetailsResponse>() {
			@Override
			public void pass(EmUserDetailsResponse response) {
				// A passing call with a null result does nothing at all: no callback and no badge
				// broadcast.
				if (response.getResult() != null) {

					int unreadMessages = response.getResult().getUnreadMessageCount();
					response.getResult().getTotalStampBalance();
                    /*
                        Update badge count - don't care about stamp count
                    */
					callback.getStampBalance(response.getResult());
					// The callback runs before the broadcast. Receivers of this action read the
					// count from the unreadMessageCount extra, so both strings must match what
					// they register for.
					Intent badgeUpdate = new Intent("com.calrilor.videoclient.BROADCAST_BADGES_UPDATE");
					badgeUpdate.putExtra("unreadMessageCount", unreadMessages);
					LocalBroadcastManager.getInstance(context).sendBroadcast(badgeUpdate);
				}
			}

			@Override
			public void fail(EmUserDetailsResponse response) {
				showEndpointError(context, response);
			}
		});
	}


	public static void getStampHistory(final Context context, final ProgressBar progressBar,
									   final EmStampsCallback callback){
		ContactInfo contactInfo = GlobalDataUtil.getInstance(context).getContactInfo();
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			return;
		}

		ServiceProduct emessage = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
		EndpointHandler endpointHandler = new EndpointHandler(context);
		endpointHandler.setRequest(new BaseRequest());
		EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.EMESSAGE_STAMP_HISTORY;
		endpointHandler.setRequestUrl(String.format(endpoint.getEndpoint(),
				emessage.getAccountId()));
		endpointHandler.getEndpoint(endpoint, progressBar,
				new EndpointListener<EmStampHistoryResponse>() {
					@Override
					public void pass(EmStampHistoryResponse response) {
						// The result list is handed on unchecked, so the callback sees whatever
						// the response holds.
						callback.getStampHistory(response.getResultList());
					}

					@Override
					public void fail(EmStampHistoryResponse response) {
						showEndpointError(context, response);
					}
				});
	}


	public static void getMessage(final Context context, final String folder,
								  long emailId, final ProgressBar progressBar,
								  final EmMessageCallback callback) {
		ContactInfo contactInfo = GlobalDataUtil.getInstance(context).getContactInfo();
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			return;
		}

		ServiceProduct emessage = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

	/*
		Get request data
	*/
		EndpointHandler endpointHandler = new EndpointHandler(context);

		// The message id travels in the request body, while the URL carries the account id and
		// folder.
		EmMessageRequest request = new EmMessageRequest();

		request.setMessageId(emailId);
		endpointHandler.setRequest(request);

		/*
			Setup endpoint
		*/
		EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.EMESSAGE_GET_MESSAGE;

		// The account id is turned into a string here; the template takes it first and the folder
		// second.
		endpointHandler.setRequestUrl(String.format(endpoint.getEndpoint(),
				String.valueOf(emessage.getAccountId()), folder));


		endpointHandler.getEndpoint(endpoint, progressBar,
				new EndpointListener<EmMessageResponse>() {
					@Override
					public void pass(EmMessageResponse response) {
						callback.getMessage(response.getEmMessage());
					}

					@Override
					public void fail(EmMessageResponse response) {
						showEndpointError(context, response);
					}
				});
	}






	public static void getEmDraft(final Context context, final ProgressBar progressBar, final EmDraftCallback callback) {
		ContactInfo contactInfo = GlobalDataUtil.getInstance(context).getContactInfo();
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			return;
		}

		ServiceProduct emessage = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

				/*
			Setup endpoint
		*/
		EndpointHandler endpointHandler = new EndpointHandler(context);
		endpointHandler.setRequest(new BaseRequest());

		EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.EMESSAGE_GET_DRAFT;
		endpointHandler.setRequestUrl(String.format(endpoint.getEndpoint(),
				emessage.getAccountId()));

		endpointHandler.getEndpoint(endpoint, progressBar, new EndpointListener<EmGetDraftResponse>() {
			@Override
			public void pass(EmGetDraftResponse response) {
				// Exactly one of getDraft or emptyDraft is called on each passing response.
				EmDraft draft = response.getResult();

					/*
						A missing draft, message header or a zero message id
						means there is no draft.
					 */
				if (draft != null && draft.getMessageHeader() != null && draft.getMessageHeader().getMessageId() != 0) {
					callback.getDraft(draft);
				} else {
					callback.emptyDraft();
				}
			}

			@Override
			public void fail(EmGetDraftResponse response) {
				showEndpointError(context, response);
			}
		});
	}

	/**
	 * Only callback1 is used, once the delete call passes; a failed call shows an error and never
	 * calls back.
	 */
	public static void deleteDraft(final Context context, final ProgressBar progressBar, final SimpleCallback callback) {
		ContactInfo contactInfo = GlobalDataUtil.getInstance(context).getContactInfo();
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			return;
		}

		ServiceProduct emessage = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

				/*
			Setup endpoint
		*/
		EndpointHandler endpointHandler = new EndpointHandler(context);
		endpointHandler.setRequest(new BaseRequest());

		EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.EMESSAGE_DELETE_DRAFT;
		endpointHandler.setRequestUrl(String.format(endpoint.getEndpoint(),
				emessage.getAccountId()));

		endpointHandler.getEndpoint(endpoint, progressBar, new EndpointListener<BaseResponse>() {
			@Override
			public void pass(BaseResponse response) {
				callback.callback1();
			}

			@Override
			public void fail(BaseResponse response) {
				showEndpointError(context, response);
			}
		});
	}

	/**
	 * Strips only trailing '\n' characters, one per loop pass; a space or '\r' at the end stops
	 * it. Example: "hi\n\n" becomes "hi", while "hi\n \n" becomes "hi\n " because the space halts
	 * the loop. Empty text returns unchanged, and null text throws a NullPointerException.
	 */
	public static CharSequence noTrailingWhiteLines(CharSequence text) {
		while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
			text = text.subSequence(0, text.length() - 1);
		}
		return text;
	}


	public static void verifyInmate(final Context context, final ProgressBar progressBar,
									String facilityId , String inmate, final EmVerifyInmateCallback callback) {
		ContactInfo contactInfo = GlobalDataUtil.getInstance(context).getContactInfo();
		if (contactInfo == null) {
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			return;
		}
		ServiceProduct emessage = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

		  /*
                    Configure endpoint
               */

		EmVerifyInmateRequest request = new  EmVerifyInmateRequest();
		request.setFacilityId(facilityId);
		request.setInmateId(inmate);
		// The account id goes into the request body here, and no setRequestUrl call is made,
		// unlike the other helpers.
		request.setAccountId(emessage.getAccountId());

		EndpointHandler endpointHandler = new EndpointHandler(context);
		endpointHandler.setRequest(request);

		EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.EMESSAGE_VERIFY_INMATE;

		endpointHandler.getEndpoint(endpoint, progressBar, new EndpointListener<EmVerifyResponse>() {
			@Override
			public void pass(EmVerifyResponse response) {

				/*
					A call that passes may still carry a non-zero error code;
					treat it as a failure.
				 */
				if (response.getErrorCode() != 0) {
					// This fail is the listener's own method, so the error is shown just as for a
					// call that failed outright.
					fail(response);
					return;
				}

				EmInmateStatus status = EmInmateStatus.ACTIVE; // Default to active

				// valueOf matches constant names exactly and case-sensitively; a null result
				// throws too, and the catch keeps ACTIVE in both cases.
				try {
					/*
						An unknown status value keeps the default.
					 */
					status = EmInmateStatus.valueOf(response.getResult());
				} catch (Exception e) {
					// do nothing, leave the status default!
				}
				// The server's message is passed along with whichever status was chosen.
				callback.verifyInmate(status, response.getMessage());
			}

			@Override
			public void fail(EmVerifyResponse response) {
				showEndpointError(context, response);
			}
		});
	}


    public static void getAttachment(final Context context, final EmAttachmentHeader header,
                                     final ProgressBar progressBar, final EmAttachmentCallback callback){
        ContactInfo contactInfo = GlobalDataUtil.getInstance(context).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            return;
        }
/*
		Get request data.
	*/
        ServiceProduct emessage = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
        EndpointHandler endpointHandler = new EndpointHandler(context);
        endpointHandler.setRequest(new BaseRequest());
        EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.EMESSAGE_GET_ATTACHMENT;
        // Attachment id comes first and account id second, unlike the account-first order in
        // getMessage, so the endpoint template's placeholders must follow this order.
        endpointHandler.setRequestUrl(String.format(endpoint.getEndpoint(),
                header.getAttachmentId(), emessage.getAccountId()));
        endpointHandler.getEndpoint(endpoint, progressBar, new EndpointListener<EmAttachmentResponse>() {
            @Override
            public void pass(EmAttachmentResponse response) {
                callback.getAttachment(response.getResult());
            }

            @Override
            public void fail(EmAttachmentResponse response) {
                showEndpointError(context, response);
            }
        });
    }
}
