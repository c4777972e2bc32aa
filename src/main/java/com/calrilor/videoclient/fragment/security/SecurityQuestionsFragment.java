/*
 * Lets the user choose and answer three security questions, one from each question set, and then
 * either saves them, checks them against the server, or hands them to the next registration
 * screen, depending on the path in the holder. onCreate reads the holder and a feature flag from
 * the arguments, and onCreateView inflates the binding. onActivityCreated then wires the listeners
 * and starts loading: the full question catalogue for registration and updates, or the user's
 * saved questions for a forgotten password (and also, after the catalogue, for updates). The
 * selectedQuestions array is the shared state: the server load and the picker dialog fill it,
 * validate enables Next only when it is full and all three answers are non-blank, and nextClicked
 * copies the answers into it and passes it to the holder.
 */
package com.calrilor.videoclient.fragment.security;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.ForgotPasswordActivity;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentSecurityquestionsBinding;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.security.SecurityQuestion;
import com.calrilor.videoclient.domain.security.SecurityQuestionsGetResponse;
import com.calrilor.videoclient.domain.security.SecurityQuestionsPath;
import com.calrilor.videoclient.domain.security.SecurityQuestionsRequest;
import com.calrilor.videoclient.domain.security.SecurityQuestionsUserResponse;
import com.calrilor.videoclient.domain.security.SecurityQuestionsValidateResponse;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.createaccount.AccountInfoFragment;
import com.calrilor.videoclient.fragment.createaccount.EmailAndPasswordFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionsFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = "SecurityQuestionsFragment";

    private FragmentSecurityquestionsBinding binding;
    /**
     * Read from the arguments in onCreate; onActivityCreated and every later step read its path
     * and email, so it must be set before the view is wired.
     */
    private SecurityQuestionsHolder securityQuestionsHolder;

    /**
     * Catalogue from the SECURITY_QUESTIONS endpoint; while it is still null, questionClicked
     * returns at once, so tapping a question before the load finishes shows no picker.
     */
    private List<SecurityQuestion> allSecurityQuestions;
    /**
     * Questions already stored for this email; a non-empty list makes saveUserSecurityQuestions
     * send to the UPDATE endpoint instead of SAVE.
     */
    private List<SecurityQuestion> savedSecurityQuestions;

    /**
     * Slot i holds the chosen question for set id i + 1; all three must be non-null before
     * nextClicked runs, which only validate guarantees by enabling Next.
     */
    private SecurityQuestion[] selectedQuestions = new SecurityQuestion[3];

    //Features flags
    private boolean canGenerateNewPassword = false;

    /**
     * Enabling attaches this fragment as the click listener and a pressed/normal background
     * through STouchListener; disabling removes both the click and the touch listener, so the
     * greyed button neither changes colour on touch nor reaches nextClicked.
     */
    private void enableNext(boolean doEnable) {
        if (doEnable) {
            binding.tvNext.setBackgroundResource(R.color.calrilor_green);
            binding.tvNext.setOnClickListener(this);
            STouchListener.setBackground(binding.tvNext,
                    getResources().getColor(R.color.calrilor_green_clicked),
                    getResources().getColor(R.color.calrilor_green));

        } else {
            binding.tvNext.setBackgroundResource(R.color.calrilor_green_notclickable);
            binding.tvNext.setOnClickListener(null);
            binding.tvNext.setOnTouchListener(null);
        }
    }

    private void loadAllSecurityQuestions() {
        // Load the list of all security questions

        EndpointHandler ep = new EndpointHandler(getActivity());
        ep.setRequest(new BaseRequest());
        ep.getEndpoint(EndpointHandler.Endpoint.SECURITY_QUESTIONS, binding.progressBar,
                new EndpointListener<SecurityQuestionsGetResponse>() {
                    @Override
                    public void pass(SecurityQuestionsGetResponse response) {
                        // Error code 0 means success; a null response or any other code is routed
                        // to fail, which shows the endpoint error.
                        if (response != null && response.getErrorCode() == 0) {
                            allSecurityQuestions = response.getResultList();
                            // On the update path the user's saved questions load only after the
                            // catalogue arrives, so the two requests run one after the other
                            // rather than together.
                            if (securityQuestionsHolder.getSecurityQuestionsPath() == SecurityQuestionsPath.EXISTING_USER_UPDATE) {
                                loadUserSecurityQuestions();
                            }
                        } else {
                            fail(response);
                        }
                    }

                    @Override
                    public void fail(SecurityQuestionsGetResponse response) {
                        showEndpointError(getActivity(), response);
                    }
                });
    }

    private void loadUserSecurityQuestions() {

        // The button label depends on the path: change-password wording for a forgotten password,
        // save wording otherwise.
        if (securityQuestionsHolder.getSecurityQuestionsPath() == SecurityQuestionsPath.FORGOT_PASSWORD) {
            binding.tvNext.setText(R.string.settings_security_page_change_password_label);
        } else {
            binding.tvNext.setText(R.string.settings_security_page_save_password_button);
        }

        EndpointHandler ep = new EndpointHandler(getActivity());
        ep.setRequest(new BaseRequest());
        // The endpoint's URL is a format template with the user's email substituted by
        // String.format.
        ep.setRequestUrl(String.format(EndpointHandler.Endpoint.SECURITY_QUESTIONS_USER.getEndpoint(), securityQuestionsHolder.getEmail()));
        ep.getEndpoint(EndpointHandler.Endpoint.SECURITY_QUESTIONS_USER, binding.progressBar,
                new EndpointListener<SecurityQuestionsUserResponse>() {
                    @Override
                    public void pass(SecurityQuestionsUserResponse response) {
                        if (response != null && response.getErrorCode() == 0) {
                            savedSecurityQuestions = response.getQuestionsList();
                            // Only the first three entries are copied, one per slot; a null or
                            // empty list leaves the slots null, so Next stays disabled until
                            // questions are picked in the dialog.
                            if (savedSecurityQuestions != null && savedSecurityQuestions.size() > 0) {
                                selectedQuestions[0] = savedSecurityQuestions.get(0);
                                selectedQuestions[1] = savedSecurityQuestions.get(1);
                                selectedQuestions[2] = savedSecurityQuestions.get(2);

                                binding.questionLabel1.setText(selectedQuestions[0].getQuestion());
                                binding.questionLabel2.setText(selectedQuestions[1].getQuestion());
                                binding.questionLabel3.setText(selectedQuestions[2].getQuestion());
                            }
                        } else {
                            fail(response);
                        }
                    }

                    @Override
                    public void fail(SecurityQuestionsUserResponse response) {
                        showEndpointError(getActivity(), response);
                    }
                });
    }

    /**
     * Both values go into the argument bundle under the keys that onCreate reads back, so the keys
     * in the two places must stay identical.
     */
    public static SecurityQuestionsFragment newInstance(SecurityQuestionsHolder securityQuestionsHolder, boolean canGenerateNewPassword) {
        SecurityQuestionsFragment fragment = new SecurityQuestionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("securityQuestionsHolder", securityQuestionsHolder);
        args.putBoolean("canGenerateNewPassword", canGenerateNewPassword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Answers are stored here untrimmed; on the forgot-password path validateUserSecurityQuestions
     * sets them again in trimmed form before sending.
     */
    private void nextClicked() {
        selectedQuestions[0].setAnswer(binding.etAnswer1.getText().toString());
        selectedQuestions[1].setAnswer(binding.etAnswer2.getText().toString());
        selectedQuestions[2].setAnswer(binding.etAnswer3.getText().toString());

        List<SecurityQuestion> resultList = new ArrayList<>();
        resultList.add(selectedQuestions[0]);
        resultList.add(selectedQuestions[1]);
        resultList.add(selectedQuestions[2]);

        // The holder keeps this list as given, and its elements are the same objects as the slots,
        // so later changes to the slot objects are also seen through the holder.
        securityQuestionsHolder.setSecurityQuestions(resultList);

        SecurityQuestionsPath path = securityQuestionsHolder.getSecurityQuestionsPath();

        // A path other than these three leaves the click with no further effect.
        if (path == SecurityQuestionsPath.EXISTING_USER_UPDATE) {
            saveUserSecurityQuestions();
        } else if (path == SecurityQuestionsPath.FORGOT_PASSWORD) {
            validateUserSecurityQuestions();
        } else if (path == SecurityQuestionsPath.REGISTRATION) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.replace(R.id.fl_fragment, AccountInfoFragment.newInstance(securityQuestionsHolder));
            // The back stack entry is named after EmailAndPasswordFragment, not after this
            // fragment.
            ft.addToBackStack(EmailAndPasswordFragment.class.getName());
            // The commit happens only while the activity exists and is not finishing; otherwise
            // the built transaction is dropped.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * setId (1 to 3) both filters the catalogue and picks the slot: tapping the second holder
     * passes 2, lists only questions whose set id is 2, and writes the choice into
     * selectedQuestions[1].
     */
    private void questionClicked(final TextView questionView, final EditText answerView, final int setId) {
        if (allSecurityQuestions == null) {
            return;
        }

        final List<SecurityQuestion> filteredResults = new ArrayList<>();

        for (SecurityQuestion q:allSecurityQuestions) {
            if (q.getSetId() == setId) {
                filteredResults.add(q);
            }
        }

        // Items keep the order of filteredResults, so the dialog's index `which` maps straight
        // back to the chosen question.
        CharSequence[] items = new CharSequence[filteredResults.size()];
        for (int i = 0; i < filteredResults.size(); i++) {
            items[i] = filteredResults.get(i).getQuestion();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.security_questions_page_select_question_placeholder)
                .setItems(items, (dialog, which) -> {
                    SecurityQuestion selectedQuestion = filteredResults.get(which);

                    // Comparing question ids means that re-picking the same question keeps the
                    // answer, and a first pick (no old question) keeps whatever was already typed.
                    SecurityQuestion oldQuestion = selectedQuestions[setId - 1];

                    //Clear answer if we already had a question and it was different from previous.
                    if ((oldQuestion != null && oldQuestion.getQuestionId() != selectedQuestion.getQuestionId())) {
                        answerView.setText("");
                    }

                    selectedQuestions[setId - 1] = selectedQuestion;

                    questionView.setText(selectedQuestion.getQuestion());
                    // A pick may fill the last empty slot, so the Next state is recomputed.
                    validate();
                });
        builder.create().show();
    }

    private void resetPassword() {
        // The listener is removed while the request runs so that repeated taps can't send it
        // again; the second callback re-attaches it so the user can retry.
        binding.llGenerateNewPassword.setOnClickListener(null);

        // Request a password reset for the user's email
        String email = securityQuestionsHolder.getEmail();
        ForgotPasswordActivity.legacyForgotPassword(getActivity(), email, binding.progressBar, new SimpleCallback() {
            @Override
            public void callback1() {
                // Success
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Success finishes the whole activity, not just this fragment.
                    getActivity().finish();
                }
            }

            @Override
            public void callback2() {
                binding.llGenerateNewPassword.setOnClickListener(v -> resetPassword());
            }
        });
    }

    private void saveUserSecurityQuestions() {
        EndpointHandler ep = new EndpointHandler(getActivity());
        SecurityQuestionsRequest request = new SecurityQuestionsRequest();
        request.setEmailAddress(securityQuestionsHolder.getEmail());
        // Sends the list that nextClicked stored in the holder, together with the email.
        request.setQuestionsList(securityQuestionsHolder.getSecurityQuestions());

        EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.SECURITY_QUESTIONS_SAVE;
        // For example, a user with no saved questions goes to SAVE, while one with three stored
        // questions goes to UPDATE.
        if (savedSecurityQuestions != null && savedSecurityQuestions.size() > 0) {
            endpoint = EndpointHandler.Endpoint.SECURITY_QUESTIONS_UPDATE;
        }

        ep.setRequest(request);
        ep.getEndpoint(endpoint, binding.progressBar,
                new EndpointListener<BaseResponse>() {
                    @Override
                    public void pass(BaseResponse response) {
                        if (response != null && response.getErrorCode() == 0) {
                            DialogUtil.getCustomDialog(getActivity(),
                                    getString(R.string.security_questions_page_update_succes_popup_title),
                                    getString(R.string.security_questions_page_update_succes_popup_text)
                            ).show();
                        } else {
                            fail(response);
                        }
                    }

                    @Override
                    public void fail(BaseResponse response) {
                        showEndpointError(getActivity(), response);
                        // After an error, Next is enabled again, which re-attaches its listeners.
                        enableNext(true);
                    }
                });
    }

    /**
     * Next is enabled only when all three slots hold a question and every answer is non-empty
     * after trimming; an answer of "   " counts as empty.
     */
    private void validate() {
        if (selectedQuestions[0] == null || selectedQuestions[1] == null || selectedQuestions[2] == null) {
            enableNext(false);
            return;
        }

        if (binding.etAnswer1.getText().toString().trim().equals("") ||
                binding.etAnswer2.getText().toString().trim().equals("") ||
                binding.etAnswer3.getText().toString().trim().equals("")) {
            enableNext(false);
        } else {
            enableNext(true);
        }
    }

    private void validateUserSecurityQuestions() {
        EndpointHandler ep = new EndpointHandler(getActivity());
        SecurityQuestionsRequest request = new SecurityQuestionsRequest();
        request.setEmailAddress(securityQuestionsHolder.getEmail());

        selectedQuestions[0].setAnswer(binding.etAnswer1.getText().toString().trim());
        selectedQuestions[1].setAnswer(binding.etAnswer2.getText().toString().trim());
        selectedQuestions[2].setAnswer(binding.etAnswer3.getText().toString().trim());
        // Each question's existingQuestionId is set to its own question id before the list is
        // posted to the VALIDATE endpoint.
        selectedQuestions[0].setExistingQuestionId(selectedQuestions[0].getQuestionId());
        selectedQuestions[1].setExistingQuestionId(selectedQuestions[1].getQuestionId());
        selectedQuestions[2].setExistingQuestionId(selectedQuestions[2].getQuestionId());

        List<SecurityQuestion> questionsList = new ArrayList<>();
        questionsList.add(selectedQuestions[0]);
        questionsList.add(selectedQuestions[1]);
        questionsList.add(selectedQuestions[2]);

        request.setQuestionsList(questionsList);

        ep.setRequest(request);
        ep.getEndpoint(EndpointHandler.Endpoint.SECURITY_QUESTIONS_VALIDATE, binding.progressBar,
                new EndpointListener<SecurityQuestionsValidateResponse>() {
                    @Override
                    public void pass(SecurityQuestionsValidateResponse response) {
                        if (response != null && response.getErrorCode() == 0) {
                            // This replacement is not added to the back stack, unlike the
                            // registration transition.
                            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                            ft.replace(R.id.fl_fragment, NewPasswordFragment.newInstance(securityQuestionsHolder));
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                ft.commitAllowingStateLoss();
                            }
                        } else {
                            fail(response);
                        }
                    }

                    @Override
                    public void fail(SecurityQuestionsValidateResponse response) {
                        // Error code 400 gets its own dialog: the retry button's callback does
                        // nothing further, and the reset-by-email button calls resetPassword. A
                        // null response or any other code shows the generic endpoint error.
                        if (response != null && response.getErrorCode() == 400) {

                            String title = getString(R.string.security_questions_page_validation_failed_popup_title);
                            String text = getString(R.string.security_questions_page_validation_failed_popup_text);
                            String buttonPositive = getString(R.string.security_questions_page_validation_failed_popup_retry_button);
                            String buttonNegative = getString(R.string.security_questions_page_validation_failed_popup_reset_by_email_button);

                            Dialog dialog = DialogUtil.getCustomDialog(getActivity(), title, text, buttonPositive, buttonNegative, new SimpleCallback() {
                                @Override
                                public void callback1() {

                                }

                                @Override
                                public void callback2() {
                                    resetPassword();
                                }
                            });
                            dialog.show();

                        } else {
                            showEndpointError(getActivity(), response);
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Next starts disabled; validate decides its state from here on.
        enableNext(false);

        binding.llQuestion1Holder.setOnClickListener(this);
        binding.llQuestion2Holder.setOnClickListener(this);
        binding.llQuestion3Holder.setOnClickListener(this);

        // Light grey while pressed, white otherwise
        STouchListener.setBackground(binding.llQuestion1Holder, -2565928, -1);
        STouchListener.setBackground(binding.llQuestion2Holder, -2565928, -1);
        STouchListener.setBackground(binding.llQuestion3Holder, -2565928, -1);

        // One watcher is shared by all three answer fields, and only afterTextChanged acts,
        // re-running validate on every edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        };

        binding.etAnswer1.addTextChangedListener(textWatcher);
        binding.etAnswer2.addTextChangedListener(textWatcher);
        binding.etAnswer3.addTextChangedListener(textWatcher);

        // On the forgot-password path the question pickers and answer labels are hidden and the
        // user's own questions are loaded instead of the catalogue, so the questions can't be
        // changed, only answered.
        if (securityQuestionsHolder.getSecurityQuestionsPath() == SecurityQuestionsPath.FORGOT_PASSWORD) {
            binding.llQuestion1Holder.setVisibility(View.GONE);
            binding.llQuestion2Holder.setVisibility(View.GONE);
            binding.llQuestion3Holder.setVisibility(View.GONE);

            binding.answerLabel1.setVisibility(View.GONE);
            binding.answerLabel2.setVisibility(View.GONE);
            binding.answerLabel3.setVisibility(View.GONE);

            loadUserSecurityQuestions();

        } else {
            loadAllSecurityQuestions();
        }

        // The reset link is always wired but stays visible only when the feature flag allows it.
        binding.llGenerateNewPassword.setOnClickListener(v -> resetPassword());

        if (!canGenerateNewPassword) {
            binding.llGenerateNewPassword.setVisibility(View.GONE);
        }
    }

    /**
     * The tv_next id reaches this handler only while enableNext(true) has attached the listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_question1_holder) {
            questionClicked(binding.tvQuestion1, binding.etAnswer1, 1);
        } else if (v.getId() == R.id.ll_question2_holder) {
            questionClicked(binding.tvQuestion2, binding.etAnswer2, 2);
        } else if (v.getId() == R.id.ll_question3_holder) {
            questionClicked(binding.tvQuestion3, binding.etAnswer3, 3);
        } else if (v.getId() == R.id.tv_next) {
            nextClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting SecurityQuestionsFragment");

        // The holder comes back from the bundle as the Serializable that newInstance stored.
        securityQuestionsHolder = (SecurityQuestionsHolder) getArguments().getSerializable("securityQuestionsHolder");

        // Without a holder the error is logged and the back stack is popped, but execution still
        // continues to the lines below.
        if (securityQuestionsHolder == null) {
            LogUtil.error(TAG, "Error no email or password was passed in");
            if (getActivity() == null || !getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }
        }

        // The flag defaults to false when the key is absent from the arguments.
        canGenerateNewPassword = getArguments().getBoolean("canGenerateNewPassword", false);
        ThreatMetrix.profileThreatMetrix(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without being attached to the container; the fragment framework
        // attaches the returned root.
        binding = FragmentSecurityquestionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
