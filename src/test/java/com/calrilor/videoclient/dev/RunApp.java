package com.calrilor.videoclient.dev;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): runs the app under Robolectric against the backend stand-in on
 * 127.0.0.1:18080. It launches the manifest's MAIN/LAUNCHER activity, logs in on the login screen
 * with -Drun.email / -Drun.password (default: the seeded account; an empty email stays on the
 * login screen), prints the view tree of each screen that opens and each dialog that shows, and
 * keeps the main looper running for -Drun.seconds (0 = until killed).
 */
public final class RunApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(App.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The run itself: Robolectric builds its sandbox only for a JUnit runner, hence a test class.
     */
    public static class App extends AppTest {
        private Dialog printedDialog;

        @Test
        public void run() throws InterruptedException {
            long seconds = Long.getLong("run.seconds", 30);
            String email = System.getProperty("run.email", EMAIL);
            startApp();
            long end = seconds == 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000;
            boolean signedIn = email.isEmpty();
            while (System.currentTimeMillis() < end) {
                idle();
                if (!signedIn && current() instanceof LoginActivity) {
                    System.out.println("[run-app] signing in as " + email);
                    signIn(email, System.getProperty("run.password", PASSWORD));
                    signedIn = true;
                }
                Dialog dialog = dialog();
                if (dialog != null && dialog != printedDialog) {
                    System.out.println("[run-app] dialog on " + current().getClass().getSimpleName() + ":");
                    print(dialog.getWindow().getDecorView(), "  ");
                }
                printedDialog = dialog;
                Thread.sleep(80);
            }
            System.out.println("[run-app] stopped after " + seconds + " s on " + current().getClass().getSimpleName());
        }

        @Override
        protected void onScreen(Activity activity) {
            System.out.println("[run-app] started " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "  ");
        }

        private static void print(View view, String indent) {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
