package com.calrilor.videoclient.standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calrilor.videoclient.R;
import com.lexisnexisrisk.threatmetrix.TMXConfig;
import com.lexisnexisrisk.threatmetrix.TMXProfiling;
import com.lexisnexisrisk.threatmetrix.TMXProfilingHandle;
import com.lexisnexisrisk.threatmetrix.TMXStatusCode;
import com.priyankvasa.android.cameraviewex.CameraView;
import com.roughike.bottombar.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.trimmer.callbacks.ActionListener;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.Unit;
import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.view.RangeSeekBarView;
import se.emilsjolander.sprinkles.Migration;
import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.ModelList;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Sprinkles;
import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

/**
 * The stand-ins of stubs/android other than AppSync, each through the members the app calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewAndEngineStandInsTest {

    /** A row of a table the test's own migration creates. */
    @Table("Visits")
    public static class Visit extends Model {
        @Key
        @AutoIncrement
        @Column("id")
        private long id;

        @Column("visitId")
        private long visitId;

        @Column("name")
        private String name;
    }

    @Test
    public void sprinklesSavesQueriesAndDeletesThroughTheMigrationsTable() {
        Sprinkles.init(RuntimeEnvironment.getApplication()).addMigration(new Migration() {
            @Override
            protected void doMigration(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Visits (id INTEGER PRIMARY KEY AUTOINCREMENT, visitId INTEGER, name TEXT)");
            }
        });
        Visit first = new Visit();
        first.visitId = 42;
        first.name = "first";
        assertTrue(first.save());
        assertEquals(1, first.id);
        Visit second = new Visit();
        second.visitId = 43;
        assertTrue(second.save());

        Visit read = Query.one(Visit.class, "SELECT * FROM Visits WHERE visitId=?", 42L).get();
        assertEquals("first", read.name);
        read.name = "renamed";
        assertTrue(read.save());
        ModelList<Visit> all = Query.many(Visit.class, "SELECT * FROM Visits WHERE visitId>? ORDER BY visitId ASC", 0L).get();
        assertEquals(2, all.size());
        assertEquals("renamed", all.get(0).name);
        all.get(1).delete();
        assertNull(Query.one(Visit.class, "SELECT * FROM Visits WHERE visitId=?", 43L).get());
    }

    @Test
    public void sprinklesWithoutTheTableFailsAsSqlite() {
        Sprinkles.init(RuntimeEnvironment.getApplication()).addMigration(new Migration() {
        });
        assertFalse(new Visit().save());
        try {
            Query.many(Visit.class, "SELECT * FROM Visits").get();
            fail("no table");
        } catch (SQLiteException expected) {
            // the callers catch it
        }
    }

    @Test
    public void bottomBarReadsTheTabsXmlAndReportsSelections() {
        BottomBar bottomBar = new BottomBar(RuntimeEnvironment.getApplication());
        List<Integer> selected = new ArrayList<>();
        bottomBar.setOnTabSelectListener(selected::add);
        assertEquals(Collections.singletonList(R.id.tab_inbox), selected);
        bottomBar.getTabWithId(R.id.tab_draft).performClick();
        bottomBar.getTabWithId(R.id.tab_draft).performClick();
        assertEquals(Arrays.asList(R.id.tab_inbox, R.id.tab_draft), selected);
        bottomBar.getTabWithId(R.id.tab_inbox).setBadgeCount(3);
        bottomBar.getTabWithId(R.id.tab_inbox).removeBadge();
    }

    @Test
    public void trimmerReportsTheRangeWithinTheDurations() {
        Application application = RuntimeEnvironment.getApplication();
        Uri video = Uri.parse("file:///videos/visit.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(application, video),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        K4LVideoTrimmer trimmer = new K4LVideoTrimmer(application);
        int[] range = new int[2];
        List<String> events = new ArrayList<>();
        trimmer.setMaxDuration(31);
        trimmer.setMinDuration(1);
        trimmer.setOnTrimVideoListener(new ActionListener() {
            @Override
            public void onError(String errorMessage) {
                events.add("error");
            }

            @Override
            public void cancelAction() {
                events.add("cancel");
            }
        });
        trimmer.setOnK4LVideoListener(() -> events.add("prepared"));
        trimmer.setmOnTrimPickedListener((startMs, endMs) -> {
            range[0] = startMs;
            range[1] = endMs;
        });
        trimmer.setVideoURI(video);
        find(trimmer, Button.class, 1).performClick();
        assertEquals(0, range[0]);
        assertEquals(31000, range[1]);

        find(trimmer, RangeSeekBarView.class, 0).setThumbValue(RangeSeekBarView.THUMB_END, 10f);
        find(trimmer, Button.class, 1).performClick();
        assertEquals(0, range[0]);
        assertEquals(6000, range[1]);
        find(trimmer, Button.class, 0).performClick();
        trimmer.setVideoURI(Uri.parse("file:///videos/missing.mp4"));
        assertEquals(Arrays.asList("prepared", "cancel", "error"), events);
    }

    @Test
    public void cameraRecordsAPlaceholderMovieOfTheRecordedLength() throws Exception {
        CameraView camera = new CameraView(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        camera.addCameraOpenedListener(() -> add(events, "opened"));
        camera.addVideoRecordStartedListener(() -> add(events, "started"));
        camera.addVideoRecordStoppedListener(success -> add(events, "stopped " + success));
        camera.start();
        File movie = File.createTempFile("videogram", ".mp4");
        camera.startVideoRecording(movie, configuration -> {
            configuration.setMaxDuration(3000);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(Arrays.asList("opened", "started", "stopped true"), events);
        byte[] bytes = Files.readAllBytes(movie.toPath());
        assertEquals("ftyp", new String(bytes, 4, 4));
        assertEquals(3000, ByteBuffer.wrap(bytes, 56, 4).getInt());
    }

    @Test
    public void flutterChannelsKeepTheirHandlers() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        DartExecutor executor = engine.getDartExecutor();
        Object[] reply = new Object[1];
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                reply[0] = value;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = errorCode;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        };
        MethodChannel channel = new MethodChannel(executor.getBinaryMessenger(), "test/channel");
        channel.setMethodCallHandler((call, callResult) -> callResult.success(call.method + " " + call.argument("key")));
        executor.dispatchMethodCall("test/channel", new MethodCall("hello", Collections.singletonMap("key", "value")), result);
        assertEquals("hello value", reply[0]);

        channel.invokeMethod("toDart", null, result);
        assertEquals("notImplemented", reply[0]);
        executor.setDartMethodCallHandler("test/channel", (call, callResult) -> callResult.success(true));
        channel.invokeMethod("toDart", null, result);
        assertEquals(true, reply[0]);
    }

    @Test
    public void threatMetrixProfilesWithStatusOk() {
        TMXProfiling.getInstance().init(new TMXConfig().setContext(RuntimeEnvironment.getApplication()).setOrgId("org"));
        TMXStatusCode[] status = new TMXStatusCode[1];
        assertNotNull(TMXProfiling.getInstance().profile("session", (TMXProfilingHandle.Result profilingResult) ->
                status[0] = profilingResult.getStatus()));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(TMXStatusCode.TMX_OK, status[0]);
    }

    private static Unit add(List<String> events, String event) {
        events.add(event);
        return Unit.INSTANCE;
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        collect(group, type, found);
        return found.get(index);
    }

    private static <T extends View> void collect(ViewGroup group, Class<T> type, List<T> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child, type, found);
            }
        }
    }
}
