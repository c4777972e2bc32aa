/*
 * Reads the seeded messages of the eMessaging account. One test checks which subjects each folder
 * tab lists and the inbox's unread count. The other opens the unread message, plays its video
 * attachment in the player, deletes the message, and waits until both the list and the badge show
 * it gone.
 */
package com.calrilor.videoclient.emessage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ExoPlayerActivity;
import com.calrilor.videoclient.activity.emessage.EmMainActivity;
import com.calrilor.videoclient.activity.emessage.EmMessageActivity;

import org.junit.Test;

/**
 * The message folders with the unread badge; opening, playing and deleting a
 * message.
 */
public class EmMessagesTest extends EmTest {

    @Test
    public void foldersListTheirMessagesAndTheInboxCountsTheUnread() {
        openMessaging();
        assertTrue(screenText(), screenText().contains("Doing fine"));
        // Polls because the count only appears once its request has answered; the seeded inbox
        // holds one unread message.
        waitUntil("the unread badge", () -> "1".equals(badge()));

        click(R.id.tab_sent);
        waitUntil("the sent folder", () -> screenText().contains("Happy new year"));
        // A subject from the inbox must not appear in the sent folder.
        assertFalse(screenText().contains("Hello from Riverbend"));

        click(R.id.tab_draft);
        waitUntil("the drafts", () -> screenText().contains("Nothing to show"));
    }

    @Test
    public void openingAMessageReadsItPlaysItsVideoAndDeletingRemovesIt() {
        openMessaging();
        clickRow("Hello from Riverbend");
        waitFor(EmMessageActivity.class);
        waitUntil("the message", () -> screenText().contains("Thanks for the photos. Write back soon!"));

        // The attachment view is added after the message loads, so the test waits for it before
        // the click.
        waitUntil("the video", () -> current().findViewById(R.id.rl_attachment) != null);
        click(R.id.rl_attachment);
        ExoPlayerActivity player = waitFor(ExoPlayerActivity.class);
        // The player gets the attachment's file through its intent extras.
        assertTrue(player.getIntent().getExtras().toString().contains("230001.mp4"));
        back();

        waitFor(EmMessageActivity.class);
        clickMenu(R.id.comp_remove);
        // Delete asks for confirmation first.
        waitForDialog();
        clickText("Delete");
        waitFor(EmMainActivity.class);
        waitUntil("the inbox without it", () -> screenText().contains("Doing fine")
                && !screenText().contains("Hello from Riverbend"));
        // The badge comes from a request of its own, which may answer after the list's.
        waitUntil("no unread badge", () -> "".equals(badge()));
    }

    /**
     * The inbox tab's unread count as shown ("" without a badge): the tab's title, then its badge.
     */
    private String badge() {
        // Takes child 1 of the tab's view, the badge that sits after the title.
        TextView badge = (TextView) ((ViewGroup) view(R.id.tab_inbox)).getChildAt(1);
        // Checks isShown, not only the text, so a badge that is hidden while still holding an old
        // number counts as "".
        return badge.isShown() ? badge.getText().toString() : "";
    }
}
