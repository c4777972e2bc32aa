/*
 * Shows the confirmation page that ends the inmate debit flow: the inmate's name, id and facility,
 * the transaction id, the deposit amount and the total charges, all read from an
 * InmateDebitHolder. newInstance stores the holder in the arguments, onCreate reads it back and
 * sets the host activity's title and step, and onActivityCreated fills the views. The back key is
 * consumed and the action bar up button is hidden, so the finish button is how the user leaves,
 * and it closes the whole activity.
 */
package com.calrilor.videoclient.fragment.inmatedebit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.Locale;

public class ThankYouFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = ThankYouFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreate; when it stays null, onActivityCreated returns before
     * writing any text, so the views keep their layout defaults.
     */
    private InmateDebitHolder inmateDebitHolder;
    private TextView tvInmateName;
    private TextView tvInmateId;
    private TextView tvFacility;
    private TextView tvDepositAmount;
    private TextView tvTotalCharges;
    private TextView btnFinish;
    private TextView tvTransactionId;
    /**
     * Taken from the hosting InmateDebitActivity in onAttach; while it is shown, finishClicked
     * ignores the click.
     */
    private ProgressBar progressBar;

    /**
     * This method will instantiate this class and set the arguments to what was
     * passed in
     *
     * @return This will return the newly created instance of this class.
     */
    public static ThankYouFragment newInstance(InmateDebitHolder inmateDebitHolder) {
        final ThankYouFragment newFragment = new ThankYouFragment();
        final Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("inmateDebitHolder", inmateDebitHolder);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * This method will override the onCreateView in the base class and perform
     * any view linking or creation
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInState) {
        final View rootView = inflater.inflate(R.layout.fragment_inmatedebit_thankyou,
                container, false);
        tvInmateName = rootView.findViewById(R.id.tv_inmate_name);
        tvInmateId = rootView.findViewById(R.id.tv_inmate_id);
        tvFacility = rootView.findViewById(R.id.tv_facility);
        tvDepositAmount = rootView.findViewById(R.id.tv_deposit_amount);
        tvTotalCharges = rootView.findViewById(R.id.tv_total_charges);
        btnFinish = rootView.findViewById(R.id.btn_finish);
        tvTransactionId = rootView.findViewById(R.id.tv_transaction_id);

        // The root view has to be focusable and hold focus so the key listener below receives the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // consume the back key so the user cannot go back from this page
        rootView.setOnKeyListener((view, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btnFinish.setOnClickListener(this);
        STouchListener.setColorFilter(btnFinish, -13331423,
                PorterDuff.Mode.SRC_ATOP);


        // The click listener and tint are set before this return, so the finish button still works
        // without a holder.
        if (inmateDebitHolder == null) return;
        tvInmateName.setText(inmateDebitHolder.getInmate().getFirstName() + " " + inmateDebitHolder.getInmate().getLastName());
        tvInmateId.setText(inmateDebitHolder.getInmate().getJid());
        tvFacility.setText(inmateDebitHolder.getInmate().getSiteName());
        tvTransactionId.setText(inmateDebitHolder.getTransactionId());

        // The default locale controls the decimal separator, so 25.5 shows as "$25.50" in an
        // English locale and as "$25,50" in a German one.
        tvDepositAmount.setText(String.format(Locale.getDefault(), "$%.2f", inmateDebitHolder.getDepositAmount()));
        tvTotalCharges.setText(String.format(Locale.getDefault(), "$%.2f", inmateDebitHolder.getTotalCharges()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting ThankYouFragment");

        try {
            inmateDebitHolder = (InmateDebitHolder) getArguments().getSerializable("inmateDebitHolder");
        } catch (Exception e) {
            // a missing holder is handled by the null check below
        }

        try {
            if (inmateDebitHolder == null) {
                LogUtil.error(TAG, "Error no inmatedebitholder passed in");
                // The back stack is popped only while the activity is not finishing; the title and
                // step setup below still runs either way.
                if (!getActivity().isFinishing()) getParentFragmentManager().popBackStack();
            }
            // Step 0 is set here, while the summary page sets step 5.
            if (getActivity() != null && getActivity() instanceof InmateDebitActivity) {
                ((InmateDebitActivity) getActivity()).setFragmentTitle(R.string.inmate_debit_thanks_page_top_label);
                ((InmateDebitActivity) getActivity()).setOnStep(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // hide the up button on the action bar
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // The cast requires the host to be an InmateDebitActivity.
            progressBar = ((InmateDebitActivity) requireActivity()).getProgressBar();
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        if (viewId == R.id.btn_finish) {
            finishClicked();

        }
    }


    /**
     * This method is called when the user clicks the FINISH buttion, close the activity
     */
    private void finishClicked() {

        // A visible progress bar means an endpoint call is still running. Once it is hidden, the
        // click closes the activity instead of popping the back stack, which ends the flow.
        if (progressBar.isShown()) {
            LogUtil.debug(TAG, "Not allowing any clicks while endpoints are running");
            return;
        }

        getActivity().finish();
    }
}
