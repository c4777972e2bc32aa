/*
 * Keeps the signed-in user's session state in one process-wide instance. Static helpers read and
 * write single values in the "SP_CALRILOR" and "CALRILOR_PREFS" files. Instance getters and
 * setters cover the username, login token, contact info, server constants and fficLastCallMap.
 * Complex objects are stored as Base64 of Java serialization; the login token is instead turned
 * into Gson JSON and passed through ObfUtil before being stored as a string. Instance methods
 * reach preferences through the context stored by getInstance, so getInstance must first receive a
 * usable context.
 */
package com.calrilor.videoclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.test.espresso.idling.CountingIdlingResource;

import com.google.gson.Gson;
import com.calrilor.videoclient.domain.LoginResponse;
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.payment.ContactInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.HashMap;

/**
 * Process-wide holder of session data. Getters fall back to the "SP_CALRILOR" preferences when the
 * in-memory field is null, and setters write through to them.
 */
public class GlobalDataUtil {
    private static final String TAG = "GlobalDataUtil";
    /**
     * Espresso treats this as idle whenever its counter is zero. It is created lazily by
     * getIdlingResource and lives as long as the singleton.
     */
    private CountingIdlingResource idlingResource = null;
    private static GlobalDataUtil globalData;
    private Context context;
    private String username;
    private LoginResponse.Result.LoginSessionInfo loginSessionInfo;
    private LoginToken loginToken;
    private ContactInfo contactInfo;
    private ServerConstants serverConstants;

    /**
     * In-memory copy of the map stored under "SP_FFIC_LAST_CALL". It is null until set or first
     * loaded.
     */
    private HashMap<String, Date> fficLastCallMap;

    public static boolean isAmeliaOpen = false;
    public static boolean isAmeliaPopUpShown = false;
    public static boolean isReminderDebit = true;

    /**
     * "SP_CALRILOR" writes use commit, which is synchronous. "CALRILOR_PREFS" writes use apply,
     * which is asynchronous. The two files are separate, so a key in one is not visible through
     * the other.
     */
    public static boolean containsFromMainSP(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     * Reverses serialize by decoding Base64 NO_WRAP and then calling readObject. Any failure,
     * including a malformed string or an unknown class, is logged and gives null.
     */
    private static Object deserialize(String base64) {
        try {
            byte[] data = Base64.decode(base64, Base64.NO_WRAP);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bis);
            Object object = ois.readObject();
            return object;
        } catch (Exception e) {
            LogUtil.debug(TAG, "Error deserializing " + e);
        }
        return null;
    }

    /**
     * A missing key and an empty stored string both come back as "" through the default. Either
     * way the method returns null without trying to decode.
     */
    private Object deserializeFromMainSP(String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        String serializedString = prefs.getString(key, "");
        if (serializedString != null && !serializedString.equals("")) {
            return deserialize(serializedString);
        }
        return null;
    }

    /**
     * A missing key reads as true here, whereas getBooleanFromPrefs defaults to false. A null
     * context gives false in both.
     */
    public static boolean getBooleanFromMainSP(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, true);
    }

    public static boolean getBooleanFromPrefs(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("CALRILOR_PREFS", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    private GlobalDataUtil(Context context) {
        this.context = context;
    }

    /**
     * Only the first call constructs the instance. Later calls replace the stored context, so
     * instance methods use whichever context was passed most recently.
     */
    public static GlobalDataUtil getInstance(Context context) {
        if (globalData == null) {
            LogUtil.debug(TAG, "Creating a new GlobalDataUtil");
            globalData = new GlobalDataUtil(context);
        } else {
            globalData.setContext(context);
        }
        return globalData;
    }

    /**
     * A missing key and a null context both read as 0, so callers cannot tell them apart from a
     * stored 0.
     */
    public static int getIntFromMainSP(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * A null context returns 0, not defaultValue. defaultValue applies only when the key is
     * absent.
     */
    public static long getLongFromMainSP(Context context, String key, long defaultValue) {
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Returns "" for a null context, a missing key, or a stored empty string.
     */
    public static String getStringFromMainSP(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static String getStringFromPrefs(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("CALRILOR_PREFS", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void saveBooleanToMainSP(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void saveBooleanToPrefs(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("CALRILOR_PREFS", Context.MODE_PRIVATE);
        // apply returns before the write reaches disk, but later reads in the same process already
        // see the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void saveIntToMainSP(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).commit();
    }

    public static void saveLongToMainSP(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).commit();
    }

    public static void saveStringToMainSP(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).commit();
    }

    public static void saveStringToPrefs(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("CALRILOR_PREFS", Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The object graph must be Serializable. Otherwise writeObject throws, the error is logged and
     * null is returned, which serializeToMainSP treats as nothing to write.
     */
    private String serialize(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            String base64 = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            return base64;
        } catch (Exception e) {
            LogUtil.debug(TAG, "Error serializing " + e);
        }
        return null;
    }

    /**
     * If serialization fails nothing is written. The earlier stored value for the key survives,
     * while the caller's field already holds the new object.
     */
    private void serializeToMainSP(String key, Object object) {
        if (context == null) {
            return;
        }
        String serializedString = serialize(object);
        if (serializedString != null) {
            SharedPreferences prefs = context.getSharedPreferences("SP_CALRILOR", Context.MODE_PRIVATE);
            prefs.edit().putString(key, serializedString).commit();
        }
    }

    /**
     * Passing null to putString removes each key, so the getters afterwards find nothing stored.
     * Server constants, fficLastCallMap and the idling resource are left unchanged.
     */
    public void clearGlobalData() {
        this.username = null;
        this.loginSessionInfo = null;
        this.loginToken = null;
        this.contactInfo = null;

        saveStringToMainSP(context, "SP_LOGIN", null);
        saveStringToMainSP(context, "SP_LOGIN_TOKEN", null);
        saveStringToMainSP(context, "SP_CONTACT", null);
    }

    public ContactInfo getContactInfo() {
        if (this.contactInfo != null) {
            return this.contactInfo;
        } else {
            LogUtil.debug(TAG, "Getting contactInfo from SP");
            Object obj = deserializeFromMainSP("SP_CONTACT");
            if (obj != null) {
                this.contactInfo = (ContactInfo) obj;
                return this.contactInfo;
            }
        }
        // This is reached only when neither the field nor storage holds contact info. The cast
        // needs the stored context to be an Activity, and the caller still gets null.
        Toast.makeText(context, "Please reload", Toast.LENGTH_SHORT).show();
        ((Activity) context).finish();
        return null;
    }

    /**
     * Uses its own file "CALRILOR_PREFS_ENC". Keys use deterministic AES256-SIV so lookups by name
     * still work. Values use AES256-GCM.
     */
    public SharedPreferences getEncryptedSharedPreferences(Context context) throws IOException, GeneralSecurityException {
        // Each call builds the MasterKey and the preferences wrapper anew. Keystore or key setup
        // problems surface as the declared exceptions.
        return EncryptedSharedPreferences.create(context,
                "CALRILOR_PREFS_ENC",
                new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    /**
     * Loads from storage only while the field is null. The unchecked cast assumes
     * "SP_FFIC_LAST_CALL" holds a HashMap<String, Date>, and null means nothing readable is
     * stored.
     */
    public HashMap<String, Date> getFficLastCallMap() {
        if (this.fficLastCallMap != null) {
            return this.fficLastCallMap;
        } else {
            LogUtil.debug(TAG, "Getting fficLastCallMap from SP");
            Object obj = deserializeFromMainSP("SP_FFIC_LAST_CALL");
            if (obj != null) {
                this.fficLastCallMap = (HashMap<String, Date>) obj;
                return this.fficLastCallMap;
            }
        }
        return null;
    }

    public CountingIdlingResource getIdlingResource() {
        if (idlingResource == null) {
            idlingResource = new CountingIdlingResource("Network calls");
        }
        return idlingResource;
    }

    public LoginToken getLoginToken() {
        if (this.loginToken != null) {
            return this.loginToken;
        } else {
            LogUtil.debug(TAG, "Getting loginToken from SP");
            String value = getStringFromMainSP(context, "SP_LOGIN_TOKEN");
            if (value != null && !value.equals("")) {
                try {
                    value = ObfUtil.getInstance().deObfMsg(value);
                    Gson googleGSON = new Gson();
                    return googleGSON.fromJson(value, LoginToken.class);
                } catch (Exception e) {
                    LogUtil.debug(TAG, "Exception - getLoginToken(): " + e.getMessage());
                }
            }
        }
        return null;
    }
    /**
     * Loaded once from "SP_CONSTANTS" and then kept in memory. A null result means nothing
     * readable is stored.
     */
    public ServerConstants getServerConstants() {
        if (this.serverConstants != null) {
            return this.serverConstants;
        } else {
            LogUtil.debug(TAG, "Getting serverConstants from SP");
            Object obj = deserializeFromMainSP("SP_CONSTANTS");
            if (obj != null) {
                this.serverConstants = (ServerConstants) obj;
                return this.serverConstants;
            }
        }
        return null;
    }

    public String getUsername() {
        // getStringFromMainSP returns "" rather than null, so after the first call the field is
        // never null. A missing stored name stays cached as "" until setUsername runs.
        if (this.username == null) {
            this.username = getStringFromMainSP(context, "SP_USERNAME");
        }
        if (this.username != null) {
            LogUtil.debug(TAG, "Getting username from SP: " + this.username);
        }
        return this.username;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
        serializeToMainSP("SP_CONTACT", contactInfo);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFficLastCallMap(HashMap<String, Date> fficLastCallMap) {
        this.fficLastCallMap = fficLastCallMap;
        serializeToMainSP("SP_FFIC_LAST_CALL", fficLastCallMap);
    }

    public void setLoginToken(LoginToken loginToken) {
        try {
            Gson googleGSON = new Gson();
            String value = googleGSON.toJson(loginToken);
            value = ObfUtil.getInstance().obfMsg(value);
            saveStringToMainSP(context, "SP_LOGIN_TOKEN", value);
            this.loginToken = loginToken;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
    public void setServerConstants(ServerConstants serverConstants) {
        this.serverConstants = serverConstants;
        serializeToMainSP("SP_CONSTANTS", serverConstants);
    }

    /**
     * A null username removes "SP_USERNAME" from storage, and the next getUsername call then reads
     * and caches "".
     */
    public void setUsername(String username) {
        this.username = username;
        saveStringToMainSP(context, "SP_USERNAME", username);
    }
}
