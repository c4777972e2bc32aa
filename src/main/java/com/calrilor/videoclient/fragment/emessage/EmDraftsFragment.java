/*
 * Shows the saved e-message draft, or an empty-state panel when there is none. onActivityCreated
 * asks EmUtility for the draft; when one arrives it hides the panel, rebuilds the options menu and
 * embeds an EmComposeFragment for it as a child. The visibility of the empty panel decides whether
 * the delete menu is offered, and deleting the draft replaces this screen with a fresh instance,
 * which repeats the lookup.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.EmDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.domain.emessage.EmDraft;
import com.calrilor.videoclient.domain.emessage.EmDraftCallback;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.LogUtil;

public class EmDraftsFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = "EmDraftsFragment";

    /**
     * Empty-state panel; its visibility also gates the options menu, so it must be set before the
     * menu is built.
     */
    private LinearLayout llEmpty;

    /**
     * Child composer for the loaded draft, kept so a deletion can stop it from saving the draft
     * again on pause; null when no draft was loaded.
     */
    private EmComposeFragment emComposeFragment;


    public static EmDraftsFragment newInstance() {

        EmDraftsFragment fragment = new EmDraftsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting EmDraftsFragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Depends on llEmpty from onCreateView; the delete item is only offered while the panel is
        // hidden, that is, while a draft is shown.
        if (llEmpty.getVisibility() != View.VISIBLE) {
            inflater.inflate(R.menu.menu_drafts, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_emdrafts, container, false);
        llEmpty = view.findViewById(R.id.ll_empty_draft);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EmUtility.getEmDraft(getActivity(), null, new EmDraftCallback() {
            @Override
            public void getDraft(EmDraft emDraft) {
                LogUtil.debug(TAG, "Draft not empty!!!!!!!!");

                llEmpty.setVisibility(View.INVISIBLE);

                // The callback may arrive after the fragment has left its activity; nothing
                // further is done then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Forces onCreateOptionsMenu to run again, now that the hidden panel lets the
                // delete item in.
                getActivity().invalidateOptionsMenu();

                // Child fragment manager, so the composer lives inside this fragment's
                // composer_fragment container.
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                emComposeFragment = EmComposeFragment.newDraftInstance(emDraft);
                fragmentTransaction.replace(R.id.composer_fragment, emComposeFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

            @Override
            public void emptyDraft() {
                llEmpty.setVisibility(View.VISIBLE);
            }
        });

        // The panel starts out visible; the draft callback hides it when a draft is reported.
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the remove item is handled here; others go to the default handling.
        if (item.getItemId() == R.id.comp_remove) {
            deleteDraftClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation in an EmDialog before deleting; only callback2 acts, callback1 leaves
     * everything as it is.
     */
    public void deleteDraftClicked() {

        EmDialog emDialog = new EmDialog(getActivity(), new SimpleCallback() {
            @Override
            public void callback1() {

            }

            @Override
            public void callback2() {

                EmUtility.deleteDraft(getActivity(), null, new SimpleCallback() {
                    @Override
                    public void callback1() {
                        // Draft saving is turned off first, so the composer does not write the
                        // deleted draft back when it pauses during the replace below.
                        if (emComposeFragment != null) {
                            emComposeFragment.setSaveDraftOnPause(false);
                        }

                        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                        // Replacing with a new instance reruns the draft lookup from scratch.
                        fragmentTransaction.replace(R.id.fl_fragment, EmDraftsFragment.newInstance());
                        if (!getActivity().isFinishing()) {
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void callback2() {

                    }
                });
            }
        });

        emDialog.setTitle(getString(R.string.emessaging_draft_page_delete_draft_popup_title), EmDialog.TitleStyle.BLUE);
        emDialog.setMessage(getString(R.string.emessaging_draft_page_delete_draft_popup_text));
        emDialog.setButtons(getString(R.string.popup_cancel_button), EmDialog.ButtonConfig.BUTTON_LIGHT_RED,
                getString(R.string.emessaging_draft_page_delete_draft_popup_delete_button), EmDialog.ButtonConfig.BUTTON_GREEN);
        emDialog.show();
    }

    @Override
    public void onClick(View view) {

    }
}
