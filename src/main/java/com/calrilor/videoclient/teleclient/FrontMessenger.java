package com.calrilor.videoclient.teleclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.domain.LoginResponse;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *	This is the Messenger thread used to listen for messages
 *  coming from the native layer. It gets those messages and delegates
 *  them higher up to the client.
 *
 */
public class FrontMessenger extends HandlerThread {

	/**
	 * Tag shared with MessengerTimerWorker through getTag, so the worker's log lines appear under
	 * the same tag.
	 */
	private String TAG="front.messenger";
	
	TelepmxProxy myParentClient;
	MessengerTimerWorker timerTask;
	private Handler mHandler=null;

	/**
	 * Feedback codes sent as arg1 of message 115 and passed on to the native layer. DISCARD means
	 * a dialog was closed by OK or by its timeout.
	 */
	static int UI_FEEDBACK_VALUE_DISCARD=0;
	static int UI_FEEDBACK_VALUE_POSITIVE=1;
	static int UI_FEEDBACK_VALUE_NEGATIVE=2;

	protected AtomicInteger feedback=new AtomicInteger(-1);
	/**
	 * Holds at most one pending message. A second callbackToSetNextMessageInfo before
	 * postPendingFromCoreClientMessages replaces the first.
	 */
	Message mCurrentMsg=null;
	FrontCallBack consumerCallback=null;

	private BaseActivity mainParent;
	FrontMessenger(String name, BaseActivity mainParentCallBack, TelepmxProxy parent, FrontCallBack consumerCallback) {
		super(name);
		myParentClient=parent;
		mainParent=mainParentCallBack;
		// The worker is only created here. prepareHandler starts it after mHandler exists.
		this.timerTask=new MessengerTimerWorker(this);
		this.consumerCallback=consumerCallback;
	}

	/**
	 * Polls the native layer. Each positive readNextFrontEndMessageTelepmx result is followed by
	 * posting the pending message, and reading repeats until the result is zero or less. A backlog
	 * therefore drains at once, and the one-second sleep happens only when the queue is idle.
	 */
	protected class MessengerTimerWorker extends Thread implements Runnable {
		private String MYTAG="front.messenger";
		int status=0;
		FrontMessenger myParent=null;
		MessengerTimerWorker(FrontMessenger parent){
			myParent=parent;
		}

		volatile boolean myStatus=true;
		/**
		 * Only clears the flag. The loop ends after the current drain and sleep, up to about one
		 * second later.
		 */
		void Stop(){
			myStatus=false;
		}

		@Override
		public void run() {
			while(myStatus) {
				try {
					do {
						if(myStatus){
							status=myParentClient.readNextFrontEndMessageTelepmx();
						}
						if(status>0){
							myParent.postPendingFromCoreClientMessages();
						}
					} while (status>0 && myStatus);
					Thread.sleep(1000);
				}
				catch (InterruptedException e){
					Log.e(getTag(FrontMessenger.this), e.getMessage());
				}
			}
		}
	}

	/**
	 * The native layer is told about the logout only when session info exists. Global data is
	 * cleared and LoginActivity is started either way, carrying the ERROR_LOGOUT_MSG extra.
	 */
	private void logout() {
		 LoginResponse.Result.LoginSessionInfo info = this.mainParent.getDefaultClientContext();
		if(info!=null){
			TelepmxProxy.launchMessengerTaskToNotifyLogout(
					info.getClientLoginSessionId(),
					info.getClientLoginSessionToken());

			Log.w(TAG,"LOGOUT launchMessengerTaskToNotifyLogout :::: "+ info.getClientLoginSessionId());
		}

		GlobalDataUtil.getInstance(mainParent).clearGlobalData();

		Intent intent = new Intent(mainParent, LoginActivity.class);
		intent.putExtra("ERROR_LOGOUT_MSG", "ERROR_LOGOUT_MSG");
		// If LoginActivity is already in the task, the activities above it are finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainParent.startActivity(intent);
	}

	/**
	 * Stores the next message that should be sent to the consumer UI. The message is
	 * obtained from the handler and is delivered later by postPendingFromCoreClientMessages.
	 * @return -- Return value not used.
	 */
	public int callbackToSetNextMessageInfo(int _cmdName, int _cmdId, int _arg1, 
			int _arg2, String _arg3){
		// Until prepareHandler has run, mHandler is null and the message is dropped. _cmdId is
		// never stored.
		if(this.mHandler!=null){
			mCurrentMsg=mHandler.obtainMessage();
			mCurrentMsg.what=_cmdName;
			mCurrentMsg.arg1=_arg1;
			mCurrentMsg.arg2=_arg2;
			mCurrentMsg.obj=_arg3;			
		}
		return 0;
	}
		
	/**
	 * The user (or the UI) executed a UI action that the Java or the native layer will need to be aware of.
	 * Most probably a notification/prompt feedback
	 * 
	 * @param _arg1  - The nature of the information being sent.
	 */
	public void notificationFeedbackFromUI(int _arg1){
		// Code 115 is handled in prepareHandler, so the native feedback call runs on this
		// messenger thread's looper and not on the caller's thread.
		if(this.mHandler!=null && mHandler.obtainMessage()!=null){
			Message msg=this.mHandler.obtainMessage();
			msg.what=115;
			msg.arg1=_arg1;
			Log.i(TAG,"Notification feeed back fromUI: "+ msg.toString());
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * A helper of a sort that allows for displaying
	 * useful information/notification dialogs in response to notifications coming
	 * from the backend client itself.
	 */
	public int onNotificationsFromCoreClient(final String _message, final int timeout){
		// Shows an OK dialog and schedules it to close after timeout milliseconds. OK and timeout
		// both report DISCARD.
		Log.i(TAG, "onNotificationsFromCoreClient");
		final AlertDialog infoPop = new AlertDialog.Builder(mainParent).create();

		infoPop.setTitle("Alert Dialog");		
		infoPop.setMessage(_message);
		
		infoPop.setCancelable(true);
		
		infoPop.setButton("OK",
			    new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int id) {
			    	Log.i(TAG,"Ok dialog is being clicked");
			    	notificationFeedbackFromUI(UI_FEEDBACK_VALUE_DISCARD);
			        dialog.dismiss();			        
			      }
			    }); 
		
		// A finishing activity gets no dialog. The timer still runs, but isShowing is then false,
		// so no feedback is sent.
		if(!mainParent.isFinishing()){
			infoPop.show();
		}
		// One Timer per dialog. It cancels itself after its single run so its thread ends.
		final Timer t = new Timer();		
				
		t.schedule(new TimerTask() {		

			@Override

			public void run() {

				// Close dialog

				if(infoPop.isShowing()){

					// Only a dialog that is still open reports here, so a click that was already
					// reported is not reported twice.
					infoPop.dismiss();

					notificationFeedbackFromUI(UI_FEEDBACK_VALUE_DISCARD);

				}

				t.cancel();

			}

		}, timeout);
		
		return 0;
	}
	
	
	/**
	 * YES reports POSITIVE, NO reports NEGATIVE, and the timeout reports DISCARD. Cancelling with
	 * back sends no feedback.
	 */
	public int onPromptFromCoreClient(final String _message, final int timeout){
		Log.i(TAG, "onPromptFromCoreClient");
		final AlertDialog.Builder builder = new AlertDialog.Builder(mainParent);
		
		builder.setTitle("Question...");		
		builder.setMessage(_message);
		
		builder.setCancelable(true);
		
		builder.setPositiveButton("YES",
			    new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int id) {
			    	notificationFeedbackFromUI(UI_FEEDBACK_VALUE_POSITIVE);
			        dialog.dismiss();			        
			      }
			    }); 
		builder.setNegativeButton("NO",
			    new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int id) {
			    	notificationFeedbackFromUI(UI_FEEDBACK_VALUE_NEGATIVE);
			        dialog.dismiss();			        
			      }
			    });
		
		final AlertDialog infoPop=builder.create();
		
		if(!mainParent.isFinishing()){
			infoPop.show();
		}
		final Timer t = new Timer();		
				
		t.schedule(new TimerTask() {		

			@Override

			public void run() {

				// Close dialog

				if(infoPop.isShowing()){

					infoPop.dismiss();

					notificationFeedbackFromUI(UI_FEEDBACK_VALUE_DISCARD);

				}

				t.cancel();

			}

		}, timeout);
		
		
		return 0;
	}	
	
	/**
	 * Called by the timer thread to deliver the pending message
	 * from the native layer to the prepared handler.
	 */
	public void postPendingFromCoreClientMessages(){
		try{
			// Clearing after sending means each obtained Message is queued only once.
			if(mCurrentMsg!=null){
				mHandler.sendMessage(mCurrentMsg);
				mCurrentMsg=null;
			}			
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	static String getTag(FrontMessenger fr){
		return fr.TAG;
	}
	/**
	 * 
	 * Prepares to receive the incoming messages, both those from the native layer
	 * and the feedback coming in from the UI.
	 */
	public void prepareHandler() {
		// getLooper waits until the thread's looper exists, so start() must be called before this.
		mHandler = new Handler(getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				int what=msg.what;
				switch (what) {
					// These codes are consumed here and reach neither dialogs nor the consumer
					// callback.
					case 0:
					case 9:
					case 5:
					case 6:
						break;
					case 14:
						onPromptFromCoreClient((String)msg.obj, 12000);
						break;
					case 15:
						break;
					case 12:
						String sss = (String)msg.obj;
						// A 12 or 13 whose text equals ERROR_LOGOUT_MSG, ignoring case, forces
						// logout instead of showing a dialog. Null text goes to the dialog.
						if (sss != null && sss.compareToIgnoreCase("ERROR_LOGOUT_MSG")==0){
							forceLogout(FrontMessenger.this);
						}
						else {
							onNotificationsFromCoreClient((String)msg.obj,10000);
						}
						break;
					case 13:
						String s = (String)msg.obj;
						if (s != null && s.compareToIgnoreCase("ERROR_LOGOUT_MSG")==0){
							forceLogout(FrontMessenger.this);
						}
						else {
							onNotificationsFromCoreClient((String)msg.obj,10000);
						}
						break;
					/* =============================================================== */
					case 115:
						myParentClient.postFeedbackFromUIToCoreClientTelepmx(msg.arg1);
						Log.i(getTag(FrontMessenger.this), "Notification feeed back fromUI: ");
						break;
					/* =============================================================== */	
					default:						
						if(consumerCallback!=null){
							consumerCallback.onTeleClientMessage(what,(String) msg.obj);
						}
						break;
								
				}
			}
		};
		// Started last so the worker never posts through a null handler.
		this.timerTask.start();
	}
	
	static void forceLogout(FrontMessenger fr){
		fr.logout();
	}

	/**
	 * Stops polling, drops queued messages, then quits the looper. Throws if prepareHandler never
	 * ran; stopFrontEndMessenger catches that.
	 */
	void terminate(){
		timerTask.Stop();
		this.mHandler.removeCallbacksAndMessages(null);
		this.quit();

	}
}
