/*
 * Drives the Text Connect chat against the fake backend's TextConnectApi, starting each test from
 * openChat with the seeded contact. Balances are read from the "units remaining" text, and the
 * price of a text from units_message as "uses N of". Backend state that the screen may be reading
 * is read and changed inside synchronized (backend) blocks. The tests cover delivery, replies and
 * read marks, eCards and paging, blocking, a price change at the facility, and an empty balance.
 */
package com.calrilor.videoclient.textconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.backend.TextConnectApi;
import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.textconnect.STCViewECardActivity;
import com.calrilor.videoclient.activity.textconnect.STCeCardCategoriesActivity;
import com.calrilor.videoclient.activity.textconnect.STCeCardSelectActivity;
import com.calrilor.videoclient.activity.textconnect.StcChatActivity;
import com.calrilor.videoclient.activity.textconnect.TextConnectActivity;

import org.junit.Test;

import java.util.List;

/**
 * The chat with a contact (send, read, pages of older messages, block and
 * unblock) and an eCard sent in it; then the rules of cost and moderation.
 */
public class TextConnectChatTest extends AppTest {
    private static final String CONTACT = TextConnectContactsTest.CONTACT;
    /**
     * The block record's id is the contact id plus "#SOMOBILE". It exists only while the contact
     * is blocked.
     */
    private static final String BLOCK = CONTACT + "#SOMOBILE";

    /**
     * From the contact list into the chat with the seeded contact (10 units at his facility).
     */
    private StcChatActivity openChat() {
        login();
        start(TextConnectActivity.class);
        // Finds the row showing the contact's name and clicks its rowView to open the chat.
        click(waitForRow(R.id.recyclerView, "Michael Carter").findViewById(R.id.rowView));
        StcChatActivity chat = waitFor(StcChatActivity.class);
        // Waits for the balance before returning, so callers can assert on units straight away.
        waitUntil("the balance", () -> screenText().contains("units remaining"));
        return chat;
    }

    private void send(String text) {
        typeShowingPrice(text, 1);
        click(R.id.sendButton);
    }

    /**
     * Types until the chat shows the price of a text (the price arrives after the screen).
     */
    private void typeShowingPrice(String text, int cost) {
        // The text is set again on every poll, not once, so the screen gets a fresh text change
        // after the price has arrived.
        waitUntil("the price " + cost, () -> {
            ((StcChatActivity) current()).getBinding().message.setText(text);
            return ((TextView) view(R.id.units_message)).getText().toString().contains("uses " + cost + " of");
        });
    }

    /** The status or time shown under the contact's message. */
    private String statusOf(String text) {
        // waitForRow finds the row holding the text, and the created view under it holds the
        // status or time.
        return ((TextView) waitForRow(R.id.recyclerView, text).findViewById(R.id.created)).getText().toString();
    }

    @Test
    public void sendAndReadMessages() {
        openChat();
        assertTrue(screenText(), screenText().contains("10 units remaining"));

        send("Hello from home");
        // Delivered means a status that is not empty and not "Pending review", with the balance
        // down from 10 to 9 by the cost of one text.
        waitUntil("the message delivered", () -> !statusOf("Hello from home").isEmpty()
                && !statusOf("Hello from home").equals("Pending review")
                && screenText().contains("9 units remaining"));

        TextConnectApi.inmateReply(backend, CONTACT, "Thanks, talk soon");
        waitForRow(R.id.recyclerView, "Thanks, talk soon");

        pressBack();
        waitFor(TextConnectActivity.class);
        // ctNewMsg turns FALSE once the reply has been seen in the chat and the list is back.
        waitUntil("the contact marked read", () -> Boolean.FALSE.equals(record(CONTACT).ctNewMsg));
    }

    /**
     * From the chat to the first page of the Birthday eCards.
     */
    private void openBirthdayECards() {
        openChat();
        click(R.id.attachmentButton);
        waitFor(STCeCardCategoriesActivity.class);
        click(waitForRow(R.id.recyclerView, "Birthday").findViewById(R.id.llRowView));
        waitFor(STCeCardSelectActivity.class);
    }

    @Test
    public void sendAnECard() {
        openBirthdayECards();
        // The "Add" eCard is opened, and btn_add attaches it to the chat.
        click(waitForRow(R.id.recyclerView, "Add").findViewById(R.id.llRowView));
        waitFor(STCViewECardActivity.class);
        click(R.id.btn_add);

        waitFor(StcChatActivity.class);
        waitUntil("the eCard attached", () -> view(R.id.iv_attachment).getVisibility() == View.VISIBLE);
        click(R.id.sendButton);
        // The balance goes from 10 to 7, so sending the eCard costs 3 units.
        waitUntil("the eCard sent", () -> screenText().contains("7 units remaining"));
        // The balance and the sent row come from different replies.
        RecyclerView list = view(R.id.recyclerView);
        // Only the last child's ecard view is checked, since the newest row is at the end of the
        // list.
        waitUntil("the eCard in the chat", () -> list.getChildCount() > 0
                && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ecard).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedPageOfECardsIsAskedForAgain() {
        openBirthdayECards();
        waitUntil("the first page", () -> !view(R.id.progressBar).isShown());
        RecyclerView list = view(R.id.recyclerView);
        List<TextConnectApi.Category> categories = backend.state().textConnect.ecardCategories;
        TextConnectApi.Category birthday;
        // While the category is gone, the next page is refused (a 404, which the screen gets as no response).
        synchronized (backend) {
            birthday = categories.remove(0);
        }
        // Scrolling far down asks for the next page, and imageProgress must show while it loads.
        list.scrollBy(0, 10000);
        assertTrue(view(R.id.imageProgress).isShown());
        waitUntil("the failed page", () -> !view(R.id.imageProgress).isShown());
        synchronized (backend) {
            // The category goes back at index 0 so that Birthday is found again.
            categories.add(0, birthday);
        }
        // A small scroll back asks for the failed page again, and the adapter must then hold every
        // Birthday eCard.
        list.scrollBy(0, -10);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == birthday.ecards.size());
    }

    @Test
    public void olderMessagesComePageByPage() {
        // The 25 replies are seeded before the chat opens, so loading them takes more than one
        // page.
        for (int i = 1; i <= 25; i++) {
            TextConnectApi.inmateReply(backend, CONTACT, "Message " + i);
        }
        openChat();
        RecyclerView list = view(R.id.recyclerView);
        waitUntil("both pages", () -> list.getAdapter().getItemCount() == 25);
        // Scrolling to both ends binds the first and the last message, proving both pages loaded
        // in order.
        list.scrollToPosition(0);
        waitForRow(R.id.recyclerView, "Message 1");
        list.scrollToPosition(24);
        waitForRow(R.id.recyclerView, "Message 25");
    }

    @Test
    public void blockAndUnblock() {
        openChat();
        click(R.id.blockInmate);
        clickText(string(R.string.popup_confirm_upper_case_button));
        waitUntil("the block", () -> view(R.id.blockHolder).getVisibility() == View.VISIBLE);
        assertTrue(screenText().contains(string(R.string.stc_conversation_page_blocked_message)));
        assertNotNull(record(BLOCK));
        // While blocked, the contact record's blockType is "TP". After unblocking it is null and
        // the block record is gone.
        assertEquals("TP", record(CONTACT).blockType);

        click(R.id.blockHolder);
        clickText(string(R.string.popup_confirm_upper_case_button));
        waitUntil("the unblock", () -> view(R.id.blockHolder).getVisibility() == View.GONE);
        assertNull(record(BLOCK));
        assertNull(record(CONTACT).blockType);
    }

    @Test
    public void aPriceThatIsNotTheFacilityCostIsDeniedThenFetchedAgain() {
        openChat();
        typeShowingPrice("First try", 1);
        synchronized (backend) {
            // The facility's cost is raised after price 1 is shown, so the send at the old price
            // is denied and the balance stays at 10.
            backend.state().textConnect.site("TX001").textCost = 2;
        }
        click(R.id.sendButton);
        waitUntil("the denial", () -> statusOf("First try").equals(string(R.string.stc_conversation_page_denied_message)));
        assertTrue(screenText().contains("10 units remaining"));

        // The price is fetched again: the text typed now shows the new cost.
        typeShowingPrice("Second try", 2);
        click(R.id.sendButton);
        // The second send is charged at the new cost: 10 - 2 = 8.
        waitUntil("the new price charged", () -> screenText().contains("8 units remaining"));
        assertFalse(statusOf("Second try").equals(string(R.string.stc_conversation_page_denied_message)));
    }

    @Test
    public void anEmptyBalanceBlocksSendingUntilMessagesAreBought() {
        synchronized (backend) {
            // Balance 0 for 200007 and C100 is set before the chat opens, so the screen starts
            // with the no-balance banner.
            backend.state().textConnect.balance(200007, "C100").balance = 0;
        }
        openChat();
        waitUntil("the no-balance banner", () -> view(R.id.blockHolder).getVisibility() == View.VISIBLE);
        assertTrue(screenText().contains(string(R.string.stc_conversation_page_no_balance_text)));
        // With no balance, the input area is hidden entirely.
        assertEquals(View.GONE, view(R.id.messageHolder).getVisibility());
    }

    private TextConnectApi.Record record(String id) {
        synchronized (backend) {
            return backend.state().textConnect.record(id);
        }
    }

    private void pressBack() {
        ((androidx.activity.ComponentActivity) current()).getOnBackPressedDispatcher().onBackPressed();
        idle();
    }
}
