/*
 * Collects inmate search criteria for the site already chosen, checks them, and moves on to
 * SelectInmateFragment. onCreate reads the ScheduleVisitHolder from the arguments and backs out if
 * it has no facility. onActivityCreated uses the holder's SiteApprovalLevelConfig, set on the site
 * screen, to decide whether the name fields are offered. It also wires the Next button, which
 * validates the fields and writes them into the holder. The button then replaces this fragment,
 * handing the same holder forward.
 */
package com.calrilor.videoclient.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.facility.ScheduleVisitHolder;
import com.calrilor.videoclient.utils.LogUtil;

public class SearchForInmateFragment extends SupportFragment {
    public static final String TAG = SearchForInmateFragment.class.getSimpleName();
    private EditText inmateFirstName;
    private EditText inmateLastName;
    private EditText inmateNumber;
    private TextView btnNext;
    private TextView inmateNumberText;
    private ScheduleVisitHolder scheduleVisitHolder;
    /**
     * Hidden together with the two name fields when name search is disabled.
     */
    private RelativeLayout rl_or;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting SearchForInmateFragment");
        // As on the site screen, a fragment built without arguments fails here with a
        // NullPointerException.
        this.scheduleVisitHolder = (ScheduleVisitHolder) getArguments().getSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT());

        if ((this.scheduleVisitHolder == null) || (this.scheduleVisitHolder.getFacility() == null)) {
            LogUtil.error(TAG, "Error no scheduled visit was passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searchforinmate, container, false);
        this.inmateFirstName = view.findViewById(R.id.et_firstname);
        this.inmateLastName = view.findViewById(R.id.et_lastname);
        this.inmateNumber = view.findViewById(R.id.et_inmatenumber);
        this.inmateNumberText = view.findViewById(R.id.tv_inmate_number);
        this.rl_or = view.findViewById(R.id.rl_or);

        this.btnNext = view.findViewById(R.id.btn_next);
        STouchListener.setColorFilter(this.btnNext, Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        // Sets pan mode on the host activity's window, not on this fragment, so it stays in effect
        // after this screen is gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null holder finishes the whole activity here rather than popping. A holder with a null
        // facility gets past this check, since only onCreate tested the facility.
        if (this.scheduleVisitHolder == null) {
            LogUtil.error(TAG, "Error schedule visit holder is null");
            if (!getActivity().isFinishing()) {
                getActivity().finish();
            }
            return;
        }

        boolean isSearchEnabled = true;
        // With no config in the holder, name search defaults to enabled.
        if (this.scheduleVisitHolder.getSiteApprovalLevelConfig() != null) {
            isSearchEnabled = this.scheduleVisitHolder.getSiteApprovalLevelConfig().isSearchEnabledFlag();
        }
        if (!isSearchEnabled) {
            this.inmateFirstName.setVisibility(View.GONE);
            this.inmateLastName.setVisibility(View.GONE);
            this.rl_or.setVisibility(View.GONE);
            this.inmateNumberText.setVisibility(View.VISIBLE);
        }
        final boolean finalIsSearchEnabled = isSearchEnabled;

        this.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only literal spaces are stripped, at any position: "Mary Ann" becomes "MaryAnn",
                // while tabs are left in and then fail the pattern.
                String firstname = inmateFirstName.getText().toString().replaceAll(" ", "");
                String lastname = inmateLastName.getText().toString().replaceAll(" ", "");
                String number = inmateNumber.getText().toString().replaceAll(" ", "");

                // Each non-empty field may hold only letters, digits and hyphens: "Smith-Jones"
                // passes, "O'Neil" shows the invalid-name toast.
                if (!firstname.equals("")) {
                    if (!(firstname.matches("^[A-Za-z0-9\\-]+$"))) {
                        Toast.makeText(getActivity(), R.string.find_inmate_page_first_name_invalid, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!lastname.equals("")) {
                    if (!(lastname.matches("^[A-Za-z0-9\\-]+$"))) {
                        Toast.makeText(getActivity(), R.string.find_inmate_page_last_name_invalid, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!number.equals("")) {
                    if (!(number.matches("^[A-Za-z0-9\\-]+$"))) {
                        Toast.makeText(getActivity(), R.string.find_inmate_page_inmateid_invalid_android, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Non-empty fields were already checked above, so here a match simply means
                // non-empty, since the pattern needs at least one character. With search disabled
                // the number is required; with it enabled, one of the three fields is enough.
                if (!finalIsSearchEnabled) {
                    if (!number.matches("^[A-Za-z0-9\\-]+$")) {
                        Toast.makeText(getActivity(), R.string.find_inmate_page_missing_inmate_id_popup_text, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (!firstname.matches("^[A-Za-z0-9\\-]+$") && !lastname.matches("^[A-Za-z0-9\\-]+$") && !number.matches("^[A-Za-z0-9\\-]+$")) {
                        Toast.makeText(getActivity(), R.string.find_inmate_page_empty_fields, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Fields left blank are stored as empty strings, not null.
                scheduleVisitHolder.setInmateFirstname(firstname);
                scheduleVisitHolder.setInmateLastname(lastname);
                scheduleVisitHolder.setInmateNumber(number);
                Fragment f = SelectInmateFragment.newInstance(scheduleVisitHolder);
                // Passes on this fragment's own target with request code 456, so
                // SelectInmateFragment reports to that target instead of to this form.
                f.setTargetFragment(getTargetFragment(), 456);
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_fragment, f);
                // The back stack entry lets Back return to this form with its entries.
                fragmentTransaction.addToBackStack(SearchForInmateFragment.class.getName());
                if (!getActivity().isFinishing()) {
                    fragmentTransaction.commitAllowingStateLoss();
                }

            }
        });
    }

    /**
     * Puts the holder in the arguments under the key that onCreate reads; both the site screen and
     * other callers rely on this.
     */
    public static SearchForInmateFragment newInstance(ScheduleVisitHolder scheduleVisitHolder) {

        SearchForInmateFragment searchForInmateFragment = new SearchForInmateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), scheduleVisitHolder);
        searchForInmateFragment.setArguments(bundle);
        return searchForInmateFragment;
    }
}
