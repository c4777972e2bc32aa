package com.calrilor.videoclient.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.controls.callback.DataCallback;
import com.calrilor.videoclient.controls.listener.NetConnectListener;
import com.calrilor.videoclient.controls.listener.ProgressDialogListener;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.LoginRequest;
import com.calrilor.videoclient.domain.LoginResponse;
import com.calrilor.videoclient.domain.Result;
import com.calrilor.videoclient.services.EndpointHandler.Endpoint;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.HTTPClientAgent;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.NetUtil;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * EndpointDataManager : This class is responsible for getting the data from
 * Http. It call BaseTask to perform network requests asynchronously either HTTP
 * POST and HTTP GET by endpoint and request
 * 
 */
public class EndpointDataManager
{
	private final String TAG = EndpointDataManager.class.getSimpleName();
	
	/**
	 * context, used to access the main thread, and perform a UI action like a
	 * Dialog
	 */
	protected Context context;
	
	/**
	 * set the method which to get the data. Used to determine GET or POST
	 * 
	 */
	public enum DataType
	{
		HttpPost, HttpGet, HttpPut, HttpDelete
	}
	
	
	/**
	 * threadPoolManager , used to add task to ThreadPool
	 */
	private ThreadPoolManager threadPoolManager;
	
	/**
	 * hostUrl , the Http host URL
	 */
	private String hostUrl;
	
	/**
	 * progressDialogListener,showes progress dialog in the main thread
	 */
	private ProgressDialogListener progressDialogListener;
	
	/**
	 * netConnectListener,get the listener instance which listens for any
	 * failure or errors occurred during the http request.
	 */
	private NetConnectListener netConnectListener;
	
	/**
	 * The constructor method
	 * 
	 * @param context
	 *            the current context.
	 * @param progressDialogListener
	 *            the progress dialog listener
	 * @param netConnectListener
	 *            the network connect Listener
	 */
	public EndpointDataManager(Context context,
			ProgressDialogListener progressDialogListener,
			NetConnectListener netConnectListener)
	{
		this.context = context;
		this.progressDialogListener = progressDialogListener;
		this.netConnectListener = netConnectListener;
		// All managers share one process-wide pool, so requests from every screen compete for the
		// same threads.
		threadPoolManager = ThreadPoolManager.getInstance();
	}
	
	/**
	 * BaseTask ,A base task
	 */
	class BaseTask implements Runnable
	{

		/**
		 * context, used to access the main thread, and perform a UI action like
		 * a Dialog
		 */
		private Context context;
		
		/**
		 * The request , i.e POST or GET Method
		 */
		private BaseRequest request;
		
		/**
		 * The endpoint to call
		 */
		private Endpoint endpoint;
		
		/**
		 * the Handler which to handle the request
		 */
		private Handler handler;
		
		/**
		 * The Http host URL, copied from the manager when the task is created
		 */
		private String hostUrl = EndpointDataManager.this.hostUrl;
		
		/**
		 * The constructor method
		 * 
		 * @param context
		 *            the App context.
		 * @param endpoint
		 *            the End point.
		 * @param loginRequest
		 *            the request.
		 * @param handler
		 *            the Handler Instance.
		 */
		public BaseTask(Context context, Endpoint endpoint,
				BaseRequest loginRequest, Handler handler)
		{
			this.context = context;
			this.request = loginRequest;
			this.endpoint = endpoint;
			this.handler = handler;
		}
		
		/**
		 * Performs the request on a worker thread if a network is available
		 * and sends the result to the handler.
		 */
		@Override
		public void run()
		{
			// Both branches send what == 1. With no network, obj is null, so the callback gets
			// (null, null), the same as a failed request. An exception here is only logged: no
			// message is sent, so neither the callback nor the dialog dismissal runs.
			try
			{
				Result result = null;
				Message message = new Message();
				if (NetUtil.hasNetwork(this.context))
				{
					// hostUrl is the task's copy, taken when the task was created, so a later
					// getDataFromServer call does not change it.
					result = getDataHttpPost(context, endpoint, request,
							hostUrl);

					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
				else
				{
					message.what = 1;
					message.obj = null;
					handler.sendMessage(message);
				}
			}
			catch (Exception e)
			{
				LogUtil.log(Log.ERROR, TAG, "BaseTask.run:::" + e.getMessage(), e);
			}
		}
	}
	
	/**
	 * <ul>
	 * The base handler Class extends for Handler
	 * <li>Overriding the handleMessage Method to get the response</li> </ul>
	 * 
	 * <ul>
	 * Methods <li>BaseHandler(Context context, DataCallback callBack)---------
	 * Constructor</li> <li>
	 * public void handleMessage(Message message)---------Overriding method for
	 * Handler</li>
	 * </ul>
	 */
	class BaseHandler extends Handler
	{
		
		/**
		 * The callback listener, used to send the response to the corresponding
		 * listener
		 */
		private DataCallback callBack;
		
		/**
		 * The base handlers context
		 */
		private Context context;
		
		/**
		 * The base handler constructor
		 * 
		 * @param context
		 *            context, of type Context.
		 * @param callBack
		 *            , of type DataCallback
		 * 
		 */
		public BaseHandler(Context context, DataCallback callBack)
		{
			// Bound to the main looper, so handleMessage, the dialog dismissal and the callback
			// run on the UI thread whichever thread builds the handler.
			super(Looper.getMainLooper());
			this.context = context;
			this.callBack = callBack;
		}
		
		/**
		 * 
		 * Overriding the handleMessage Method, to get the response and send to
		 * callback
		 * 
		 * @param message
		 *            parameter, which gives the message what to be executed
		 * 
		 */
		@Override
		public void handleMessage(Message message)
		{
			try
			{
				super.handleMessage(message);
				// The dialog is dismissed before the callback runs, for every message, including a
				// null result.
				if (progressDialogListener != null) 
				{
					progressDialogListener.dismiss();
				}
				
				if (message.what == 1)
				{
					// A null obj means no network, a 401, or an exception in getDataHttpPost.
					// Callbacks must accept (null, null).
					if (message.obj == null)
					{
						callBack.processData(null, null);
					}
					else
					{
						callBack.processData(((Result) message.obj).getObject(),
								((Result) message.obj).getJson());
					}
				}
				else if (message.what == 1)
				{
					netConnectListener.onFailure();
				}
			}
			catch (Exception e)
			{
				LogUtil.log(Log.ERROR, TAG, "BaseHandler.handleMessage:::"
						+ e.getMessage(), e);
			}
		}
	}
	
	/**
	 * 
	 * perform the request and send the request based on the post or get by
	 * checking the data type of the endpoint
	 * 
	 * @param context
	 *            .
	 * @param endpoint
	 *            , of type Endpoint
	 * @param request
	 *            , the post or get request
	 * @param hostUrl
	 *            , the Http host URL
	 * @return Result ,the response Object
	 */
	private Result getDataHttpPost(Context context, Endpoint endpoint,
			BaseRequest request, String hostUrl)
	{
		LogUtil.info(TAG, "In getDataHttpPost");

		try
		{
			// A null hostUrl throws here. The catch below turns that into a null result.
			String strUrl = hostUrl.concat(endpoint.getRequestEndpointUrl());
			LogUtil.debug(TAG, "hostUrl : " + hostUrl + " endpoint : "
					+ endpoint.getRequestEndpointUrl());

			if (context != null)
			{
				NetUtil.getConnectivityStatus(context);
			}
			HTTPClientAgent httpAgent = new HTTPClientAgent();
			String json = "";

			if (endpoint.getDataType() == DataType.HttpPost)
			{
				// The endpoint path is the action only when the caller left it unset or empty.
				if (request.getAction() == null
						|| request.getAction().isEmpty())
				{
					request.setAction(endpoint.getRequestEndpointUrl());
				}
				
				// Only POST and PUT serialize the request into a body. GET and DELETE send an
				// empty json string and carry data only in the query string.
				request.setRequestorServiceName("android");
				request.setMobileAppVersion(httpAgent.getCurrentVersion(context));
				
				if (request instanceof LoginRequest)
				{
					LoginRequest loginRequest = (LoginRequest) request;
				}
				
				Gson gson = new Gson();
				json = gson.toJson(request);
					
				context.getResources().getBoolean(R.bool.long_log);
					
				// Query parameters are appended for every method, including POST and PUT.
				strUrl = strUrl + getParameters(request);
				
				LogUtil.debug(TAG, "Outgoing POST (full) url: " + strUrl);
				// login requests carry credentials and are not logged
				if (!(request instanceof LoginRequest))
				{
					LogUtil.debug(TAG, "Outgoing json: " + json);
				}
			}
			else if (endpoint.getDataType() == DataType.HttpPut)
			{
				if (request.getAction() == null
						|| request.getAction().isEmpty())
				{
					request.setAction(endpoint.getRequestEndpointUrl());
				}
				
				request.setRequestorServiceName("android");
				request.setMobileAppVersion(httpAgent.getCurrentVersion(context));

				Gson gson = new Gson();
				json = gson.toJson(request);
				strUrl = strUrl + getParameters(request);
				
				LogUtil.debug(TAG, "Outgoing PUT (full) url: " + strUrl);
				LogUtil.debug(TAG, "Outgoing json: " + json);	
			}
			else if (endpoint.getDataType() == DataType.HttpGet)
			{
				strUrl = strUrl + getParameters(request);
				LogUtil.debug(TAG, "Outgoing GET (full) url: " + strUrl);
			}
			else
			{
				strUrl = strUrl + getParameters(request);
				LogUtil.debug(TAG, "Outgoing DELETE (full) url: " + strUrl);
			}
			// get data from Http server

			int statusCode = httpAgent.sendOkHttpRequest(context, strUrl, endpoint.getDataType(), json);
			String result = httpAgent.getResponseText();
			
			LogUtil.debug(TAG, "Response statusCode： " + statusCode);
			LogUtil.debug(TAG, "Result：" + strUrl + " - " + result);


			context.getResources().getBoolean(R.bool.long_log);

			// Handles invalid or expired credentials
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
			// A 401 always returns null. Logout is skipped for the login call itself and when the
			// context is CalendarSyncService.
			if (statusCode==401) {
					if ( (endpoint.getClazz().equals(LoginResponse.class))
							|| (context.getClass().equals(CalendarSyncService.class)) ) {
						// login and calendar sync requests are not redirected to login
					} else {
						LogUtil.info(TAG, "User is unauthorized, needs to relogin");
						logout();
					}
					return null;
			} else if (statusCode == 417) {
				// A 417 body is parsed into the endpoint class. Status 28 in it is treated as an
				// expired session.
				JsonReader reader = new JsonReader(new StringReader(result));
				reader.setLenient(true);
				Object obj = gson.fromJson(reader, endpoint.getClazz());
				// The cast sits in its own try, so a class that is not a BaseResponse, or an empty
				// body, is only logged. The parsed object is still returned.
				try {
					BaseResponse resp = (BaseResponse)obj;
					if (resp.getStatus() == 28) {
						LogUtil.info(TAG, "Warning, user is unauthorized, need to login");

						// User must log back in
						if ( (!endpoint.getClazz().equals(LoginResponse.class))
								&& (!context.getClass().equals(CalendarSyncService.class)) ) {
							logout();
						}

						if (endpoint.getClazz().equals(LoginResponse.class)) {
							LogUtil.error(TAG, "LOGIN FAILURE");
						}
					}
				} catch (Exception e) {
					LogUtil.log(Log.ERROR, TAG, "Error checking the response status", e);
				}
				return new Result(result, obj);
			} else if (result != null) {
				JsonReader reader = new JsonReader(new StringReader(result));
				reader.setLenient(true);
				try {
					Object obj = gson.fromJson(reader, endpoint.getClazz());
					return new Result(result, obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				
			// general error - flags error as unable to parse response
			LogUtil.info(TAG, "Response status is " + statusCode);
			// For example, status 500 becomes {"errorCode":500}, parsed into the endpoint class so
			// callers see an errorCode. The raw text is kept, even if null.
			JsonObject obj = new JsonObject(); 
			
			obj.addProperty("errorCode", statusCode);
			JsonReader reader = new JsonReader(new StringReader(obj.toString()));
			reader.setLenient(true);
			return new Result(result, gson.fromJson(reader, endpoint.getClazz()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtil.log(Log.ERROR, TAG, "BaseTask.getDataHttpPost :::"
					+ e.getMessage(), e);
		}

		// Any exception yields null, which the caller cannot tell apart from having no network.
		return null;
	}
	
	/**
	 * Builds the URL query string from the request parameters
	 * 
	 * @param request
	 *            the request holding the parameters
	 * @return the query string, or an empty string if there are no parameters
	 */
	private String getParameters(BaseRequest request) {
		// Example: {a="x y", b="1"} gives "?a=x+y&b=1". Keys are not encoded, and order follows
		// the map's iteration. A null or empty map gives "".
		StringBuilder parms = new StringBuilder();

		if (request != null) {
			Map<String, String> list = request.getParameters();

			// check get parameters
			if ((list != null) && (list.size() > 0)) {
				parms.append("?");

				Iterator<Map.Entry<String, String>> iter = list.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> mEntry = (Map.Entry<String, String>) iter
							.next();
					String value = null;

					try {
						// If encoding throws, for example on a null value, the raw value is used,
						// and a null is written as "null".
						value = URLEncoder.encode(mEntry.getValue(), "utf-8");
					} catch (Exception ex) {
						value = mEntry.getValue();
					}

					parms.append(String.format(Locale.ENGLISH, "%s=%s%s",
							mEntry.getKey(), value, iter.hasNext() ? "&" : ""));
				}
			}
		}

		return parms.toString();
	}
	
	/**
	 * The method to perform logout operation
	 */
	private void logout() 
	{
		// The token is always cleared. The redirect happens only when the context is an Activity
		// other than LoginActivity.
		GlobalDataUtil instance = GlobalDataUtil.getInstance(this.context);
		GlobalDataUtil.saveStringToMainSP(context, "SP_LOGIN_TOKEN", null);
		
		if (!context.getClass().equals(LoginActivity.class)) {
			if (context instanceof Activity) {
				Intent intent = null;
				intent = new Intent(context, LoginActivity.class);
				// The login screen receives 401 even when the logout came from a 417 with status
				// 28.
				intent.putExtra("CredExpiredStatus", 401);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
				this.context.startActivity(intent);
				((Activity) context).finish();
			}
		}
	}
	
	/**
	 * This method is used for get the data from server
	 * 
	 * @param endpoint
	 *            , enum which uniquely identifies the endpoint
	 * @param request
	 *            , the corresponding request
	 */
	public void getDataFromHttpServer(Endpoint endpoint, BaseRequest request,
			DataCallback callback)
			
	{
		BaseHandler baseHandler = null;
		try
		{
			// Shown on the caller's thread before the task is queued. handleMessage dismisses it.
			if (progressDialogListener != null) {
				progressDialogListener.show();
			}

			baseHandler = new BaseHandler(this.context, callback);

			// create the business task

			BaseTask baseTask = new BaseTask(this.context, endpoint, request,
					baseHandler);

			if (threadPoolManager != null)
			{
				threadPoolManager.addTask(baseTask);
			}
			else 
			{
				LogUtil.error(TAG, "Error threadPoolManager is null");
			}
		}
		catch (Exception ex)
		{
			LogUtil.log(Log.ERROR, TAG, "Error", ex);
		}
	}
	
	/**
	 * The method to perform the request by finding the data type of the
	 * endpoint and to get the data from server
	 * 
	 * @param endpoint
	 *            , enum which uniquely identifies the endpoint
	 * @param request
	 *            , the corresponding request
	 * @param callBack
	 *            , to pass the response to
	 */
	public void getDataFromServer(Endpoint endpoint, BaseRequest request,
			DataCallback callBack)
	{
		// Set before queueing, because the task copies this field when it is created.
		hostUrl = NetUtil.getHostUrl(context, endpoint);

		// Every DataType shares one path. A new enum value with no case here does nothing and
		// never calls back.
		switch (endpoint.getDataType())
		{
			case HttpPost:
			case HttpGet:
			case HttpPut:
			case HttpDelete:
				getDataFromHttpServer(endpoint, request, callBack);
				break;
		}
	}
}
