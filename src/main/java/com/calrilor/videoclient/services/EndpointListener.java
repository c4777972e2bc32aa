package com.calrilor.videoclient.services;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.BaseEndpoint;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.ErrorMessage;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Subclasses must implement pass. fail and finished default to logging and doing nothing.
 */
public abstract class EndpointListener<T extends BaseEndpoint> 
{
	private static final String TAG = EndpointListener.class.getSimpleName();
	
	private Context context;
	
	public EndpointListener() { }
	
	/**
	 * The method to pass the success response to the specific class
	 * 
	 * @param endpoint
	 *            , the generic end point
	 */
	public abstract void pass(T endpoint);
	
	/**
	 * The method to pass the failure response to the specific class
	 * 
	 * @param errorMessage
	 *            , the generic end point
	 */
	public void fail(T errorMessage)
	{
		LogUtil.error(TAG, "fail()");
		
		if(errorMessage != null)
		{
			LogUtil.error(TAG, "Error message: ");
		}
		else 
		{
			LogUtil.error(TAG, "Server error...");
		}
	}
	
	/**
	 * The method to pass the response whether it is success or failure to the specific class
	 */
	public void finished() { }
	
	/**
	 * The method to set the context
	 * 
	 * @param context
	 *            , the specific context
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * The method to show the endpoint error
	 * 
	 * @param context
	 *            , the context of the specific method
	 * @param response
	 *            , the response object
	 */
	protected void showEndpointError(Context context, BaseResponse response)
	{
		// The nulls cannot match the int overload, so this resolves to the ErrorMessage,
		// SimpleCallback overload.
		showEndpointError(context, response, null, null);
	}
	
	/**
	 * The method to show the endpoint error
	 * 
	 * @param context
	 *            , the context of the specific method
	 * @param response
	 *            , the response object
	 * @param titleId
	 *            , title id gets the title for the error popup
	 * @param messageId
	 *            , message gets the message for the error popup
	 */
	protected void showEndpointError(Context context, BaseResponse response, int titleId, int messageId)
	{
		// Both ids must be valid string resources, or getString throws
		// Resources.NotFoundException.
		String title = context.getResources().getString(titleId);
		String message = context.getResources().getString(messageId); 
		
		showEndpointError(context, response, new ErrorMessage(title, message));
	}
	
	/**
	 * The method to show the endpoint error
	 * 
	 * @param context
	 *            , the context of the specific method
	 * @param response
	 *            , the response object
	 * @param message
	 *            , the errorMessage object
	 */
	protected void showEndpointError(Context context, BaseResponse response, ErrorMessage message)
	{
		showEndpointError(context, response, message, null);
	}
	
	/**
	 * The method to show the endpoint error
	 * 
	 * @param context
	 *            , the context of the specific method
	 * @param response
	 *            , the response object
	 * @param cb
	 *            , the callback object
	 */
	protected void showEndpointError(Context context, BaseResponse response, SimpleCallback cb)
	{
		showEndpointError(context, response, null, cb);
	}
	
	/**
	 * The method to the endpoint error
	 * 
	 * @param context
	 *            , the context of the specific method
	 * @param response
	 *            , the response object
	 * @param message
	 *            , the error message object
	 * @param cb
	 *            , the callback object
	 */
	protected void showEndpointError(Context context, BaseResponse response, ErrorMessage message, SimpleCallback cb)
	{
		// A missing network takes precedence over any server message.
		if ((isNetworkAvailable(context) == false)) 
		{
			showNoConnectionDialog(context);
		} 
		else
		{
			String description = null;
			
			// Description order: errorMsg, then textMessage, then message if it is non-empty, then
			// the supplied ErrorMessage, then a generic text. errorMsg and textMessage win even
			// when empty.
			if (response != null && response.getErrorMsg() != null)
			{
				description = response.getErrorMsg();
			}
			else if (response != null && response.getTextMessage() != null)
			{
				description = response.getTextMessage();
			}
			else if (response != null && response.getMessage() != null && !response.getMessage().isEmpty())
			{
				description = response.getMessage();
			}
			else  {
				// Provide backup values below in case client or server did not handle the error properly
				if (message != null && message.getMessage() != null)
				{
					description = message.getMessage();
				}
				else
				{
					description = context.getString(R.string.something_went_wrong);
				}				
			}
			
			String title = context.getString(R.string.error_popup_title);
			// The title order is reversed: the supplied ErrorMessage title beats the response
			// title.
			if (message != null && message.getTitle() != null)
				 title = message.getTitle();
			else if (response != null && response.getTitle() != null)
				title = response.getTitle();
			
			LogUtil.error(TAG, "showEndpointError..." + description);
			
			try 
			{
				// No dialog is attached to a finishing Activity. Other contexts try anyway, and a
				// failure is only logged at debug level.
				if(context instanceof Activity) 
				{
					if (!((Activity) context).isFinishing())
					{
						DialogUtil.getCustomDialog(context, title, description, cb).show();
					}
				}
				else 
				{
					DialogUtil.getCustomDialog(context, title, description, cb).show();
				}
			} 
			catch (Exception e) 
			{
				LogUtil.log(Log.DEBUG, TAG , " EndpointListener::showEndpointError...DialogUtil.getCustomDialog.show ..cb", e);
			}
		}
	}
	
	/**
	 * The method to check whether any network is available or not
	 * 
	 * @param context
	 * 
	 * @return true, if network is available, false if not
	 */
	private boolean isNetworkAvailable(Context context) {
	    boolean result = false;

	    // A null context counts as no network, which leads to the no-connection dialog.
	    if (context != null) {
			ConnectivityManager cm =
			        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) {
			    if(activeNetwork.isConnected()) {
			        result = true;
			    }
			}
	    }

		return result;
	}
	
	/**
	 * The method to show no connection dialog
	 * 
	 * @param context
	 *            the context of the specific method
	 */
	private void showNoConnectionDialog(Context context) 
	{
		try 
		{
			String title = context.getResources().getString(R.string.login_page_no_network_popup_title);
			String message = context.getResources().getString(R.string.login_page_no_network_popup_title);
			// A non-Activity context throws on this cast. It is caught below, so no dialog
			// appears.
			if ((((Activity) context).isFinishing()) == false) 
			{
				DialogUtil.getCustomDialog(context, title, message).show();
			}
		} 
		catch (Exception e) 
		{
			LogUtil.log(Log.DEBUG, TAG, " EndpointListener::showNoConnectionDialog...DialogUtil.getCustomDialog.show", e);
		}
	}
}
