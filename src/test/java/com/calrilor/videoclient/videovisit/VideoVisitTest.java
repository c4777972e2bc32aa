package com.calrilor.videoclient.videovisit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calrilor.backend.VideoVisitApi;
import com.calrilor.backend.VisitSummaryApi;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.MyVideoAccountActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Video visit tests: the seeded visitor (video visit account 200001) visits Michael Carter (A1001)
 * at Riverbend (TX001, America/Chicago); the stand-in's rules are in stubs/backend seed.json
 * "videoVisits".
 */
public abstract class VideoVisitTest extends AppTest {
    protected static final long ACCOUNT_ID = 200001;
    protected static final ZoneId RIVERBEND = ZoneId.of("America/Chicago");

    /**
     * Books a remote visit with Michael Carter that starts in the given minutes, as if the visitor
     * had booked it.
     */
    protected VisitSummaryApi.Visit bookedVisit(long startsInMinutes, int duration) {
        ZonedDateTime start = ZonedDateTime.now(RIVERBEND).plusMinutes(startsInMinutes);
        VisitSummaryApi.Visit visit = new VisitSummaryApi.Visit();
        visit.appointmentId = backend.state().nextId();
        visit.accountId = ACCOUNT_ID;
        visit.siteId = "TX001";
        visit.inmateId = "A1001";
        visit.inmateFirstName = "Michael";
        visit.inmateLastName = "Carter";
        visit.startDateTime = start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        visit.duration = duration;
        visit.visitType = "REMOTE";
        visit.visitorType = "HOMEUSER";
        visit.statusCode = "SCHEDULED";
        visit.terminalName = "Remote";
        visit.migrationIndicator = "YES";
        backend.state().visits.add(visit);
        return visit;
    }

    /**
     * Records the card payment of a booked visit (9.95 and 0.82 sales tax) in the visitor's ledger.
     */
    protected VideoVisitApi.Entry paid(VisitSummaryApi.Visit visit) {
        VideoVisitApi.Entry payment = new VideoVisitApi.Entry();
        payment.transactionId = String.valueOf(backend.state().nextId());
        payment.appointmentId = visit.appointmentId;
        payment.transType = "Payment";
        payment.date = "01/10/2026 09:30";
        payment.siteId = visit.siteId;
        payment.inmateName = "Michael Carter";
        payment.callDate = visit.startDateTime.substring(0, 10);
        payment.callTime = visit.startDateTime.substring(11);
        payment.minutes = visit.duration;
        payment.amount = 9.95;
        payment.tax = 0.82;
        payment.total = 10.77;
        payment.reference = "Card ending 1111";
        backend.state().videoVisits.visitor(ACCOUNT_ID).ledger.add(payment);
        return payment;
    }

    /**
     * Logs in, taps the Video Visit tile and waits for the account's details.
     */
    protected MyVideoAccountActivity openVideoVisits() {
        login();
        click(R.id.vv_launch);
        MyVideoAccountActivity home = waitFor(MyVideoAccountActivity.class);
        waitUntil("the account details", () -> screenText().contains("Active") && !view(R.id.progressBar).isShown());
        return home;
    }

    /**
     * Picks a day on the calendar of the date step, moving on to its month first.
     */
    protected void pickDate(LocalDate date) {
        String month = date.getMonth().getDisplayName(TextStyle.FULL, Locale.US);
        while (!((TextView) view(R.id.title)).getText().toString().startsWith(month)) {
            click(R.id.next);
        }
        GridView grid = view(R.id.gridview);
        waitUntil("the days of the month", () -> grid.getChildCount() > 27);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView day = grid.getChildAt(i).findViewById(R.id.date);
            if (day.hasOnClickListeners() && day.getText().toString().equals(String.valueOf(date.getDayOfMonth()))) {
                click(day);
                return;
            }
        }
        throw new AssertionError("The day " + date + " cannot be picked");
    }

    /**
     * Plays the camera app: writes a JPEG through the app's FileProvider uri and answers OK.
     */
    protected void takePhoto(int width, int height) throws IOException {
        waitUntil("the camera", () -> lastOutsideIntent() != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(lastOutsideIntent().getAction()));
        Intent capture = lastOutsideIntent();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream out = current().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(current()).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
    }

    /**
     * Plays the photo picker: hands back a JPEG in the app's cache, through its FileProvider.
     */
    protected void pickPhoto(int width, int height) throws IOException {
        waitUntil("the photo picker", () -> lastOutsideIntent() != null
                && !MediaStore.ACTION_IMAGE_CAPTURE.equals(lastOutsideIntent().getAction()));
        File file = new File(current().getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = FileProvider.getUriForFile(current(), string(R.string.calrilor_file_provider), file);
        shadowOf(current()).receiveResult(lastOutsideIntent(), Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /**
     * The stored photo of this type (FACE, ID, BAR-ID) of the visitor, decoded.
     */
    protected static Bitmap photo(VideoVisitApi.Visitor visitor, String type) {
        for (VideoVisitApi.Photo photo : visitor.photos) {
            if (photo.photoType.equals(type)) {
                byte[] jpeg = Base64.decode(photo.imgData, Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            }
        }
        throw new AssertionError("No " + type + " photo stored");
    }
}
