package com.calrilor.videoclient.teleclient;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.Keep;

import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.domain.appointment.LiveVisitList;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Keeps the class and member names through shrinking. The native methods are bound by class and
 * method name.
 */
@Keep
public class TelepmxProxy {

	/**
	 * The native library
	 */
	static {
        // Runs when the class is first used. A missing library raises UnsatisfiedLinkError at that
        // point.
        System.loadLibrary("telecoreclient");
    }
	
	/**
	 * The messenger thread relaying messages from the core client to the UI.
	 */
	FrontMessenger frontMessengerThread=null;

	private final String TAG = TelepmxProxy.class.getSimpleName();

	/**
	 * Volatile so that a write from one thread is visible to others. -1 is the starting value.
	 */
	public static volatile long nextAwaitingVisitId = -1;
	
	public TelepmxProxy(){
		
	}
	
	
	/**
	 * Order matters: start() creates the looper that prepareHandler waits on. Calling this again
	 * replaces the reference, and the previous thread is not terminated here.
	 */
	public void startFrontMessengerThread(BaseActivity activity, FrontCallBack _cb){
			frontMessengerThread=new FrontMessenger("FrontMessenger", activity, this, _cb);
			frontMessengerThread.start();
			frontMessengerThread.prepareHandler();
	}
	/**
	 * Creates the native environment needed by the core client.
	 */
	public int initCoreTeleClientTelepmx(String _leeloharVer, String _oks){		
			// The two arguments go positionally to initCoreTeleClient(_server, _alohaver).
			return initCoreTeleClient(_leeloharVer, _oks);		
	}

	public static String getOks(){
		return oks();
	}

	/**
	 * A wrapper launcher method to provide all the necessary information for  
	 * the login for us to the backend client
	 * @param _loginSessionId - The framework session id
	 * @param _loginSesionToken - The framework login token provided
	 * @param _strRemoteUserSvcMasterUiid - the remote user
	 * @param _strSiteID - the site id.
	 * @param _strAppointmentID - what appointment do we need to go to
	 * @param _strExpirationUnixTimestamp - the appointment expiration timestamp
	 * @param _strRecordingFlag - can we record
	 * @param _strContractID - the contract id
	 * @param _siteNameArg - the site name
	 * @param _siteTimeZoneArg - what time zone do we need 
	 * @param _strVisitType - what type is it
	 * @param _strVisitorType - what visitor type
	 * @param _startTimeUtc - when it actually starts
	 * @return always true
	 */
	public boolean launchMessengerTaskToNofityLoginSuccess(final String _loginSessionId, 
			   final String _loginSesionToken, 
			   final String _strRemoteUserSvcMasterUiid, 
			   final String _strSiteID,
			   final String _strAppointmentID, 
			   final String _strExpirationUnixTimestamp, 
			   final String _strRecordingFlag,
			   final String _strContractID,
			   final String _siteNameArg,
			   final String _siteTimeZoneArg,
			   final String _strVisitType, 
			   final String _strVisitorType,
			   final String _startTimeUtc ){
		
		// Arguments after _startTimeUtc are fixed: platform is "android" and the seven remaining
		// fields are empty strings. The native result is discarded, so this always returns true.
		postBackendClientLoginMessage(_loginSessionId, 
									   _loginSesionToken, 
									   _strRemoteUserSvcMasterUiid, 
									   _strSiteID, 
									   _strAppointmentID, 
									   _strExpirationUnixTimestamp, 
									   _strRecordingFlag,
									   _strContractID,
									   _siteNameArg,
									   _siteTimeZoneArg,
									   _strVisitType, 
									   _strVisitorType,
									   _startTimeUtc,
									   "android",
										"", "", "","","","","");
		return true;
	}
	
	/**
	 * A wrapper launcher method to provide all the necessary information to notify the backend client
	 * of the call request
	 * @param _b - the bundle with all the required information
	 */
	static public void launchMessengerTaskToNofityCallRequest( Bundle _b ){

		// Missing keys default to "?" for the first seven fields and to "" for the rest. Keys are
		// matched verbatim, including the spelling "m.remoteUserSvvMasterUIID".
		requestCall(_b.getString("m.loginSessionID", "?"), 
					  _b.getString("m.loginSessionToken", "?"), 
					  _b.getString("m.remoteUserSvvMasterUIID", "?"), 
					  _b.getString("m.strSiteID", "?"), 
					  _b.getString("m.strAppointmentID", "?"), 
					  _b.getString("m.strExpirationUnixTimestamp", "?"), 
					  _b.getString("m.strRecordingFlag", "?"),
					  _b.getString("m.strContractID", ""),
					  _b.getString("m.siteNameArg", ""),
					  _b.getString("m.siteTimeZoneArg", ""),
					  _b.getString("m.strVisitType", ""),
					  _b.getString("m.strVisitorType", ""), 
					  _b.getString("m.startTimeUtc", ""), 
					  _b.getString("m.endTimeUtc", ""));
	}

	/**
	 * Send a login session id and token to the back end client to notify the logout.
	 * @param _loginSessionId
	 * @param _loginToken
	 */
	static public void launchMessengerTaskToNotifyLogout(
			String _loginSessionId, String _loginToken){
		// Static, so a logout can be sent without a TelepmxProxy instance, as
		// FrontMessenger.logout does.
		postBackendClientLogoutMessage(_loginSessionId, _loginToken);
	}
	
	/**
	 * Forwards the next message information to the front messenger thread.
	 */	
	public int callbackToSetNextMessageInfo(int _cmdName, int _cmdId, int _arg1, 
			int _arg2, String _arg3){
		// Throws NullPointerException if startFrontMessengerThread has not been called on this
		// instance.
		return frontMessengerThread.callbackToSetNextMessageInfo(_cmdName, _cmdId, _arg1, _arg2, _arg3);
	}

	/**
	 * Each native method below is paired with a *Telepmx wrapper that forwards its arguments and
	 * result unchanged.
	 */
	public native int postFeedbackFromUIToCoreClient(int _arg1);	
	public int postFeedbackFromUIToCoreClientTelepmx(int _arg1){
		return postFeedbackFromUIToCoreClient(_arg1);	
	}
		
	public native int terminateCoreClient();
	public int terminateCoreClientTelepmx(){
		return terminateCoreClient();	
	}
	
	public native int consumeInboundData();
	public int consumeInboundDataTelepmx(){
		return consumeInboundData();	
	}
	
	/**
	 * Will consume the next frontend message
	 * @return
	 */
	public native int readNextFrontEndMessage();
	public int readNextFrontEndMessageTelepmx(){
		return readNextFrontEndMessage();	
	}

	public native int initCoreTeleClient(String _server, String _alohaver);
	
	public native static String oks();

	/**
	 * Called from surfaceChanged with the holder's format and size, so it may run again on every
	 * surface change.
	 */
	public native static int setupNativeWindow(Surface _surface, int _pixel_format, int _width, int _height);
	
	public int setupNativeWindowTelepmx(Surface _surface, int _pixel_format, int _width, int _height){
		return setupNativeWindow(_surface, _pixel_format, _width, _height);
	}
	

	/**
	 * Releases the native OS surface used to receive video data frames
	 */
	public native static int releaseNativeWindow();
	public int releaseNativeWindowTelepmx(){
		return releaseNativeWindow();	
	}
	
	public native int postBackendClientLoginMessage(final String _loginSessionId, 
			   								final String _loginSesionToken, 
			   								final String _strRemoteUserSvcMasterUiid, 
			   								final String _strSiteID,
			   								final String _strAppointmentID, 
			   								final String _strExpirationUnixTimestamp, 
			   								final String _strRecordingFlag,
			   								final String _strContractID,
			   								final String _siteNameArg,
			   								final String _siteTimeZoneArg,
			   								final String _strVisitType, 
			   								final String _strVisitorType,
			   								final String _startTimeUtc,
			   								final String _platform,
										   final String _startTime,
										   final String _endTime,
										   final String _attendee,
										   String _strisActivated,
										   String agentCount,
										   String userType,
										   String hasGuard);


	
	/**
	 * Static native calls need no instance state and can be made from static helpers and other
	 * classes.
	 */
	public native static int postBackendClientLogoutMessage(final String _loginSessionId, final String _loginToken);
	public native static int performBandwithTest();
	public native static int requestCall(final String _loginSessionId, 
										   final String _loginSesionToken, 
										   final String _strRemoteUserSvcMasterUiid, 
										   final String _strSiteID,
										   final String _strAppointmentID, 
										   final String _strExpirationUnixTimestamp, 
										   final String _strRecordingFlag,
										   final String _strContractID, 
										   final String _siteNameArg,
										   final String _siteTimeZoneArg,
										   final String _strVisitType, 
										   final String _strVisitorType,										   
										   final String _startTimeUtc,
										   final String _endTimeUtc
										   );
	
	public native static int terminateCall(String _frontClientSessionId);
	public int terminateCallTelepmx(String _frontClientSessionId){
		return terminateCall(_frontClientSessionId);	
	}
	
	public native static int setupCallActivityContext(Context mainActivityContext);
	public int setupCallAppContext(Context mainActivityContext){
		return setupCallActivityContext(mainActivityContext);	
	}
	public native static int getVBHModeId();
	public native static int getCallActivityFlag();
	public native static int getClientLoginStatus();
	public native int produceOutBoundData(byte[] _buf, int _offset, int _len);	
	public int produceOutBoundDataTelepmx(byte[] _buf, int _offset, int _len){
		return produceOutBoundData(_buf, _offset, _len);	
	}

	/**
	 * Sets the audio call status
	 * @param _action
	 */
	public native static void setAudioCallStatus(int _action);

	/**
	 * To query whether a given user is online at the moment
	 * @param _strRemoteUserSvcMasterUIID
	 */
	public native static int isRemoteUserOnline(String _loginSessionId, String _loginSesionToken, String _strRemoteUserSvcMasterUIID);

	/**
	 * Return whether self is muted
	 */
	public native static int isMicroPhoneMuted();


	/**
	 * Notify the core client whether the global video calling mode is activated
	 * @param _loginSessionId
	 * @param _loginSesionToken
	 * @param _status
	 */
	public native static void setGlobalVideoCallStatus( String _loginSessionId,
            							  						   String _loginSesionToken,
            							  						   int _status);

	/**
	 * The native result is discarded.
	 */
	static public void launchMessengerTaskToRequestRemotePartyStatus (final Bundle _8pxSrc){
		TelepmxProxy.isRemoteUserOnline(
				_8pxSrc.getString("m.loginSessionID", "?"), 
				_8pxSrc.getString("m.loginSessionToken", "?"),
				_8pxSrc.getString("m.remoteUserSvvMasterUIID", "?"));
		
	}
		
	/**
	 * Suspension is only a global video call status of 0 sent with the session id and token.
	 */
	static public void requestVisitSuspension (final Bundle _8pxSrc){
		TelepmxProxy.setGlobalVideoCallStatus(
				_8pxSrc.getString("m.loginSessionID", "?"), 
				_8pxSrc.getString("m.loginSessionToken", "?"),				
				0);
	}
	
	/**
	 * Resuming sends a fresh call request from the same bundle, so the bundle must still carry
	 * every call field.
	 */
	static public void resumeSuspendedVisit (final Bundle _8pxSrc){
		TelepmxProxy.launchMessengerTaskToNofityCallRequest(_8pxSrc);				
	}

	/**
	 * Errors from terminate are logged at debug level and swallowed. The reference is kept
	 * afterwards.
	 */
	public void stopFrontEndMessenger() {
		try {
			if (frontMessengerThread != null)
				frontMessengerThread.terminate();
		} catch (Exception e){
			LogUtil.debug(TAG, "Error stopping front end messenger service");
		}
	}

	/**
	 * Only the login session id is sent, and it goes to the native _frontClientSessionId
	 * parameter.
	 */
	static public void launchMessengerTaskToTerminateCall (final Bundle _8pxSrc){
		TelepmxProxy.terminateCall(
				_8pxSrc.getString("m.loginSessionID", "?")
				);				
	}

	public static Bundle getCallInfoBundle(String mLoginSessionId,
			String mOfficeID, LiveVisitList item) {
		return BackendClientMessenger.getCallInfoBundle(mLoginSessionId, mOfficeID, item);
	}
}
