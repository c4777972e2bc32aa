/*
 * Shows the inmates found by a search and reports the one the user picks back to the hosting
 * activity. newInstance puts the search holder and a copy of the result list into the argument
 * bundle, and onCreate reads them back. onCreateView builds a vertical RecyclerView and the
 * results label. onActivityCreated then binds an adapter whose pick callback stores the inmate on
 * that same holder and passes the holder to the activity's inmateSelected. onAttach casts the
 * activity to FindInmate to borrow its progress bar.
 */
package com.calrilor.videoclient.fragment.findinmate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.adapters.inmatedebit.SelectInmateAdapter;
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.interfaces.FindInmate;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectInmateFragment extends SupportFragment implements View.OnClickListener {
    public static final String TAG = SelectInmateFragment.class.getSimpleName();
    private ProgressBar progressBar = null;

    private FindInmateHolder findInmateHolder;
    private List<FindInmateInmate> inmates;

    private RecyclerView recList = null;

    private TextView tvResultsFound;

    /**
     * Creates the fragment for the given search and the inmates it found.
     *
     * @param findInmateHolder the current search
     * @param inmates          the inmates found
     * @return the new fragment
     */
    public static SelectInmateFragment newInstance(FindInmateHolder findInmateHolder, List<FindInmateInmate> inmates) {
        SelectInmateFragment fragment = new SelectInmateFragment();

        // get the parameters and put them into a bundle that we will attach
        Bundle args = new Bundle();
        args.putSerializable("findInmateHolder", findInmateHolder);
        // The list is copied into an ArrayList because putSerializable needs a Serializable value,
        // and the List interface does not guarantee that.
        args.putSerializable("inmates", new ArrayList<FindInmateInmate>(inmates));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Falls back to an empty string when either the facility or its site name is null, so the
        // adapter always receives a string.
        final String siteName = findInmateHolder.getFacility() == null
                || findInmateHolder.getFacility().getSiteName() == null
                ? "" : findInmateHolder.getFacility().getSiteName();

        SelectInmateAdapter adapter = new SelectInmateAdapter(getActivity(), siteName, this.inmates) {
            @Override
            public void inmatePicked(FindInmateInmate selectedInmate) {
                // This changes the holder read from the arguments, and that same object is what
                // the activity receives as the completed search.
                findInmateHolder.setInmate(selectedInmate);
                if (getActivity() != null && getActivity() instanceof FindInmate) {
                    ((FindInmate) getActivity()).inmateSelected(findInmateHolder);
                }
            }
        };

        recList.setAdapter(adapter);
        // Fills the {results} token with the list size; for three inmates the token becomes "3".
        tvResultsFound.setText(getString(R.string.select_inmate_page_results_label).replace("{results}",
                String.valueOf(inmates.size())));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            progressBar = ((FindInmate) requireActivity()).getProgressBar();
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the arguments is swallowed, which leaves the fields null for
        // the check below.
        try {
            if (getArguments() != null) {
                findInmateHolder = (FindInmateHolder) getArguments().getSerializable("findInmateHolder");
                inmates = (List<FindInmateInmate>) getArguments().getSerializable("inmates");
            }
        } catch (Exception ignored) {
        }
        if (getActivity() != null && getActivity() instanceof FindInmate) {
            // The fragment leaves itself only when hosted by a FindInmate activity that is not
            // finishing; otherwise null fields stay null.
            if (findInmateHolder == null || inmates == null) {
                LogUtil.error(TAG, "Error no inmates were passed in");
                if (!getActivity().isFinishing()) {
                    getParentFragmentManager().popBackStack();
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inmatedebit_selectinmate, container, false);

        recList = rootView.findViewById(R.id.recyclerView);
        recList.setHasFixedSize(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(linearLayoutManager);

        tvResultsFound = rootView.findViewById(R.id.results_found);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return through the back stack, so the activity can
        // update its state for this step each time.
        if (getActivity() != null && getActivity() instanceof FindInmate) {
            ((FindInmate) getActivity()).onSelectInmate();
        }
    }
}
