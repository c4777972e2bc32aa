package com.calrilor.videoclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calrilor.backend.BackendServer;
import com.calrilor.backend.BillingApi;
import com.calrilor.shadows.AndroidKeyStore;
import com.calrilor.videoclient.activity.LoginActivity;
import com.calrilor.videoclient.activity.ProductActivity;
import com.calrilor.videoclient.utils.GlobalDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: runs the app as a user meets it, against the backend stand-in.
 * Before each test the stand-in (one per JVM, 127.0.0.1:18080) goes back to its seed. The test
 * starts the app with {@link #startApp()} or logs in with {@link #login()}, works the screens
 * with {@link #type}, {@link #click} and {@link #clickText}, and waits with {@link #waitFor} and
 * {@link #waitUntil} while the stand-in answers on OkHttp's threads. Activities the app starts
 * are built as Android would (Robolectric does not start them itself); finished ones are
 * destroyed, and their result goes to the activity below.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The seeded account (stubs/backend seed.json). */
    public static final String EMAIL = "test@calrilor.test";
    public static final String PASSWORD = "Passw0rd!";
    private static final long TIMEOUT_MILLIS = 30000;
    private static final long STEP_MILLIS = 20;

    protected BackendServer backend;
    /** The open activities, the current one last. */
    private final List<Screen> screens = new ArrayList<>();
    private final List<IntentForResult> pending = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    @Before
    public void resetBackend() throws InterruptedException {
        backend = startBackend();
        backend.reset();
        forgetProcess();
        AndroidKeyStore.install();
        setBiometrics(false);
    }

    /**
     * Enrols a fingerprint on the phone, or removes it (the default: login then goes straight on
     * to the products, without the offer to log in by fingerprint).
     */
    protected static void setBiometrics(boolean enrolled) {
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(enrolled);
    }

    /**
     * Starts the stand-in of this JVM; while another JVM holds its port (tests run side by side),
     * waits for it, up to 10 minutes.
     */
    private static BackendServer startBackend() throws InterruptedException {
        for (int attempt = 0; ; attempt++) {
            try {
                return BackendServer.startShared();
            } catch (IllegalStateException e) {
                if (attempt == 600) {
                    throw e;
                }
                if (attempt == 0) {
                    System.err.println(e.getMessage() + " (another test run?): waiting for it");
                }
                Thread.sleep(1000);
            }
        }
    }

    @After
    public void closeScreens() {
        // The main thread outlives the test: a reply still on its way would be handled in the
        // next one, against the backend reset for it.
        waitForRequestsInFlight();
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        screens.clear();
        // A screen that closes can send one more (the composer saves its draft on pause).
        waitForRequestsInFlight();
        pending.clear();
    }

    private void waitForRequestsInFlight() {
        waitUntil("the requests in flight", () -> GlobalDataUtil.getInstance(RuntimeEnvironment.getApplication())
                .getIdlingResource().isIdleNow());
    }

    /**
     * Closes every screen and starts the app again in a new process, as after the app was swiped
     * away: what it stored (preferences) stays, what it held in memory is gone.
     */
    protected Activity restartApp() {
        closeScreens();
        forgetProcess();
        return startApp();
    }

    /**
     * Robolectric keeps static fields from test to test: the app's memory of the session
     * (GlobalDataUtil) must start empty, as in a new process.
     */
    private static void forgetProcess() {
        try {
            Field globalData = GlobalDataUtil.class.getDeclaredField("globalData");
            globalData.setAccessible(true);
            globalData.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Called for each screen that opens (RunApp prints it).
     */
    protected void onScreen(Activity activity) {
    }

    /**
     * Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity.
     */
    protected Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        idle();
        return current();
    }

    /**
     * Starts the app and logs in with the seeded account through the login screen.
     */
    protected ProductActivity login() {
        return login(EMAIL, PASSWORD);
    }

    protected ProductActivity login(String email, String password) {
        startApp();
        signIn(email, password);
        return waitFor(ProductActivity.class);
    }

    /**
     * Waits for the login screen, fills it in and taps sign in.
     */
    protected LoginActivity signIn(String email, String password) {
        LoginActivity login = waitFor(LoginActivity.class);
        type(R.id.et_email, email);
        type(R.id.et_password, password);
        click(R.id.tv_sign_in);
        return login;
    }

    /**
     * Starts a screen as the host does through the manifest (one that nothing in the app starts).
     */
    protected <T extends Activity> T start(Class<T> type) {
        open(new Intent(RuntimeEnvironment.getApplication(), type), -1);
        return waitFor(type);
    }

    /**
     * The activity on top, or null when none is open.
     */
    protected Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    /**
     * Waits until an activity of the type is on top and returns it.
     */
    protected <T extends Activity> T waitFor(Class<T> type) {
        waitUntil(type.getSimpleName() + " on top", () -> type.isInstance(current()) && !current().isFinishing());
        return type.cast(current());
    }

    /**
     * Runs the main looper and follows started activities, with short real sleeps in between,
     * until the condition holds; fails after 30 s, naming the screen and dialog shown then.
     */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                Activity activity = current();
                fail("Timed out waiting for " + what + "; on top: "
                        + (activity == null ? "nothing" : activity.getClass().getSimpleName())
                        + (dialog() != null ? ", dialog: " + dialogText() : ""));
            }
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs what is due on the main looper (its clock moves on a little, like real time) and
     * follows the activities started and finished meanwhile.
     */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
        follow();
    }

    /**
     * The dialog showing last (AlertDialog or one of the app's own dialogs), or null.
     */
    protected Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Waits for a dialog and returns its texts (title, message, buttons), one a line.
     */
    protected String waitForDialog() {
        waitUntil("a dialog", () -> dialog() != null);
        return dialogText();
    }

    protected String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /**
     * The texts of the current screen, one a line.
     */
    protected String screenText() {
        return texts(current().getWindow().getDecorView());
    }

    /**
     * A view of the current screen.
     */
    protected <V extends View> V view(int id) {
        V view = current().findViewById(id);
        if (view == null) {
            fail("No view " + current().getResources().getResourceEntryName(id) + " on "
                    + current().getClass().getSimpleName());
        }
        return view;
    }

    /**
     * A string resource of the app.
     */
    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * Taps an item of the current screen's options menu.
     */
    protected void clickMenu(int id) {
        if (!shadowOf(current()).clickMenuItem(id)) {
            fail("No menu item " + current().getResources().getResourceEntryName(id));
        }
        idle();
    }

    /**
     * Taps into a field (it takes the focus) and types the text.
     */
    protected void type(int id, String text) {
        TextView field = view(id);
        field.requestFocus();
        field.setText(text);
    }

    /**
     * The text of the latest toast, or null.
     */
    protected static String toastText() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Puts a Visa card (4111...) with the seeded account's address on file for one of its products.
     */
    protected void putCardOnFile(String product, String accountId) {
        BillingApi.Card card = new BillingApi.Card();
        card.contactId = 100001;
        card.accountId = accountId;
        card.product = product;
        card.number = "4111111111111111";
        card.typeId = 2;
        card.expiryMonth = "3";
        card.expiryYear = "2039";
        card.billing.firstName = "Jordan";
        card.billing.lastName = "Rivera";
        card.billing.address1 = "100 Main Street";
        card.billing.city = "Austin";
        card.billing.state = "TX";
        card.billing.postalCode = "78701";
        card.billing.isoCountryCode = "US";
        synchronized (backend) {
            backend.state().billing.cards.add(card);
        }
    }

    protected void click(int id) {
        click(view(id));
    }

    protected void click(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            fail("Not shown or disabled: " + view);
        }
        view.performClick();
        idle();
    }

    /**
     * Clicks the view showing this text, in the dialog showing if any, else on the screen.
     */
    protected void clickText(String text) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        View view = find(root, text);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    list.performItemClick(null, i, list.getItemIdAtPosition(i));
                    idle();
                    return;
                }
            }
        }
        if (view == null) {
            fail("No \"" + text + "\" in " + texts(root));
        }
        // a list row listens on its root rather than on its texts
        while (!view.hasOnClickListeners() && view != root && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Picks the item showing this text in the list dialog showing (an AlertDialog's items).
     */
    protected void clickItem(String text) {
        android.widget.ListView list = ((android.app.AlertDialog) dialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.contentEquals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("No item \"" + text + "\" in the list");
    }

    /**
     * Waits for the row of the list (RecyclerView, ListView...) that shows this text, and returns
     * it.
     */
    protected View waitForRow(int listId, String text) {
        View[] row = new View[1];
        waitUntil("a row \"" + text + "\"", () -> {
            ViewGroup list = current().findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof AdapterView) {
            // a list, e.g. an AlertDialog's items: its rows may not be laid out
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Builds the activities the app started and destroys the finished ones, as Android would:
     * the one below a finished activity gets its result and comes back on top.
     */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            IntentForResult started = nextStarted();
            if (started != null) {
                open(started.intent, started.requestCode);
                changed = true;
                continue;
            }
            for (int i = screens.size() - 1; i >= 0; i--) {
                Screen screen = screens.get(i);
                if (screen.controller.get().isFinishing()) {
                    close(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    /**
     * The oldest activity start not yet followed. Robolectric hands out the newest first, so the
     * new ones are taken in one go and queued in the order the app started them.
     */
    private IntentForResult nextStarted() {
        Activity top = current();
        if (top != null) {
            List<IntentForResult> newest = new ArrayList<>();
            for (IntentForResult started; (started = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
                newest.add(0, started);
            }
            pending.addAll(newest);
        }
        while (!pending.isEmpty()) {
            IntentForResult started = pending.remove(0);
            if (started.intent.getComponent() != null) {
                return started;
            }
            // another app (browser, store, dialer): nothing of ours to build
            outside.add(started.intent);
        }
        return null;
    }

    /**
     * The last intent the app sent to another app (browser, store, dialer), or null.
     */
    protected Intent lastOutsideIntent() {
        return outside.isEmpty() ? null : outside.get(outside.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("The app started a missing activity: " + intent, e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : screens) {
                screen.controller.get().finish();
            }
        }
        Activity top = current();
        if (top != null && !top.isFinishing()) {
            screens.get(screens.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(new Screen(controller, intent, requestCode));
        onScreen(controller.get());
    }

    private void close(int index) {
        Screen screen = screens.remove(index);
        boolean wasTop = index == screens.size();
        Activity finished = screen.controller.get();
        try {
            screen.controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            // destroyed already
        }
        if (wasTop && !screens.isEmpty()) {
            Screen below = screens.get(screens.size() - 1);
            if (screen.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(screen.intent,
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            below.controller.restart().resume();
            onScreen(below.controller.get());
        }
    }
}
