package com.calrilor.videoclient.fragment.emessage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.emoji.EmojiManager;
import com.calrilor.emoji.EmojiParser;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.ToolbarBaseActivity;
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity;
import com.calrilor.videoclient.activity.emessage.EmComposeActivity;
import com.calrilor.videoclient.activity.emessage.EmEcardCategoriesActivity;
import com.calrilor.videoclient.activity.emessage.EmInmatesActivity;
import com.calrilor.videoclient.adapters.emessage.EmComposeAttachmentsAdapter;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.callback.TripleCallback;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.emessage.EmAddAttachmentRequest;
import com.calrilor.videoclient.domain.emessage.EmAttachmentHeader;
import com.calrilor.videoclient.domain.emessage.EmDraft;
import com.calrilor.videoclient.domain.emessage.EmDraftCallback;
import com.calrilor.videoclient.domain.emessage.EmEcard;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.emessage.EmInmateResponse;
import com.calrilor.videoclient.domain.emessage.EmRemoveAttachmentResponse;
import com.calrilor.videoclient.domain.emessage.EmSaveDraftRequest;
import com.calrilor.videoclient.domain.emessage.EmSaveDraftResponse;
import com.calrilor.videoclient.domain.emessage.EmSendMessageRequest;
import com.calrilor.videoclient.domain.emessage.EmSendMessageResponse;
import com.calrilor.videoclient.domain.emessage.EmType;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.domain.emessage.EmVerifyRequest;
import com.calrilor.videoclient.domain.emessage.EmVerifyResponse;
import com.calrilor.videoclient.domain.enums.FileExt;
import com.calrilor.videoclient.domain.enums.FilePath;
import com.calrilor.videoclient.domain.enums.FileType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.EmInmateService;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.FileUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.ImageUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Fragment used for composing new messages.
 */

public class EmComposeFragment extends SupportFragment implements View.OnClickListener {

	public static final String TAG = EmComposeFragment.class.getSimpleName();
	
	private CheckBox cbStamp;
	private TextView tvStamp;
	private TextView characterCount;
	private ConstraintLayout rlStamp;
	private RecyclerView recList = null;
	private EmComposeAttachmentsAdapter adapter = null;
	private TextView etCompose;
	private EditText etSubject;
	private TextView tvInmateName;
    private TextView tvStamps;
    private ProgressBar progressBar;
    private ImageView stampsInfo;

	private EmInmate inmate;
	private Uri photoUri;
	/**
	 * True from the start of an upload until its result is handled; validate blocks sending
	 * meanwhile.
	 */
	private boolean attachmentUploading = false;
	/**
	 * Camera output target, read back for request code 124.
	 */
	private File imageFile = null;
	private boolean isDraft = false;
    private String draftId = null;
    private EmDraft emDraft;
    /**
     * Cleared by the back dialog so onPause does not save after an explicit choice.
     */
    private boolean saveDraftOnPause = true;
    private boolean prepaidReplyEnabled = false;
    /**
     * Defaults of 1 until setInmate reads the site's costs.
     */
    private int messageStampCost = 1;
    private int attachmentStampCost = 1;
    private int prepaidStampCost = 1;
    private int stampBalance;
    /**
     * Running stamp total: the message cost, plus the prepaid cost when ticked, plus
     * attachmentStampCost per attachment.
     */
    private int stampUsed;
    private CountDownTimer saveDraftTimer;
    /**
     * Set from verify until a send result or cancel; menu taps are ignored while true.
     */
    private boolean isSending = false;
	private boolean hasAttachment = false;
    /**
     * Once true, canSaveDraft refuses, so no draft is saved after sending.
     */
    private boolean isSent;
	private boolean isCheckEmoji = false;

	/**
	 * Factory creation.
	 *
	 * @return instance EmComposeFragment
	 */
	public static EmComposeFragment newInstance() {
		EmComposeFragment fragment = new EmComposeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Inits the compose view with an existing draft.
	 * @param emDraft the draft to edit
	 * @return compose fragment
	 */
	public static EmComposeFragment newDraftInstance(EmDraft emDraft) {
		EmComposeFragment fragment = new EmComposeFragment();
		Bundle args = new Bundle();
		// Key read back in onCreate.
		args.putSerializable("emDraft", emDraft);
		fragment.setArguments(args);
		return fragment;
	}

	//**************************************************************
	// Android lifecycle
	//**************************************************************

	@Override
	public void onCreate(Bundle arguments) {
		super.onCreate(arguments);
		LogUtil.debug(TAG, "Starting EmComposeFragment");
		// Only a non-null draft serialized under "emDraft" puts the screen in draft mode.
		if (getArguments() != null) {
			if(getArguments().containsKey("emDraft")) {
				emDraft = (EmDraft) getArguments().getSerializable("emDraft");
				if(emDraft != null) {
					isDraft = true;
				}
			}
		}

		setHasOptionsMenu(true);
		// Built on the thread running onCreate, so messages sent from the Timer thread in
		// updateStamps are handled there, where the views may be touched.
		handler = new Handler(callback);
		if(getActivity() != null) {
			// Emoji data is loaded from assets. Without an activity here, the emoji check before
			// sending is skipped and verify runs directly.
			EmojiManager.init(getActivity().getAssets());
			isCheckEmoji = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.debug(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_emcompose, container, false);

		rlStamp = view.findViewById(R.id.rl_stamp);
		tvStamp = view.findViewById(R.id.txt_stamp);
		cbStamp = view.findViewById(R.id.cb_stamp);
		progressBar = view.findViewById(R.id.progressBar);
		etSubject = view.findViewById(R.id.et_subject);
		tvInmateName = view.findViewById(R.id.tv_inmate_name);
		tvStamps = view.findViewById(R.id.tv_stamps);
		etCompose = view.findViewById(R.id.et_compose);
		characterCount = view.findViewById(R.id.characterCount);
        stampsInfo = view.findViewById(R.id.stampsInfo);

		recList = view.findViewById(R.id.recyclerView);
		recList.setHasFixedSize(false);
		final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		recList.setLayoutManager(llm);

		// setup initial stamps and listener
		stampUsed = messageStampCost;
		// stampUsed starts at messageStampCost, and this listener adds or removes
		// prepaidStampCost. It also fires for setChecked calls from setDraftView and the send
		// dialogs. Example: message 1, prepaid 1 and two attachments at 1 each give 4.
		cbStamp.setOnCheckedChangeListener((buttonView, isChecked) -> {
			LogUtil.debug(TAG, "onCheckedChanged");
			if (isChecked) {
				stampUsed += prepaidStampCost;
			} else {
				stampUsed -= prepaidStampCost;
			}
			updateStamps();
		});

		// Built with no list; removing a row goes through the confirmation dialog first.
		adapter = new EmComposeAttachmentsAdapter(getActivity(), null) {
			@Override
			public void removeAttachmentPicked(int position) {
				removeAttachmentClicked(position);
			}
		};
		recList.setAdapter(adapter);

		// For a new message the fields stay locked until verifyInmate enables them after an inmate
		// is chosen.
		if(isDraft) {
			setDraftView();
			etEnable(true);
		}
		else {
			etEnable(false);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Temp photo files from earlier sessions are cleared; onDestroy does the same on the way
		// out.
		cleanupPhotos();
		tvInmateName.setText(getString(R.string.emessaging_draft_page_to_label) + " " + getString(R.string.emessaging_draft_page_inmate_field_placeholder));
		tvInmateName.setOnClickListener(this);
		// A new message checks for an existing server draft. Edit returns RESULT_OK with
		// showDraftsTab and closes; Compose deletes that draft and stays. No draft leaves the
		// screen as it is.
		if(!isDraft) {
			// check if an existing draft exists - and delete or compose anyway?
			EmUtility.getEmDraft(getActivity(), progressBar, new EmDraftCallback() {
                @Override
                public void getDraft(final EmDraft draft) {
                    EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
                        @Override
                        public void callback1() {
                            Intent intent = new Intent();
                            intent.putExtra("showDraftsTab", true);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }

                        @Override
                        public void callback2() {
                            EmUtility.deleteDraft(getActivity(), progressBar, new SimpleCallback() {
                                @Override
                                public void callback1() {}

                                @Override
                                public void callback2() {}
                            });
                        }
                    });
                    dialog.setTitle(getString(R.string.emessaging_draft_page_existing_draft_popup_title), EmDialog.TitleStyle.BLUE);
                    dialog.setMessage(getActivity().getResources().getString(R.string.emessaging_draft_page_existing_draft_popup_text));
                    dialog.setButtons(
							getString(R.string.emessaging_draft_page_existing_draft_popup_edit_button),
							EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
							getString(R.string.emessaging_draft_page_existing_draft_popup_compose_button),
							EmDialog.ButtonConfig.BUTTON_BLUE
					);
                    dialog.show();
                }

                @Override
                public void emptyDraft() {

                }
            });
		}

		// The host activity must be a ToolbarBaseActivity holding this toolbar.
		if(isDraft && getActivity() != null) {
			ToolbarBaseActivity activity = (ToolbarBaseActivity) getActivity();
			Toolbar toolbar = activity.findViewById(R.id.emessage_main_activity_toolbar);
			AppCompatTextView titleTextView = toolbar.findViewById(R.id.tool_bar_title_text_view);
			titleTextView.setText(R.string.emessaging_draft_page_top_label);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.debug(TAG, "EmComposeFragment - onResume");
		// The inmate is refetched on every resume so the balance and site limits are current, for
		// example after returning from the stamp purchase screen.
		if (inmate!=null) {
			updateInmate(inmate.getFacilityId(), inmate.getInmateId());
		}
		startSaveDraftTimer();
	}

	@Override
	public void onPause() {
		LogUtil.debug(TAG, "OnPause ");
		// Saves before the timer stops; skipped once a back-dialog choice has cleared
		// saveDraftOnPause.
		if (saveDraftOnPause) {
			if (canSaveDraft()) {
				saveDraft();
			}
		}
		cancelSaveDraftTimer();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		cleanupPhotos();
		super.onDestroy();
	}

	//**************************************************************
	// Action bar menu
	//**************************************************************

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu taps are swallowed while verify or send is in flight.
		if (isSending) {
			LogUtil.debug(TAG, "Cannot do this while sending");
			return true;
		}
		final int itemId = item.getItemId();
		if (itemId == R.id.comp_attach) {
			if (validate(true)) {
				// Without a site, the attach tap does nothing after validate.
				if (inmate.getSite() != null) {
					photoDialog(inmate.getSite().getInboundECardEnabled(), inmate.getSite().getInboundPhotoEnabled(), inmate.getSite().getInboundMaxAttachments());
				}
			}
			return true;
		} else if (itemId == R.id.comp_send) {
			// Emoji checking runs only when EmojiManager was initialised in onCreate.
			if (isCheckEmoji){
				checkForEmojis();
			}else {
				verify();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_inmate_name) {
			inmateNameClicked();
		}
	}

	//**************************************************************
	// Toggle draft functionality
	//**************************************************************

	@Override
	public boolean onBackPressed(){
		// Get an opinion from the draft if an attachment was added to it
		hasAttachment = emDraft != null && emDraft.getAttachments() != null && !emDraft.getAttachments().isEmpty();
		// show the dialog if there is a subject or message and we didnt come brand new from the draft screen
		if(!isDraft && canSaveDraft() && !hasAttachment){
			// remember that the save draft prompt was shown
			EmComposeActivity.SHOWED_SAVE_DRAFT_ONCE = true;

			// Shown for a new message with subject, body and inmate when the draft has no
			// attachments. The test above is true only when emDraft has a non-empty attachment list.
			EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
				// Don't save: delete the server draft, then leave. saveDraftOnPause is cleared so
				// onPause does not save it again on the way out; if the delete fails, the screen
				// stays.
				@Override public void callback1() {
					// don't save the draft - by deleting the draft if we have a draft object
					EmUtility.deleteDraft(getActivity(), progressBar, new SimpleCallback() {
						@Override public void callback1() {
							// delete good - don't pause save of data on the way out
							saveDraftOnPause = false;
							hasAttachment = false;
							getActivity().onBackPressed();
						}
						@Override
						public void callback2() {
						}
					});
				}
				// Save: leave only after the save and the draft refetch succeed. saveDraftOnPause
				// is cleared so onPause does not save a second time.
				@Override public void callback2() {
					saveDraftOnPause = false;
					saveDraft(new SimpleCallback() {
						@Override public void callback1() {
							hasAttachment = false;
							getActivity().onBackPressed();
						}
						@Override
						public void callback2() {
						}
					});
				}
			});
			dialog.setTitle(getString(R.string.emessaging_draft_page_save_draft_popup_title), EmDialog.TitleStyle.BLUE);
			dialog.setMessage(getString(R.string.emessaging_draft_page_save_draft_popup_text));
			dialog.setButtons(
					getString(R.string.emessaging_draft_page_save_draft_popup_dont_save_button),
					EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
					getString(R.string.emessaging_draft_page_save_draft_popup_save_button),
					EmDialog.ButtonConfig.BUTTON_BLUE
			);
			dialog.show();
		} else if(hasAttachment){
			// remember that the save draft prompt was shown
			EmComposeActivity.SHOWED_SAVE_DRAFT_ONCE = true;
			// With attachments the draft already exists on the server, because attachments are
			// only added to a saved draft.
			EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
				@Override public void callback1() {
					// don't save the draft - by deleting the draft if we have a draft object
					EmUtility.deleteDraft(getActivity(), progressBar, new SimpleCallback() {
						@Override public void callback1() {
							// delete good - don't pause save of data on the way out
							saveDraftOnPause = false;
							hasAttachment = false;
							getActivity().onBackPressed();
						}
						@Override
						public void callback2() {
						}
					});
				}
				// Leaves without another request. With saveDraftOnPause cleared, edits made since
				// the last save are not stored on pause.
				@Override public void callback2() {
					saveDraftOnPause = false;
					hasAttachment = false;
					getActivity().onBackPressed();
				}
			});
			dialog.setTitle(getString(R.string.emessaging_draft_page_save_draft_popup_title), EmDialog.TitleStyle.BLUE);
			dialog.setMessage(getString(R.string.emessaging_draft_page_save_draft_popup_text));
			dialog.setButtons(
					getString(R.string.emessaging_draft_page_save_draft_popup_dont_save_button),
					EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
					getString(R.string.emessaging_draft_page_save_draft_popup_save_button),
					EmDialog.ButtonConfig.BUTTON_BLUE
			);
			dialog.show();
		} else {
				// Opened drafts and screens with nothing to save leave at once; onPause may still
				// save an edited draft.
				getActivity().onBackPressed();
		}
		// Always reports the press as handled; navigation goes through the activity calls above.
		return true;
	}

	//**************************************************************
	// Private methods
	//**************************************************************

	/**
	 * Opens photo dialog on pressing attachment icon.
	 * @param showEcard eCard is enabled for the facility
	 * @param showAttachment photos are enabled for the facility
     * @param maxAttachments allows the photodialog to prevent adding new attachments once the limit is reached
	 */
    private void photoDialog(boolean showEcard, boolean showAttachment, final int maxAttachments) {
		// callback1 is the camera (asking for the permission first), callback2 the gallery,
		// callback3 the eCard picker.
		DialogUtil.getEmDialogPhotoPicker(getActivity(), showEcard, showAttachment, maxAttachments, new TripleCallback() {
			@Override
			public void callback1() {
				if (getActivity() != null && !getActivity().isFinishing()) {
					if (PermissionsUtil.isCameraPermissionGranted(getActivity())) {
						takePhoto();
					} else {
						requestPermissionLauncher.launch(Manifest.permission.CAMERA);
					}
				}
			}

			@Override
			public void callback2() {
				uploadPhoto();
			}

			@Override
			public void callback3() {
				selectEcard();
			}
		}).show();
	}

    /**
     * Asks the user to confirm removing the attachment at a given position.
     * @param position the position of the item in the list
     */
	private void removeAttachmentClicked(final int position) {
		String messageBody = getString(R.string.emessaging_draft_page_remove_attachment_popup_text);
		EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
			@Override public void callback1() { }

			@Override
			public void callback2() {
				// if we have an attachment id - then we need to send a delete attachment api call to remove it from the api
				removeAttachment(position);
			}
		});
		dialog.setTitle(getString(R.string.emessaging_draft_page_remove_attachment_popup_title), EmDialog.TitleStyle.BLUE);
		dialog.setMessage(messageBody);
		dialog.setButtons(
				getString(R.string.popup_cancel_button),
				EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
				getString(R.string.emessaging_draft_page_remove_attachment_popup_remove_button),
				EmDialog.ButtonConfig.BUTTON_BLUE
		);
		dialog.show();

        // Record the attachment status according to the draft attachments for future use
		if (emDraft != null && (emDraft.getAttachments() != null || emDraft.getAttachments() != null && emDraft.getAttachments().isEmpty())) {
            hasAttachment = true;
        } else {
        	hasAttachment = false;
        }
	}

    /**
     * Removes the attachment at the given position from the draft through the API.
     */

    private void removeAttachment(final int position) {
        final EmAttachmentHeader attachment = adapter.getAttachment(position);
        EndpointHandler handler = new EndpointHandler(getActivity());
        handler.setRequest(new BaseRequest());
        // Only attachments stored on a draft (non-zero id) are removed. Otherwise nothing happens,
        // either locally or on the server.
        if(emDraft != null && attachment != null && attachment.getAttachmentId() != 0) {
            LogUtil.debug(TAG, "Removing attachment " + position + " with id " + attachment.getAttachmentId());
			// The endpoint format takes the attachment id first, then the draft's message id as a
			// string.
			handler.setRequestUrl(String.format(EndpointHandler.Endpoint.EMESSAGE_REMOVE_ATTACHMENT.getEndpoint(), attachment.getAttachmentId(), emDraft.getMessageHeader().getMessageId() + ""));
            handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_REMOVE_ATTACHMENT, progressBar, new EndpointListener<EmRemoveAttachmentResponse>() {
                @Override
                public void fail(EmRemoveAttachmentResponse result) {
                    showEndpointError(getActivity(), result);
                }

                @Override
                public void pass(EmRemoveAttachmentResponse result) {
                    // the attachment was deleted successfully
                    removePhoto(position);
					updateStamps();
                }
            });
        }
    }

	/**
	 * Removes the attachment at a given position from the recycler view.
	 * @param attachment the position of the attachment in the list
	 */
	private void removePhoto(int attachment) {
		adapter.removeAttachment(attachment);
        // Reverses the cost added in addAttachmentHasDraft or setDraftView.
        stampUsed -= attachmentStampCost;
	}

	/**
	 * Opens eCard view.
	 */
	private void selectEcard() {
		if (inmate!=null && inmate.getFacilityId()!=null) {
			Intent selectEcard = new Intent(getActivity(), EmEcardCategoriesActivity.class);
			selectEcard.putExtra("facilityId", inmate.getFacilityId());
			// Request code 125 is matched in onActivityResult.
			startActivityForResult(selectEcard, 125);
		}
	}

	/**
	 * Handler that refreshes the used stamps label on the thread that created it.
	 */
	Handler handler;

    /**
     * Rebuilds the used/balance label on the handler's thread; e.g. stampUsed 3 and stampBalance
     * 10 put 3 in {usedStamps} and 10 in {stampsLimit}. Any exception is dropped and the message
     * is still reported as handled.
     */
    Handler.Callback callback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				LogUtil.debug(TAG, "stamps used----->" + stampUsed);
				if(getActivity()!= null && getActivity().getResources() != null) {
					final String stampsText = getString(R.string.emessaging_draft_page_used_stamps_label)
							.replace("{usedStamps}", String.valueOf(stampUsed))
							.replace("{stampsLimit}", String.valueOf(stampBalance));
					tvStamps.setText(stampsText);
				}
			} catch (Exception er) {
			}
			return true;
		}
	};

	/**
	 * Timer used to update stamps left to handle delayed changes.
	 */
	Timer timer = new Timer();

	/**
	 * Runs a task to refresh total stamps.
	 */
    public void updateStamps() {
    	// TimerTask runs on the Timer's background thread, so it only posts to handler, and the
    	// label is set on the thread that built handler in onCreate. The label reads stampUsed 100
    	// ms after this call, not at the call.
    	try {
    		timer.schedule(new SmallDelay(), 100);
    	} catch (IllegalStateException e) {
    		// The timer is cancelled in onDestroy; no label remains to refresh.
    	}
    }

	class SmallDelay extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Opens inmate selection view.
	 */
	private void inmateNameClicked() {
		Intent chooseInmate = new Intent(getActivity(), EmInmatesActivity.class);
		chooseInmate.putExtra("emType", EmType.COMPOSE);
		// start activity for result so we know when and who we are messaging
		startActivityForResult(chooseInmate, 0);
	}

	/**
	 * When a message is received, it will have a request code and a result code.
	 * These will help us to determine where the message came from.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.debug(TAG, "onActivityResult: " + requestCode + " : " + resultCode);
		try {
			// Request codes: 123 is the gallery, 124 the camera, 125 the eCard picker. Any other
			// code, including 0 from inmateNameClicked, is taken as an inmate selection. Only the
			// camera branch checks RESULT_OK; the others need their data to be present.
			if (requestCode == 123 && data != null && data.getData() != null) {
				// photo selection event, returned from library browser
				//The uri with the location of the file
				photoUri = data.getData();
				addAttachment(photoUri);
			} else if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
				// photo selection event, returned from camera
				if (imageFile != null) {
					// The camera wrote into imageFile through EXTRA_OUTPUT, so the returned intent
					// is not read; the app opens its own file by a file URI.
					photoUri = Uri.fromFile(imageFile);
					addAttachment(photoUri);
				}
			} else if (requestCode == 125) {
				// e card selection event
				if (data != null && data.hasExtra("ecard")) {
					EmEcard ecard = (EmEcard) data.getSerializableExtra("ecard");
					addAttachment(ecard);
				}
			} else {
				// user selection event, returned from first screen in compose process
				if (data != null && data.hasExtra("inmate")) {
					EmInmate inmate = (EmInmate) data.getSerializableExtra("inmate");
					if(inmate != null) {
						verifyInmate(inmate);
					}
				}
			}
		} catch (Exception e) {
			// Any failure while handling a result is only logged.
			LogUtil.debug(TAG, e.getMessage());
		}
	}

	/**
	 * Cleans up all unused photos in the temp folder.
	 */
	private void cleanupPhotos() { FileUtil.removeTempFiles(getActivity()); }

	/**
	 * Encodes photo to a base64 string before uploading to API.
	 *
	 * @param bitmap the file in the app's memory
	 * @return Base64 encoded string of the photo
	 */
	private String encode(Bitmap bitmap) {
		// convert the image to base64 then send to the endpoint
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// JPEG at quality 75; NO_WRAP keeps the base64 on a single line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
		return android.util.Base64.encodeToString(outputStream.toByteArray(), android.util.Base64.NO_WRAP);
	}

	/**
	 * Returns an image file placeholder that is stored in the local folder.
	 *
	 * @return empty image file from local storage
	 */
	private File getImageFile() {
		return FileUtil.getFile(getActivity(), FilePath.IMAGE, FileType.LOCAL, FileExt.IMAGE);
	}

	/**
	 * Takes a photo with the camera.
	 */
	private void takePhoto() {
		imageFile = getImageFile();
		if (imageFile != null) {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String providerPackage = getString(R.string.calrilor_file_provider);
			// The authority comes from a string resource and must match the app's declared
			// FileProvider, or getUriForFile throws.
			photoUri = FileProvider.getUriForFile(getActivity() , providerPackage, imageFile);

			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// Every activity able to take the capture intent gets read and write access to the
			// content URI, so whichever camera app runs can write the photo.
			List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo: resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				getActivity().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}

			startActivityForResult(takePictureIntent, 124);
		}
	}

	/**
	 * Opens photo gallery picker.
	 */
	private void uploadPhoto() {
		final Intent intent = new Intent();
		intent.setType("image/*");
		// Asks pickers for images already on the device.
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), 123);

	}

	private void addAttachment(Uri photoUri) {
		try {
			if(getActivity() == null || getActivity().getContentResolver() == null) {
				return;
			}
			Bitmap selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
			final EmAddAttachmentRequest request = new EmAddAttachmentRequest();
			request.setFacilityId(inmate.getFacilityId());
			// A random name ending in .jpg, matching the JPEG encoding in encode.
			request.setFileName(UUID.randomUUID() + ".jpg");
			request.setFileType("Image");
			try {
				// If rotation fails, the unrotated bitmap is uploaded.
				selectedBitmap = ImageUtil.rotateImageIfRequired(getActivity(), selectedBitmap, photoUri);
			} catch(Exception ex) {
				LogUtil.error(TAG, "Error rotating the bitmap");
			}
			request.setBase64FileData(encode(selectedBitmap));
			addAttachment(request, photoUri);
		} catch (Exception e) {
			// Any failure reading or encoding the photo drops the attachment with only a stack
			// trace.
			e.printStackTrace();
		}
	}

	/**
	 * If application uses eCard, this begins the process of adding attachment on successful save draft
	 * or adds attachment to existing draft.
	 *
	 * @param ecard the component the user wants to add to the email
	 */
	private void addAttachment(final EmEcard ecard) {
		EmAddAttachmentRequest request = new EmAddAttachmentRequest();
		request.setFacilityId(inmate.getFacilityId());
		request.setFileName(ecard.getFileName());
		request.setFileType("eCard");
		request.setECardId(ecard.getECardId());
		request.setChecksum(ecard.getChecksum());
		addAttachment(request, Uri.parse(ecard.getThumbnail()));
	}

	/**
	 * Adds an eCard/photo attachment to the draft, saving the draft first if none exists.
	 *
	 * @param request
	 */
	private void addAttachment(final EmAddAttachmentRequest request, final Uri photoUri) {
		// Attachments belong to a draft. A message without one is saved first, and the attachment
		// is added only after the save and refetch succeed.
		if(emDraft != null) {
			LogUtil.debug(TAG, "Adding attachment - already has a draft");
			addAttachmentHasDraft(request, photoUri);
		} else {
			LogUtil.debug(TAG, "Adding attachment - no draft exists");
			saveDraft(new SimpleCallback() {
				@Override
				public void callback1() {
					LogUtil.debug(TAG, " - draft was saved, adding the attachment");
					addAttachmentHasDraft(request, photoUri);
				}

				@Override
				public void callback2() {
				}
			});
		}
	}

	private void addAttachmentHasDraft(EmAddAttachmentRequest request, final Uri photoUri) {
		// validate refuses to send while this is true; the pass and fail paths reset it.
		attachmentUploading = true;
		EndpointHandler handler = new EndpointHandler(getActivity());
		handler.setRequest(request);

		// use the draft id - so the draft gets the attachment and not the message
		if (emDraft != null) {
			// The loaded draft's message id takes precedence over the id stored by saveDraft.
			draftId = emDraft.getMessageHeader().getMessageId() + "";
		}

		handler.setRequestUrl(String.format(EndpointHandler.Endpoint.EMESSAGE_ADD_ATTACHMENT.getEndpoint(), draftId));
		handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_ADD_ATTACHMENT, progressBar, new EndpointListener<BaseResponse>() {
			@Override
			public void fail(BaseResponse result) {
				LogUtil.debug(TAG, "Error adding an attachment");
				attachmentUploading = false;
				showEndpointError(getActivity(), result);
			}

			@Override
			public void pass(BaseResponse result) {
				if (result != null && result.getErrorCode() == 0) {
					// the attachment was added successfully
					EmUtility.getEmDraft(getActivity(), progressBar, new EmDraftCallback() {
						@Override
						public void getDraft(EmDraft draft) {
							emDraft = draft;
							List<EmAttachmentHeader> headers = draft.getAttachments();
							// The new attachment is taken to be the last header in the draft, so
							// the list must not be empty here.
							EmAttachmentHeader header = headers.get(headers.size() - 1);
							attachmentUploading = false;
							// The header keeps the local photo or eCard thumbnail URI.
							header.setUri(photoUri);
							adapter.addAttachment(header);
                            stampUsed += attachmentStampCost;
                            updateStamps();
						}

						@Override
						public void emptyDraft() {
							attachmentUploading = false;
						}
					});
				} else {
					fail(result);
					attachmentUploading = false;
				}
			}
		});
	}

	/**
	 * If a user selects a draft from the draft screen, they get routed to this view and it fills in the data.
	 */
	public void setDraftView() {
		List<EmAttachmentHeader> headers = emDraft.getAttachments();

		// draft ready - update views
		etCompose.setText(emDraft.getMessageBody());
		etSubject.setText(emDraft.getMessageHeader().getSubject());
		boolean pre = emDraft.getMessageHeader().isPrePaidReply();
		if(pre) {
			LogUtil.debug(TAG, "Prepaid reply checked");
			// Ticking fires the cbStamp listener, which adds prepaidStampCost; an unticked draft
			// needs no call.
			cbStamp.setChecked(pre);
		}
		// adding attachments
		if(headers != null) {
			for(EmAttachmentHeader header : headers) {
				LogUtil.debug(TAG, "attachment header found with id: " + header.getAttachmentId());
				adapter.addAttachment(header);
				// Each saved attachment adds attachmentStampCost, e.g. 1 message + 1 prepaid + 2
				// attachments at 1 = 4.
				stampUsed += attachmentStampCost;
			}
		}
		// stamps should calculate on updated inmate information to include cost of draft
		updateStamps();
		if (emDraft.getInmate() != null) {
			// The inmate is refetched so site limits, costs and balance are current; verifyInmate
			// then enables the fields.
			updateInmate(this.emDraft.getInmate().getFacilityId(), emDraft.getInmate().getInmateId());
		}
	}

	/**
	 * Reloads the inmate from the API and applies it to the message.
	 *
	 * @param facilityId used by the API
	 * @param inmateId used by the API
	 */
	private void updateInmate(String facilityId, String inmateId) {
		new EmInmateService() {
			@Override public void pass(EmInmateResponse response) {
				if (response.getResult() != null) {
					EmInmate inmate = response.getResult();
					verifyInmate(inmate);
				}
			}
		}.execute(requireContext(), facilityId, inmateId, progressBar);
	}

	/**
	 * Updates the inmate currently being sent the message.
	 *
	 * @param result
	 */
	private void verifyInmate(final EmInmate result) {
		// When switching from one inmate to another, the current attachments must fit the new
		// limit, or the switch is refused and the old inmate stays. A first selection skips this
		// check.
		if (inmate != null && inmate.getSite() != null && result != null && result.getSite() != null) {
			int currentMaxAttachments = inmate.getSite().getInboundMaxAttachments();
			int newMaxAttachments = result.getSite().getInboundMaxAttachments();
			// first - lets make sure we can send the same attachments required for this inmate
			if (recList != null && recList.getAdapter().getItemCount() > newMaxAttachments) {
				showTooManyAttachmentsDialog(newMaxAttachments, newMaxAttachments);
				return;
			}

	        stampsInfo.setVisibility(View.VISIBLE);
	        // Reads the inmate field when tapped, so the dialog shows the inmate set below.
	        stampsInfo.setOnClickListener(view ->
	                DialogUtil.getInmateStampsDialog(getActivity(), inmate).show()
	        );
		} else if (result == null || result.getSite() == null) {
			return;
		}

		// the user can send, so move on with the inmate
		setInmate(result);
		setupPrePaidReply();
		tvInmateName.setText(String.format(Locale.ENGLISH, "%s %s %s",  getString(R.string.emessaging_draft_page_to_label), result.getFirstName(), result.getLastName()));
		etEnable(true);
		etSubject.requestFocus();
		setupCharacterCount();
	}

	/**
	 * Shows the prepaid reply checkbox if the facility allows prepaid replies.
	 */
	private void setupPrePaidReply() {
		// rlStamp stays visible either way; INVISIBLE keeps the checkbox's space in the layout.
		if (prepaidReplyEnabled) {
			rlStamp.setVisibility(View.VISIBLE);
			cbStamp.setVisibility(View.VISIBLE);
			tvStamp.setVisibility(View.VISIBLE);
		} else {
			rlStamp.setVisibility(View.VISIBLE);
			cbStamp.setVisibility(View.INVISIBLE);
			tvStamp.setVisibility(View.INVISIBLE);
		}
	}

	private void setupCharacterCount() {
		int maxCharacters = 0;
		if (inmate.getSite() != null) {
			maxCharacters = inmate.getSite().getInboundCharacterLimit();
		}
		// A limit of 0 is treated as unset and replaced by 2000.
		if (maxCharacters==0) {
			maxCharacters = 2000;
		}
		setupCharacterCount(maxCharacters);
		final int limit = maxCharacters;
		etCompose.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				setupCharacterCount(limit);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		});
	}

	private void setupCharacterCount(int maxCharacters) {
		// Example with limit 2000: 1600 characters leave 400 (warning color), 2000 leave 0 (red),
		// and 2150 show the excess label with 150 (red). 500 or more left shows black.
		int available = maxCharacters - etCompose.length();
		String stats;
		if (available < 0) {
			stats = getString(R.string.emessaging_draft_page_excess_characters_label);
		} else {
			stats = getString(R.string.emessaging_draft_page_characters_left_label);
		}
		stats = stats.replace("{amount}", String.valueOf(Math.abs(available)));
		int color;
		if (available<=0) {
			color = Color.RED;
		} else if (available<500) {
			// Opaque ARGB color for the warning tier, 1 to 499 characters left.
			color = 0xffffa500;
		} else {
			color = Color.BLACK;
		}
		characterCount.setText(stats);
		characterCount.setTextColor(color);
	}

	/**
	 * Sets inmate and calls for updated stamp totals.
	 *
	 * @param inmate passed to API
	 */
	public void setInmate(final EmInmate inmate) {
		this.inmate = inmate;
		if (inmate != null && inmate.getSite() != null) {
			// Costs and balance come from the inmate's site and record, and stampUsed is
			// recomputed from them before its label is refreshed.
			prepaidReplyEnabled = inmate.getSite().getPrepaidReplyEnabled();
			messageStampCost = inmate.getSite().getMessageStampCost();
			attachmentStampCost = inmate.getSite().getAttachmentStampCost();
			prepaidStampCost = inmate.getSite().getPrepaidStampCost();
			stampBalance = inmate.getAvailableStamps();
			if (adapter != null) {
				stampUsed = messageStampCost + (cbStamp.isChecked() ? prepaidStampCost : 0) + adapter.getItemCount() * attachmentStampCost;
			}
			updateStamps();
		}
	}

	/**
	 * Sets whether the draft is saved when the fragment pauses.
	 *
	 * @param saveDraftOnPause true to save the draft on pause
	 */
	public void setSaveDraftOnPause(boolean saveDraftOnPause) {
		this.saveDraftOnPause = saveDraftOnPause;
	}

	/**
	 * Enables or disables the subject and message fields.
	 *
	 * @param flag true if fields are enabled
	 */
	private void etEnable(boolean flag) {
		etSubject.setFocusable(flag);
		etSubject.setFocusableInTouchMode(flag);
		etSubject.setClickable(flag);

		etCompose.setFocusable(flag);
		etCompose.setFocusableInTouchMode(flag);
		etCompose.setClickable(flag);
	}

	/**
	 * Shows a dialog when the number of attachments exceeds the allowed limit.
	 *
	 * @param limit number of allowed attachments
     * @param newInmate in the case that we get an updated inmate from the backend, this is the new number of
     *                  allowed attachments
	 */
	private void showTooManyAttachmentsDialog(final int limit, final Integer newInmate) {
		EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
			@Override
			public void callback1() { }

			@Override
			public void callback2() { }
		});
		String text = getString(R.string.emessaging_draft_page_attachments_limit_popup_text).replace("{allowedAttachments}", String.valueOf(limit));
        if(newInmate != null) {
            // Example: 5 attachments and a new limit of 3 ask to remove 2. newInmate is null when
            // called from validate.
            int diff = recList.getAdapter().getItemCount() - newInmate;
            text = getString(R.string.emessaging_draft_page_too_many_attachments_on_inmate_switch_popup_text)
                    .replace("{allowedAttachments}", String.valueOf(limit))
                    .replace("{attachmentsToRemove}", String.valueOf(diff));
        }
		dialog.setCancelable(true);
		dialog.setTitle(getString(R.string.emessaging_draft_page_attachments_limit_popup_title), EmDialog.TitleStyle.RED);
		dialog.setMessage(text);
		dialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_DARK_RED);
		dialog.show();
	}

	/**
	 * Sends the message.
	 */
	private void sendEmessage() {
		ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
		if (contactInfo == null) {
			// Missing contact info logs the user out and aborts the send.
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			((BaseActivity)getActivity()).logout(null);
			return;
		}
		ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

		String subject = etSubject.getText().toString();
		String message = etCompose.getText().toString();

		EmSendMessageRequest request = new EmSendMessageRequest();
		request.setSubject(subject);
		request.setPrePaidReply(cbStamp.isChecked());
		request.setMyInmateId(inmate.getMyInmateId());
		request.setMessage(message);
		request.setAccountId(product.getAccountId());

		EndpointHandler handler = new EndpointHandler(getActivity());
		handler.setRequest(request);
		handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_SEND_MESSAGE, progressBar, new EndpointListener<EmSendMessageResponse>() {
			@Override public void fail(EmSendMessageResponse result) {
				isSending = false;
				showEndpointError(getActivity(), result);
			}

			@Override
			public void pass(EmSendMessageResponse result) {
                if (result != null && result.getErrorCode() == 0) {
					LogUtil.debug(TAG, "Completed send emessage");
                    // isSent makes canSaveDraft refuse, so the onPause on the way out does not
                    // store the sent text as a draft.
                    isSent = true;
                    // A sent draft builds an EmDraftsFragment transaction; a new message finishes
                    // the activity.
                    if (isDraft) {
                        EmDraftsFragment composeFragment = EmDraftsFragment.newInstance();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fl_fragment, composeFragment);
                        if(!getActivity().isFinishing()) {
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    } else {
                        if(!getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                    isSending = false;
                } else {
                    isSending = false;
                    fail(result);
                }
            }
		});
	}

	/**
	 * Any running timer is cancelled first, so onResume never leaves two auto-save timers.
	 */
	private void startSaveDraftTimer() {
		// timer will get paused when the app goes to background (the timer will get cancelled instead)
		if (saveDraftTimer!=null) {
			saveDraftTimer.cancel();
		}
		// Save a draft every 5 minutes
		saveDraftTimer = new CountDownTimer(5 * (60 * 1000), 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				if (canSaveDraft()) {
					saveDraft();
				}

				// restart the timer for the next interval
				saveDraftTimer.start();
			}
		};
		saveDraftTimer.start();
	}

	private void cancelSaveDraftTimer() {
		if (saveDraftTimer != null) {
			saveDraftTimer.cancel();
		}
	}

	private boolean validate(boolean checkAttachments) {
		if (inmate == null) {
			// can't send the screen if we havent selected from who we are sending from
			EmDialog dialog = EmUtility.getEmRedAlertDialog(
					getActivity(),
					getString(R.string.emessaging_draft_page_message_validation_popup_title),
					getResources().getString(R.string.emessaging_draft_page_select_inmate_to_send_popup_text),
					getString(R.string.popup_close_button),
					null
			);
			dialog.show();
			return false;
		} else if (etSubject.getText().toString().length() == 0) {
			// can't send the screen if we havent put a subject in either
			EmDialog dialog = EmUtility.getEmRedAlertDialog(
					getActivity(),
					getString(R.string.emessaging_draft_page_message_validation_popup_title),
					getResources().getString(R.string.emessaging_draft_page_type_subject_to_send_popup_text),
					getString(R.string.popup_close_button),
					null
			);
			dialog.show();
			return false;
		} else if (etCompose.getText().toString().length() == 0) {
			// can't send the screen if we havent put a message in either
			EmDialog dialog = EmUtility.getEmRedAlertDialog(
					getActivity(),
					getString(R.string.emessaging_draft_page_message_validation_popup_title),
					getResources().getString(R.string.emessaging_draft_page_type_message_to_send_popup_text),
					getString(R.string.popup_close_button),
					null
			);
			dialog.show();
			return false;
		} else if (attachmentUploading) {
			// can't send the message when we are uploading an attachment...
			showToast(getString(R.string.emessaging_draft_page_attachment_uploading_text));
			return false;
		} else if(checkAttachments){
			if (inmate!=null && inmate.getSite() != null) {
				int allowedAttachments = inmate.getSite().getInboundMaxAttachments();
				// Adding is refused once the count reaches the limit, so with a limit of 3 the
				// attach dialog opens only for 0 to 2 attachments.
				if(recList.getAdapter() != null && recList.getAdapter().getItemCount() == allowedAttachments) {
					showTooManyAttachmentsDialog(allowedAttachments, null);
					return false;
				}
			} else {
				// Without a site, no attachment can be added.
				return false;
			}
		}

        // Applies to both adding and sending: stampUsed must not exceed stampBalance.
        if (stampUsed > stampBalance) {
            showNotEnoughStampsDialog();
            return false;
        }

		return true;
	}

	private void verify() {
		LogUtil.debug(TAG, "Verifying message before sending");
		// check to be sure prereqs are OK
		if (inmate == null) {
			return;
		}

		// Check the length of the message
		int maxCharacters = inmate.getSite().getInboundCharacterLimit();
		if (maxCharacters==0) {
			maxCharacters = 2000;
		}
		int messageLength = etCompose.getText().toString().length();
		// With a limit of 2000, 2001 characters block the send and exactly 2000 pass.
		if (maxCharacters < messageLength) {
			// the message is too long to send
			EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
				@Override
				public void callback1() {}

				@Override
				public void callback2() {}
			});
			dialog.setCancelable(true);
			dialog.setTitle(getString(R.string.emessaging_draft_page_message_validation_popup_title), EmDialog.TitleStyle.RED);
			dialog.setMessage(getString(R.string.emessaging_draft_page_reduce_characters_to_send_popup_text));
			dialog.setButton(getString(R.string.popup_close_button), EmDialog.ButtonConfig.BUTTON_DARK_RED);
			dialog.show();
			return;
		}

		// Set before validation so onOptionsItemSelected ignores menu taps while verifying and
		// sending. The validation failure, cancel and send-result paths clear it again.
		isSending = true;

		// verify the message to translate the stamps
		if (validate(false)) {
			ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
			if (contactInfo == null) {
				Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
				((BaseActivity)getActivity()).logout(null);
				return;
			}
			ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

			// Only the verify request turns emoji into aliases; sendEmessage reads the fields as
			// they are.
			String subject = EmojiParser.parseToAliases(etSubject.getText().toString());
			String message = EmojiParser.parseToAliases(etCompose.getText().toString());

			EmVerifyRequest request = new EmVerifyRequest();
			request.setSubject(subject);
			request.setPrePaidReply(cbStamp.isChecked());
			request.setMyInmateId(this.inmate.getMyInmateId());
			request.setMessage(message);
			request.setAccountId(product.getAccountId());

			EndpointHandler handler = new EndpointHandler(getActivity());
			handler.setRequest(request);
			handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_VERIFY_MESSAGE, progressBar, new EndpointListener<EmVerifyResponse>() {
				@Override
				public void fail(EmVerifyResponse result) {
					isSending = false;
					showEndpointError(getActivity(), result);
				}

				@Override
				public void pass(EmVerifyResponse result) {
					if (result != null && result.getErrorCode() == 0) {

						// The verify result is read as the stamp total for this message; a
						// non-numeric value makes parseInt throw.
						int newTotalStamps = Integer.parseInt(result.getResult());
						final String facilityName = inmate != null && inmate.getFacilityName() != null
								? inmate.getFacilityName() : "";
						// The two branches cover every value. Over the balance asks
						// Cancel/Confirm, otherwise Back/Confirm; Confirm sends in both.
						if (newTotalStamps > stampBalance) {
							String message = getString(R.string.emessaging_draft_page_send_this_message_text)
									.replace("{stamps}", String.valueOf(newTotalStamps))
									.replace("{totalStamps}", String.valueOf(stampBalance))
									.replace("{facility}", facilityName);

							EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
								@Override
								public void callback1() {
									// Cancelling an over-balance send keeps the text as a saved
									// draft.
									isSending = false;
									saveDraft();
								}

								@Override
								public void callback2() {
									// Confirm sends even though the total exceeds stampBalance;
									// the outcome is left to the send endpoint.
									sendEmessage();
								}
							});

							final String checkboxText = getString(R.string.emessaging_draft_page_reply_stamp_label);
							boolean previous = cbStamp.isChecked();
							dialog.setCheckbox(checkboxText, cbStamp.isChecked());
							// The prepaid reply box is offered only when the site allows it, it is
							// not already ticked and the total differs from the balance. Ticking
							// it shows the total plus prepaidStampCost, e.g. 3 + 1 = 4. It also
							// ticks cbStamp, whose listener adjusts stampUsed.
							if (prepaidReplyEnabled && !previous && newTotalStamps != stampBalance) {
								dialog.setCheckboxVisibility(true);
								dialog.setCheckboxChangedListener((checkBox, isChecked) -> {
									cbStamp.setChecked(isChecked);
									int total = newTotalStamps;
									if (isChecked) {
										total += prepaidStampCost;
									}
									String message1 = getString(R.string.emessaging_draft_page_send_this_message_text)
											.replace("{stamps}", String.valueOf(total))
											.replace("{totalStamps}", String .valueOf(stampBalance))
											.replace("{facility}", facilityName);
									dialog.setMessage(Html.fromHtml(message1));
								});
							}

							// Not cancelable, so a button must be chosen; each one clears
							// isSending or starts the send.
							dialog.setCancelable(false);
							dialog.setTitle(getString(R.string.emessaging_draft_page_send_label), EmDialog.TitleStyle.BLUE);
							dialog.setMessage(Html.fromHtml(message));
							dialog.setButtons(
									getString(R.string.popup_cancel_button),
									EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
									getString(R.string.popup_confirm_button),
									EmDialog.ButtonConfig.BUTTON_BLUE
							);
							dialog.show();
						} else if (newTotalStamps <= stampBalance) {
							String message = getString(R.string.emessaging_draft_page_using_stamps_message)
									.replace("{stamps}", String.valueOf(newTotalStamps))
									.replace("{totalStamps}", String.valueOf(stampBalance))
									.replace("{facility}", facilityName);

							EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
								@Override
								public void callback1() {
									updateStamps();
									isSending = false;
								}

								@Override
								public void callback2() {
									updateStamps();
									sendEmessage();
								}
							});

							final String checkboxText = getString(R.string.emessaging_draft_page_reply_stamp_label);
							boolean previous = cbStamp.isChecked();
							dialog.setCheckbox(checkboxText, cbStamp.isChecked());
							// Same offer rule and total as in the over-balance dialog.
							if (prepaidReplyEnabled && !previous && newTotalStamps != stampBalance) {
								dialog.setCheckboxVisibility(true);
								dialog.setCheckboxChangedListener((checkBox, isChecked) -> {
									cbStamp.setChecked(isChecked);
									int total = newTotalStamps;
									if (isChecked) {
										total += prepaidStampCost;
									}
									String message1 = getString(R.string.emessaging_draft_page_using_stamps_message)
											.replace("{stamps}", String.valueOf(total))
											.replace("{totalStamps}", String.valueOf(stampBalance))
											.replace("{facility}", facilityName);
									dialog.setMessage(Html.fromHtml(message1));
								});
							}

							dialog.setCancelable(false);
							dialog.setTitle(getString(R.string.emessaging_draft_page_save_draft_popup_send_title), EmDialog.TitleStyle.BLUE);
							dialog.setMessage(Html.fromHtml(message));
							dialog.setButtons(
									getString(R.string.popup_back_button),
									EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
									getString(R.string.popup_confirm_button),
									EmDialog.ButtonConfig.BUTTON_BLUE
							);
							dialog.show();
						}
					} else if (result != null && result.getErrorCode() == 1012) {
						isSending = false;
						showNotEnoughStampsDialog();
					} else {
						isSending = false;
						showEndpointError(getActivity(), result);
					}
				}
			});
		} else {
			isSending = false;
		}
	}

	private void showNotEnoughStampsDialog() {
		EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
			@Override
			public void callback1() {
			}

			@Override
			public void callback2() {
				Intent buyStampsIntent = new Intent(getActivity(), EmBuyStampsActivity.class);
				buyStampsIntent.putExtra("inmate", inmate);
				startActivity(buyStampsIntent);
			}
		});
		String title = getString(R.string.emessaging_draft_page_not_emough_stamps_popup_title);
		String message = getActivity().getResources().getString(R.string.emessaging_draft_page_not_emough_stamps_popup_text);
		String option1 = getString(R.string.popup_ok_button);
		String option2 = getString(R.string.emessaging_draft_page_not_emough_stamps_popup_purchase_button);
		dialog.setCancelable(true);
		dialog.setTitle(title, EmDialog.TitleStyle.RED);
		dialog.setMessage(message);
		dialog.setButtons(
				option1,
				EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
				option2,
				EmDialog.ButtonConfig.BUTTON_DARK_RED
		);
		dialog.show();
	}

	/**
	 * Saves the compose message as a draft on auto save or pushing the back stack button
	 * Also is called on pausing the view if needed else manually through the save button.
	 */
	private void saveDraft() {
		saveDraft(null);
	}

	/**
	 * callback1 runs only after the save succeeds and the draft is refetched. On failure or an
	 * empty refetch it is never called, so callers waiting on it stay where they are.
	 */
	private void saveDraft(final SimpleCallback callback) {
		LogUtil.debug(TAG, "saveDraft!!!!!");
		// get facility and inmate from us and whoever is logged in
		ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
		if (contactInfo == null) {
			// Without contact info the user is logged out and nothing is saved.
			Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
			((BaseActivity)getActivity()).logout(null);
			return;
		}
		ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

		EmSaveDraftRequest request = new EmSaveDraftRequest();
		request.setSubject(etSubject.getText().toString());
		request.setPrePaidReply(cbStamp.isChecked());
		request.setMyInmateId(inmate.getMyInmateId());
		request.setMessage(etCompose.getText().toString());
		request.setAccountId(product.getAccountId());

		EndpointHandler handler = new EndpointHandler(getActivity());
		handler.setRequest(request);
		handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_SAVE_DRAFT, progressBar, new EndpointListener<EmSaveDraftResponse>() {
			@Override
			public void fail(EmSaveDraftResponse result) {
				showEndpointError(getActivity(), result);
			}

			@Override
			public void pass(EmSaveDraftResponse result) {
				if (result != null && result.getErrorCode() == 0) {
					// Kept for addAttachmentHasDraft, where the emDraft set below takes precedence
					// over it.
					draftId = result.getResult(); // used for adding attachments
					EmUtility.getEmDraft(getActivity(), progressBar, new EmDraftCallback() {
						@Override public void emptyDraft() { }
						@Override public void getDraft(EmDraft draft) {
							emDraft = draft;

							if (callback != null) {
								callback.callback1();
							}
						}
					});
				} else {
					fail(result);
				}
			}
		});
	}

	/**
	 * Shows toast notification on error.
	 *
	 * @param text the text to display
	 */
	private void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Checks if a user has entered any component in the Subject or Message fields.
	 *
	 * @return true if save/auto save functionality is enabled
	 */
	private boolean canSaveDraft() {
		// Needs a subject, a message and an inmate, and nothing sent yet. A message without a
		// draft is always savable; an existing draft only when the inmate id, subject or body
		// differs from the loaded copy.
		String subject = etSubject.getText().toString();
		String message = etCompose.getText().toString();

		// cant save a draft if any of these are empty
		if (subject.length() == 0 || message.length() == 0 || inmate == null || isSent) {
			return false;
		} else if (emDraft==null) {
			return true;
		}

		String originalInmateId = emDraft.getMessageHeader().getInmateId();
		String originalSubject = emDraft.getMessageHeader().getSubject();
		String originalMessageBody = emDraft.getMessageBody();

		// save a draft if we have changed any of the data of the original draft
		return !originalInmateId.equals(inmate.getInmateId()) || !originalSubject.equals(subject) || !originalMessageBody.equals(message);

	}

	/**
	 * Registered in a field initializer, which runs before the fragment is created, as
	 * ActivityResult registration requires.
	 */
	private final ActivityResultLauncher<String> requestPermissionLauncher =
			registerForActivityResult(new ActivityResultContracts.RequestPermission(),
					this::onCameraPermissionResult);

	/**
	 * Handles the result from the camera permission request.
	 * @param isGranted true if the camera permission was granted, false otherwise
	 */
	private void onCameraPermissionResult(Boolean isGranted) {
		if (isGranted) {
			takePhoto();
		} else {
			if (getActivity() != null && !getActivity().isFinishing()) {
				PermissionsUtil.showPermissionDeniedDialog(
						getActivity(),
						getString(R.string.app_permission_camera_denied_title),
						getString(R.string.app_permission_camera_photo_denied_text)
				);
			}
		}
	}

	/**
	 * Checks whether the text has emojis, removes them if necessary and
	 * prompts the user whether to proceed or cancel sending the message.
	 */
	private void checkForEmojis(){
		String subject = etSubject.getText().toString();
		String message = etCompose.getText().toString();
		// Emojis are stripped from both fields before asking. Cancel keeps the stripped text; Yes
		// goes on to verify.
		if (EmojiManager.containsEmoji(subject) || EmojiManager.containsEmoji(message)){
			etSubject.setText(EmojiParser.removeAllEmojis(subject));
			etCompose.setText(EmojiParser.removeAllEmojis(message));
			EmDialog dialog = new EmDialog(getActivity(), new SimpleCallback() {
				@Override
				public void callback1() {}

				@Override
				public void callback2() {
					verify();
				}
			});
			final String title = getString(R.string.emessaging_draft_page_emojis_removed_popup_title);
			final String text = getString(R.string.emessaging_draft_page_emojis_removed_popup_text);
			String option1 = getString(R.string.popup_cancel_button);
			String option2 = getString(R.string.popup_yes_button);
			dialog.setCancelable(true);
			dialog.setTitle(title, EmDialog.TitleStyle.RED);
			dialog.setMessage(text);
			dialog.setButtons(
					option1,
					EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
					option2,
					EmDialog.ButtonConfig.BUTTON_DARK_RED
			);
			dialog.show();
		}else {
			verify();
		}
	}

}
