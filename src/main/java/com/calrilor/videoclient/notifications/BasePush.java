/*
 * Base for push-notification backends: each subclass gets the Application and implements initUser,
 * enable and disable. The Type enum pairs each notification product with a user-id pattern and a
 * shared-preferences name. hasInit starts false for subclasses to track setup.
 */
package com.calrilor.videoclient.notifications;

import android.app.Application;

public abstract class BasePush {

	protected boolean hasInit = false;
	protected Application application;

	public enum Type {
		/**
		 * Each user-id pattern holds one %s placeholder, except SALESFORCE, whose pattern is
		 * empty.
		 */
		VIDEOVISIT("userid_%s", "SP_NOTIFICATIONS")
		, EMESSAGE("userid_em_%s", "SP_EM_NOTIFICATIONS")
		, TEXTCONNECT("userid_stc_fandf_%s", "SP_STC_NOTIFICATIONS")
		, SALESFORCE("", "SP_SALESFORCE_NOTIFICATIONS");

		private String userId;
		private String sharedPreference;

		Type(String userId, String sharedPreference) {
			this.userId = userId;
			this.sharedPreference = sharedPreference;
		}

		public String getSharedPreference() {
			return sharedPreference;
		}


		public String getUserId() {
			return userId;
		}

	}

	public BasePush(Application application) {
		this.application = application;
	}

	public abstract void initUser();

	public abstract void enable(Type type);

	public abstract void disable(Type type, boolean bRemoveChannel);
}
