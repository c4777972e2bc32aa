/*
 * Shows one e-message: onCreate reads messageId, messageType and siteId from the launching Intent,
 * closes at once when messageId is 0, and otherwise asks EmUtility.getMessage for the message. The
 * callback fills the header and body views and, when the message has attachments, gives the list
 * an adapter. The options menu reuses the drafts menu with send and attach hidden, and also hides
 * delete for SENT messages. Delete first asks for confirmation, then calls the delete endpoint and
 * closes the screen when the response has error code 0.
 */
package com.calrilor.videoclient.activity.emessage;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.emoji.EmojiParser;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.emessage.EmMessageAttachmentsAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.emessage.EmAttachmentHeader;
import com.calrilor.videoclient.domain.emessage.EmMessage;
import com.calrilor.videoclient.domain.emessage.EmMessageCallback;
import com.calrilor.videoclient.domain.emessage.EmMessageHeader;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.emessage.EmMessagesFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EmMessageActivity extends BaseActivity {
    public static final String TAG = EmMessageActivity.class.getSimpleName();
    /**
     * Parses the message timestamp: 12-hour clock with an AM/PM marker and English names, read as
     * UTC because of the static block below.
     */
    private static final SimpleDateFormat sdfUTC = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
    /**
     * Used for messages dated today, e.g. 9:05 PM; it keeps the default time zone, so the UTC
     * instant is shown in local time.
     */
    private static final SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
    /**
     * Used for older messages: month abbreviation plus two-digit day, also in the default time
     * zone.
     */
    private static final SimpleDateFormat sdfDate = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
    private ProgressBar progressBar;
    private RecyclerView recList = null;
    private EmMessageAttachmentsAdapter adapter = null;
    /**
     * Passed to EmUtility.getMessage; stays null if the Intent has no siteId extra.
     */
    private String siteId;
    private long messageId;
    /**
     * Only used to hide the delete item for SENT messages; stays null when the extra is missing,
     * which leaves delete visible.
     */
    private EmMessagesFragment.MessageType messageType;
    private TextView tvFrom, tvTo, tvSubject, tvDate, tvBody;

    static {
        // Without this the parser would read the timestamp in the device zone and shift every
        // shown time by the local offset.
        sdfUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Fills the delete endpoint's URL template with messageId first and the EMESSAGE account id
     * second, so the argument order must match the template's placeholders, then sends an empty
     * BaseRequest. With no stored contact info it logs out instead.
     */
    private void deleteMessage() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
        } else {
            ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
            EndpointHandler endpointHandler = new EndpointHandler(this);
            endpointHandler.setRequest(new BaseRequest());
            EndpointHandler.Endpoint endpointType = EndpointHandler.Endpoint.EMESSAGE_DELETE_MESSAGE;
            endpointHandler.setRequestUrl(String.format(
                    endpointType.getEndpoint(),
                    messageId,
                    serviceProduct.getAccountId()
            ));
            endpointHandler.getEndpoint(endpointType,
                    progressBar,
                    new EndpointListener<BaseResponse>() {
                        @Override
                        public void pass(BaseResponse result) {
                            // Only a non-null response with error code 0 counts as deleted and
                            // closes the screen; anything else goes to the listener's fail
                            // handler.
                            if (result != null && result.getErrorCode() == 0) {
                                finish();
                            } else {
                                fail(result);
                            }
                        }
                    });
        }
    }

    /**
     * Nothing is sent until the user confirms: callback2 calls deleteMessage, and callback1 is
     * left empty.
     */
    private void deleteMessagePressed() {
        DialogUtil.getCustomDialog(EmMessageActivity.this, getString(R.string.emessaging_message_details_delete_message_popup_title), getString(R.string.emessaging_message_details_delete_message_popup_text),
                getString(R.string.emessaging_message_details_delete_message_popup_cancel_button), getString(R.string.emessaging_message_details_delete_message_popup_delete_button),
                new SimpleCallback() {
                    @Override
                    public void callback1() {

                    }

                    @Override
                    public void callback2() {
                        deleteMessage();
                    }
                }).show();
    }

    /**
     * Subject and body pass through EmojiParser.parseToUnicode before display, while the sender
     * and recipient names are shown unchanged. The recipient line is the localized To label, a
     * space, then the name.
     */
    private void displayMessage(EmMessageHeader messageHeader, String messageBody) {
        String subject = messageHeader.getSubject();
        String body = messageBody;
        String fromText = messageHeader.getFromName();
        String toText = getString(R.string.emessaging_draft_page_to_label) + " " + messageHeader.getRecipientName();

        tvFrom.setText(fromText);
        tvTo.setText(toText);

        subject = EmojiParser.parseToUnicode(subject);
        body = EmojiParser.parseToUnicode(body);

        tvSubject.setText(subject);
        tvBody.setText(body);
        // Cleared first so that a timestamp which fails to parse leaves the date blank. The view
        // is made visible only after a successful parse.
        tvDate.setText("");
        try {
            Date date = sdfUTC.parse(messageHeader.getMessageDateUTC());
            // isToday compares against the device's current day, so a message from earlier today
            // shows only its time and any other shows month and day.
            if (DateUtils.isToday(date.getTime())) {
                tvDate.setText(sdfTime.format(date));
            } else {
                tvDate.setText(sdfDate.format(date));
            }
            tvDate.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The fetch is asynchronous and shows progressBar; display happens in the callback, so the
     * views must be bound first, which onCreate does before calling this.
     */
    private void getMessage() {
        EmUtility.getMessage(this, siteId, messageId, progressBar, new EmMessageCallback() {
            @Override
            public void getMessage(EmMessage emMessage) {
                displayMessage(emMessage.getMessageHeader(), emMessage.getMessageBody());
                // A null or empty attachment list leaves the RecyclerView with no adapter, so it
                // shows nothing.
                if (emMessage.getAttachments() != null && emMessage.getAttachments().size() > 0) {
                    List<EmAttachmentHeader> attachments = emMessage.getAttachments();
                    adapter = new EmMessageAttachmentsAdapter(EmMessageActivity.this, attachments);
                    recList.setAdapter(adapter);
                }
            }
        });
    }

    private void handleOnBackPressed() {
        // Closes the screen only when getBackStackEntryCount() is not above zero. The callback is tied to this
        // activity's lifecycle.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Views are bound before the fetch starts because the getMessage callback writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting EmMessageActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emessage_message);

        Toolbar toolbar = findViewById(R.id.emessage_emessage_activity_toolbar);

        displayToolBar(toolbar, true, "");

        progressBar = findViewById(R.id.progressBar);

        tvFrom = findViewById(R.id.tv_from);
        tvTo = findViewById(R.id.tv_to);
        tvSubject = findViewById(R.id.tv_subject);
        tvDate = findViewById(R.id.tv_date);
        tvBody = findViewById(R.id.tv_body);

        recList = findViewById(R.id.recyclerView);
        recList.setHasFixedSize(false);
        androidx.recyclerview.widget.LinearLayoutManager llm = new androidx.recyclerview.widget.LinearLayoutManager(this);
        llm.setOrientation(androidx.recyclerview.widget.LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        // get arguments
        if (getIntent() != null) {
            if (getIntent().hasExtra("messageId")) {
                messageId = getIntent().getLongExtra("messageId", 0);
            }
            if (getIntent().hasExtra("messageType")) {
                messageType = (EmMessagesFragment.MessageType) getIntent().getSerializableExtra("messageType");
            }
            if (getIntent().hasExtra("siteId")) {
                siteId = getIntent().getStringExtra("siteId");
            }
        }

        // messageId stays 0 when the extra is missing or holds 0. finish() does not stop onCreate,
        // so the back callback is still registered below.
        if (messageId == 0) {
            LogUtil.error(TAG, "Error no messageId");
            finish();
        } else {
            getMessage();
        }

        handleOnBackPressed();
    }

    /**
     * Send and attach are always hidden; remove is hidden only for SENT messages, so other types
     * can be deleted.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_drafts, menu);

        menu.findItem(R.id.comp_send).setVisible(false);
        menu.findItem(R.id.comp_attach).setVisible(false);
        if (messageType == EmMessagesFragment.MessageType.SENT) {
            menu.findItem(R.id.comp_remove).setVisible(false);
        }
        showAmelia(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.comp_remove) {
            deleteMessagePressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
