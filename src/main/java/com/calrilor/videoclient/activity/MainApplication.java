/*
 * Process-wide startup work, run once when the application is created. A Flutter engine is started
 * on a named Dart entrypoint and cached under "smc_engine", so later Flutter screens can reuse it
 * instead of starting a new one. Environment URLs and ids are then sent to Dart over a method
 * channel. After that, logging, crash reporting, push, ThreatMetrix profiling, the Sprinkles
 * database with one migration, Fresco and the Play Services security provider are set up in that
 * order.
 */
package com.calrilor.videoclient.activity;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lexisnexisrisk.threatmetrix.TMXConfig;
import com.lexisnexisrisk.threatmetrix.TMXProfiling;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ObfUtil;
import com.calrilor.videoclient.utils.PushUtil;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.sprinkles.Migration;
import se.emilsjolander.sprinkles.Sprinkles;

/**
 * The Class MainApplication.
 */
public class MainApplication extends MultiDexApplication {

    public static final String TAG = MainApplication.class.getSimpleName();
    /**
     * Public, and the same instance that is stored in FlutterEngineCache.
     */
    public FlutterEngine flutterEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        flutterEngine = new FlutterEngine(this);
        // Start executing Dart code to pre - warm the FlutterEngine.
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                new DartExecutor.DartEntrypoint(
                        // Path to the app bundle.
                        FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                        // The name of the dart file to execute.
                        "package:calrilor_mobile_mp/main_smc.dart",
                        // The entrypoint function to run.
                        "smcMain"
                )
        );
        // FlutterEngineCache lookups by this id return this pre-warmed engine. It must be stored
        // before any Flutter screen asks for it.
        FlutterEngineCache.getInstance().put("smc_engine", flutterEngine);

        // The channel name must match the one registered on the Dart side. The call below passes
        // no result handler, so a missing or failing Dart handler goes unnoticed here.
        MethodChannel in =
                new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),
                        "net.securustech.videoclient/environmentFlutterChannel");

        Map<String,String> methodMap = new HashMap<>();

        // "ffws" and "services" join the same host string with "api/" and "services/" by plain
        // concatenation. Any separator must already be in the so_host_url resource.
        methodMap.put("ffws",getString(R.string.so_host_url)+"api/");
        methodMap.put("swpay",getString(R.string.so_pci_url));
        methodMap.put("services",getString(R.string.so_host_url)+"services/");
        methodMap.put("appsyncEndpoint",getString(R.string.appsync_endpoint));
        methodMap.put("appsyncRegion","us-east-1");
        methodMap.put("awsGateway",getString(R.string.aws_host_url));
        methodMap.put("firebaseAppId",getString(R.string.firebase_app_id));


        in.invokeMethod("setEnvValues",methodMap);

        Log.i(TAG, "Starting MyApplication");
        // Set whether is in debug mode or not, enables or disables logs
        LogUtil.isDebug = getResources().getBoolean(R.bool.debug_mode);
        Log.d(TAG, "isDebug: " + LogUtil.isDebug);
        // Collection is switched off only when crash_reports is false. Otherwise Crashlytics keeps
        // its default setting.
        if(!getResources().getBoolean(R.bool.crash_reports)){
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
		}
        PushUtil.getInstance().init(this);
        //ThreatMetrix definitions
        TMXConfig options =
                new TMXConfig()
                        .setContext(getApplicationContext())
                        .setOrgId(getString(R.string.threat_metrix_orgid))
                        .setRegisterForLocationServices(false);

        // Profiling is set up with location-services registration turned off.
        TMXProfiling.getInstance().init(options);
        LogUtil.info(TAG, "Finished Starting MainApplication");

        //Setup sprinkles database
        setupSprinkles();
        Fresco.initialize(this);
        try {
            // Both Play Services exceptions are ignored, so startup goes on with the device's
            // existing security provider.
            ProviderInstaller.installIfNeeded(this.getApplicationContext());
        }catch(GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e){
            // ignored
        }
    }

    private void setupSprinkles() {
        Sprinkles sprinkles = Sprinkles.init(getApplicationContext());
        // The only migration added, which creates the schema. The pre- and post-migrate hooks are
        // empty.
        sprinkles.addMigration(new Migration() {
            @Override
            protected void doMigration(SQLiteDatabase db) {
                LogUtil.info(TAG,"GOING TO CREATE THE DATABASE");
                try {
                    // The stored string is passed through ObfUtil's deObfMsg, logged at debug
                    // level and then executed. On a GeneralSecurityException the stack trace is
                    // printed and no SQL runs.
                    String sql = "qKYBtwPoqg8bxOwaV1GxokJS+FdWT4rgH+Bca5r/y9bSqlp4Bwma2c9DWErgsyPxXv09/GQ0CkNrRusT1TaD/leqkUtXfu13kQcCcm09JnOljFRYY6hK3tgx9zOhGJSovuZF4mgJFbkQlOxL4QDgCbKDOv6ckfAD3kakVkA8yEdah+wXFrK2yW0FM77bRlYv";
                    sql = ObfUtil.getInstance().deObfMsg(sql);
                    LogUtil.debug(TAG,"sql decrypted message: " + sql);
                    db.execSQL(sql);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPreMigrate() {
            }

            @Override
            protected void onPostMigrate() {
            }
        });

    }
}
