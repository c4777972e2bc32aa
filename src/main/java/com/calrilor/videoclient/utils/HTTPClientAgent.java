/*
 * Sends one HTTP request per call with OkHttp and keeps the session token and response body that
 * come back. sendOkHttpRequest builds a fresh client and adds device, locale and stored
 * login-token headers. It streams any JSON body while broadcasting upload percentages, then
 * executes the call synchronously. It stores the body in responseText and passes the response to
 * processlHttpResponseHeaders, which writes updated token values back through GlobalDataUtil. The
 * status code is returned, or -1 when no response arrived, and callers read the body afterwards
 * with getResponseText.
 */
package com.calrilor.videoclient.utils;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.LocaleList;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.calrilor.videoclient.appsync.AWSClientFactory;
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.services.EndpointDataManager;

import okio.BufferedSink;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class HTTPClientAgent {
	private final String TAG = HTTPClientAgent.class.getName();
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Body of the last response that had one; a call that fails leaves the earlier text in place.
	 */
	private String responseText;
	/**
	 * Set by an UnknownHostException in sendOkHttpRequest and checked after the request finishes
	 * to decide whether to try clearing the DNS cache.
	 */
	private boolean isBogusUnknownHostError = false;

	/**
	 * Static bridge used by the anonymous request body, which passes HTTPClientAgent.this so the
	 * broadcast goes out through the owning agent.
	 */
	static void sendProgress(HTTPClientAgent agent, Context context, int progress) {
		agent.broadcastProgress(context, progress);
	}

	/**
	 * LocalBroadcastManager delivers only to receivers registered in this app process, which get
	 * the upload percentage under the extra key with the upload action.
	 */
	private void broadcastProgress(final Context context, int progress) {
		String broadcastUploadAction = "com.calrilor.videoclient.BROADCAST_ACTION_UPLOAD";
		Intent intent = new Intent(broadcastUploadAction)
				.putExtra("com.calrilor.videoclient.BROADCAST_UPLOAD_PROGRESS", progress);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Looks up clearDnsCache on InetAddress by reflection; where no such method exists, getMethod
	 * throws, the exception is logged and false is returned.
	 */
	private boolean clearDnsCache() {
		boolean cleared = false;
		try {
			Class inetAddressClass = InetAddress.class;
			Method clearCacheMethod = inetAddressClass.getMethod("clearDnsCache");
			if (clearCacheMethod != null) {
				clearCacheMethod.invoke(null);
				cleared = true;
			}
		} catch (Exception e) {
			LogUtil.log(Log.ERROR, TAG, "Exception when trying to call INetAddress#clearDnsCache()", e);
		}
		return cleared;
	}

	/**
	 * Writes each request header name followed by its values, but output appears only when
	 * LogUtil.local allows extra logging.
	 */
	public void displayAllHttpRequestProperties(final Context context, final Request request) {

		LogUtil.local(context, TAG, "Request HEAD .... ");

		String key;
		Headers requestHeader = request.headers();
		for (String name : requestHeader.names()) {
			key = name;
			LogUtil.local(context, TAG, "Name:" + name);
			for (String value : requestHeader.values(key)) {
				LogUtil.local(context, TAG, "value:" + value);
			}
		}
		LogUtil.local(context, TAG, "......... ");
	}

	/**
	 * Returns the versionName from the package manager, or null if the lookup throws; the result
	 * is sent as the mobileAppVersion header.
	 */
	public String getCurrentVersion(final Context context) {
		String version = null;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * toLanguageTags gives the user's locales in preference order, comma separated, e.g.
	 * "en-US,fr-FR"; an empty list falls back to "en".
	 */
	public String getLanguages() {
		LocaleList localeList = LocaleList.getDefault();
		String languages = localeList.toLanguageTags();
		if (languages.equals("")) {
			languages = "en";
		}
		return languages;
	}

	public String getResponseText() {
		return responseText;
	}

	/**
	 * Returns true when the current time is after the exp claim or before the iat claim; a missing
	 * claim counts as valid.
	 */
	public boolean isExpired(JWT jwt) {
		LogUtil.debug(TAG, "JWT Expiration: " + jwt.getExpiresAt());
		LogUtil.debug(TAG, "JWT Issue Time: " + jwt.getIssuedAt());
		LogUtil.debug(TAG, "Current Time: " + new Date().toString());

		Date today = new Date();
		long milliseconds = today.getTime();

		// Drops the milliseconds so the comparison runs at whole seconds like JWT claims, e.g.
		// 12345 ms becomes 12 and then 12000.
		long payloadEpochTimeStamp = (long) Math.floor(milliseconds / 1000);
		long todayTime = payloadEpochTimeStamp * 1000;

		LogUtil.debug(TAG, "todayTime: " + todayTime);

		Date e1 = new Date(todayTime);
		LogUtil.debug(TAG, "futureToday: " + e1);
		Date e2 = new Date(todayTime);
		LogUtil.debug(TAG, "pastToday: " + e2);

		// check expiration on token
		boolean isExpValid = (jwt.getExpiresAt() != null) ? !e2.after(jwt.getExpiresAt()) : true;

		// Check token issue time
		boolean isIatValid = (jwt.getIssuedAt()) != null ? !e1.before(jwt.getIssuedAt()) : true;
		LogUtil.debug(TAG, "expValid = " + isExpValid + ", iatValid = " + isIatValid);
		LogUtil.debug(TAG, "expValid 1: " + (jwt.getExpiresAt() == null) + ", 2: " + (jwt.getExpiresAt() == null || !e2.after(jwt.getExpiresAt())));
		LogUtil.debug(TAG, "iatValid 1: " + (jwt.getIssuedAt() == null) + ", 2: " + (jwt.getIssuedAt() == null || !e2.after(jwt.getIssuedAt())));
		return !isExpValid || !isIatValid;
	}

	static MediaType getJson() {
		return JSON;
	}

	/**
	 * Copies token data from response headers into the stored LoginToken. Nothing is saved unless
	 * tokenTimestamp, tokenExpirationTimeStamp and tokenId are all present, so a token created
	 * here is otherwise dropped.
	 */
	public void processlHttpResponseHeaders(final Context context, Response response) {
		LoginToken token = GlobalDataUtil.getInstance(context).getLoginToken();
		if (token == null) {
			LogUtil.debug(TAG, "Creating new LoginToken");
			token = new LoginToken();
		}
		LogUtil.local(context, TAG, "Response HEAD .... ");
		Headers responseHeader = response.headers();
		// Save these values for later
		String tokenTimestamp = responseHeader.get("tokenTimestamp"),
				tokenExpirationTimeStamp = responseHeader.get("tokenExpirationTimeStamp"),
				tokenId = responseHeader.get("tokenId"), contactId = responseHeader.get("contactId"),
				cognitoToken = responseHeader.get("idToken"), emailAddress = responseHeader.get("emailAddress");
		if (tokenTimestamp != null && tokenExpirationTimeStamp != null && tokenId != null) {

			token.setTokentimestamp(tokenTimestamp);
			token.setTokenexpirationtimestamp(tokenExpirationTimeStamp);
			token.setTokenId(tokenId);
			// contactId wins, and the email address is stored only when no contactId came back,
			// matching how sendOkHttpRequest picks one of the two headers.
			if (contactId != null) {
				token.setCrmUid(contactId);
			} else if (emailAddress != null) {
				token.setEmailAddress(emailAddress);
			}
			// The idToken is stored on the LoginToken and handed to AWSClientFactory; decoding it
			// as a JWT here only feeds the debug logs.
			if (cognitoToken != null) {
				token.setIdToken(cognitoToken);
				AWSClientFactory.Companion.setToken(cognitoToken);

				// Create a new JWT Instance.
				JWT jwt = new JWT(cognitoToken);
				LogUtil.debug(TAG, "Token: " + cognitoToken);
				LogUtil.debug(TAG, "IsExpired: " + isExpired(jwt));
				Claim clientId = jwt.getClaim("unique_name");
				LogUtil.debug(TAG, "ContactId: " + clientId.asString());
			}
			LogUtil.debug(TAG, "Updated LoginToken with new values");
			GlobalDataUtil.getInstance(context).setLoginToken(token);
		}

		String key;
		for (String name : responseHeader.names()) {
			key = name;
			LogUtil.local(context, TAG, "Name:" + name);
			for (String value : responseHeader.values(key)) {
				LogUtil.local(context, TAG, "value:" + value);
			}
		}
		LogUtil.local(context, TAG, "......... ");
	}

	/**
	 * Returns the HTTP status code, or -1 if building or executing the request throws. inputParams
	 * must be non-null; an empty string means no body and no Content-Type headers.
	 */
	@SuppressWarnings("ThrowableResultOfMethodCallIgnored")
	public int sendOkHttpRequest(final Context context, String url, final EndpointDataManager.DataType httpType,
			final String inputParams) {

		int responseStatusCode = -1;
		Response response = null;
		try {
			// A new client per call, with no response cache, following redirects and retrying on
			// connection failure.
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.connectTimeout(60, TimeUnit.SECONDS);
			builder.writeTimeout(20, TimeUnit.SECONDS);
			builder.readTimeout(120, TimeUnit.SECONDS);
			builder.retryOnConnectionFailure(true);
			builder.followRedirects(true);
			builder.cache(null);
			// can also set cookie jar and other networking parameters
			OkHttpClient okHttpClient = builder.build();

			Request.Builder rqBuilder = new Request.Builder();
			rqBuilder.url(url);
			// Asks the server to close the connection after this exchange.
			rqBuilder.header("Connection", "close");
			if (inputParams.length() > 0) {
				rqBuilder.header("Content-Type", "application/json");
				rqBuilder.header("charset", "UTF-8");
			}
			rqBuilder.header("deviceType", "android");
			rqBuilder.header("mobileAppVersion", getCurrentVersion(context));
			String languages = getLanguages();
			rqBuilder.header("Accept-Language", languages);

			// Only an Activity context supplies prevPage, set to that activity's simple class
			// name.
			if (context instanceof Activity) {
				String currPage = ((Activity) context).getClass().getSimpleName();
				rqBuilder.header("prevPage", currPage);
			}

			// With a stored LoginToken, identifies the user by contactid, or by emailAddress when
			// there is no contactid. It also sends the three token fields saved by
			// processlHttpResponseHeaders.
			LoginToken token = GlobalDataUtil.getInstance(context).getLoginToken();
			if (token != null) {
				String contactId = token.getCrmUid();
				if (contactId != null) {
					rqBuilder.header("contactid", contactId);
				} else {
					String email = token.getEmailAddress();
					if (email != null) {
						rqBuilder.header("emailAddress", email);
					}
				}
				rqBuilder.header("istokenbasedauthentication", "true");
				rqBuilder.header("tokenexpirationtimestamp", token.getTokenexpirationtimestamp());
				rqBuilder.header("tokenid", token.getTokenId());
				rqBuilder.header("tokentimestamp", token.getTokentimestamp());
			}

			RequestBody body = null;
			if (inputParams.length() > 0) {
				body = new RequestBody() {
					// Last percentage broadcast; starting at -1 makes the first chunk always
					// broadcast.
					int currentProgress = -1;

					@Override
					public MediaType contentType() {
						return getJson();
					}

					@Override
					public void writeTo(BufferedSink sink) {
						try {
							byte[] byteArray = inputParams.getBytes(Charset.forName("UTF-8"));
							long totalLength = byteArray.length;
							long bytesProcessed = 0;
							int bytesRead;
							byte[] src = new byte[2048];

							InputStream is = new ByteArrayInputStream(byteArray);
							bytesRead = is.read(src);
							while (bytesRead > -1) {
								sink.write(src, 0, bytesRead);
								bytesProcessed += bytesRead;
								bytesRead = is.read(src);

								double prgrs = (double) bytesProcessed / totalLength * 100.0;
								int newProgress = (int) Math.floor(prgrs);
								if (currentProgress != newProgress) {
									currentProgress = newProgress;
									sendProgress(HTTPClientAgent.this, context, currentProgress);
								}
							}
							sink.flush();
							sink.close();
						} catch (Throwable unhandledException) {
							// Lets sink failures escape unchanged even though this override
							// declares no checked exceptions.
							throw sneakyRethrow(unhandledException);
						}
					}

					// T is inferred as RuntimeException at the call site, so the compiler accepts
					// the throw, and erasure means the original Throwable is what actually
					// propagates.
					private <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
						throw (T) t;
					}
				};
			}

			// GET sends no body; PUT, POST and DELETE take the body built above, which is null
			// when inputParams was empty.
			switch (httpType) {
				case HttpGet :
					rqBuilder.get();
					break;
				case HttpPut :
					rqBuilder.put(body);
					break;
				case HttpPost :
					rqBuilder.post(body);
					break;
				case HttpDelete :
					rqBuilder.delete(body);
					break;
				default :
					break;
			}
			Request request = rqBuilder.build();
			displayAllHttpRequestProperties(context, request);
			// execute blocks the calling thread until the response arrives, so this must not run
			// on the main thread.
			response = okHttpClient.newCall(request).execute();
			responseStatusCode = response.code();

			if (responseStatusCode > 0) {
				if (response.body() != null) {
					// string() reads the whole body, so it is captured before the finally block
					// closes the response.
					responseText = response.body().string();
				}
			}
			processlHttpResponseHeaders(context, response);

		} catch (UnknownHostException e) {
			isBogusUnknownHostError = true;
			String normalError = "Bogus UnknownHostException for a well known host...will clear cache ";

			Log.e(TAG, "SendHTTPRequest..." + normalError + e.getMessage());
		} catch (ConnectException e) {
			LogUtil.debug(TAG, "SendHTTPRequest1 ::: " + e.getMessage());
		} catch (SSLPeerUnverifiedException e) {
			Log.e(TAG, "SendHTTPRequest2 ::: " + e.getMessage());
		} catch (SSLHandshakeException e) {
			Log.e(TAG, "SendHTTPRequest3 ::: " + e.getMessage());
		} catch (Exception e) {
			LogUtil.log(Log.ERROR, TAG, "SendHTTPRequest:::" + e.getMessage(), e);
		} finally {
			// Closing releases the connection whether the call finished normally or threw after a
			// response came back.
			if (response != null) {
				response.close();
			}
		}

		// Runs after the response is closed; the result of clearDnsCache is not used and the
		// status code is returned unchanged.
		if (isBogusUnknownHostError) {
			clearDnsCache();
		}

		return responseStatusCode;
	}
}
