/*
 * Sign-up form fragment hosted by LoginActivity. The business switch keeps bIsBusiness at 1 or 0,
 * and the OK button checks the required fields before copying every field into a member and
 * calling Register. Register fills a UsersRegister and chains three FacadServices calls, each
 * started only from the success of the one before: user name free, then email free, then register.
 * Any failure shows its message in LoginActivity's snackbar and stops the chain. The final success
 * clears the form and returns to the login fragment.
 */
package com.allebex.niftydocument.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.allebex.niftydocument.R;
import com.allebex.niftydocument.activities.LoginActivity;
import com.allebex.niftydocument.callbacks.OnClick;
import com.allebex.niftydocument.models.UsersRegister;
import com.allebex.niftydocument.networks.FacadServices;
import com.allebex.niftydocument.networks.ResponseCallback;
import com.allebex.niftydocument.utils.Utils;

public class RegisterFragment extends Fragment implements View.OnClickListener{

    private View view;
    private EditText edtName;
    private EditText edtUserName;
    private EditText edtEmail;
    private EditText edtBackupEmail;
    private EditText edtPassword;
    private EditText edtMemorablePlace;
    private EditText edtCompanyName;
    private SwitchCompat switchIsBusiness;
    private Button btnOK;

    private String name;
    private String userName;
    private String email;
    private String backupEmail;
    private String password;
    private String memorablePlace;
    private String companyName;
    /**
     * 1 when the business switch is on, 0 otherwise. It is sent as is and decides whether a
     * company name is required.
     */
    private int bIsBusiness;

    private FacadServices facadServices;

    public RegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_register, container, false);

        edtName = view.findViewById(R.id.edt_register_name);
        edtUserName = view.findViewById(R.id.edt_register_user_name);
        edtEmail = view.findViewById(R.id.edt_register_email);
        edtBackupEmail = view.findViewById(R.id.edt_register_back_up_email);
        edtPassword = view.findViewById(R.id.edt_register_password);
        edtMemorablePlace = view.findViewById(R.id.edt_register_memorable_place);
        edtCompanyName = view.findViewById(R.id.edt_register_company_name);
        switchIsBusiness = view.findViewById(R.id.switch_is_business);
        btnOK = view.findViewById(R.id.register_ok);

        // Set to 0 each time the view is created; the listener below only changes it when the
        // switch is toggled.
        bIsBusiness = 0;
        switchIsBusiness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bIsBusiness = 1;
                } else {
                    bIsBusiness = 0;
                }
            }
        });

        Init();
        return view;
    }

    /**
     * Must run after onCreateView has found btnOK.
     */
    void Init(){
        btnOK.requestFocus();
        btnOK.setOnClickListener(this);

        facadServices = new FacadServices();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_ok:
                // Checks run in this order: user name, password, email, backup email. The first
                // empty one shows a warning and returns, so later ones are not reported until it
                // is filled. Name and memorable place are never checked and may be sent empty. As
                // in the login form, only an exactly empty string fails.
                if (edtUserName.getText().toString().equals("")) {
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter UserName", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }
                if (edtPassword.getText().toString().equals("")) {
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Password", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }
                if (edtEmail.getText().toString().equals("")) {
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Email", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }
                if (edtBackupEmail.getText().toString().equals("")) {
                    Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Backup Email", R.drawable.ic_login_logo, null, new OnClick() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    return;
                }
                // The company name is required only for a business account.
                if (bIsBusiness == 1) {
                    if (edtCompanyName.getText().toString().equals("")) {
                        Utils.MessageBox(getContext(), "OK", "Warning", "Please Enter Company Name", R.drawable.ic_login_logo, null, new OnClick() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        return;
                    }
                }
                name = edtName.getText().toString();
                userName = edtUserName.getText().toString();
                password = edtPassword.getText().toString();
                email = edtEmail.getText().toString();
                backupEmail = edtBackupEmail.getText().toString();
                memorablePlace = edtMemorablePlace.getText().toString();
                // Read even for a personal account, so any text left in the field is still sent.
                companyName = edtCompanyName.getText().toString();

                Register();
                break;
        }
    }

    void Register(){
        // Built before the server checks and captured by the nested callbacks, so the values sent
        // are those read on this click.
        UsersRegister account = new UsersRegister() ;

        account.setApiKey("YOUR_API_KEY");
        account.setName(name);
        account.setUsername(userName);
        account.setPassword(password);
        account.setEmail(email);
        account.setBackupEmail(backupEmail);
        account.setMemorablePlace(memorablePlace);
        account.setCompanyName(companyName);
        account.setIsBusiness(bIsBusiness);

        // Each step is nested in the success branch of the one before, so register is reached only
        // when both the user name and the email checks succeed.
        facadServices.isUserFree(getContext(), userName, new ResponseCallback() {
            @Override
            public void onSuccess(String res) {
                // The reply can arrive after the fragment is detached, when getActivity is null.
                // Returning then skips the next call and all view or activity access.
                if (getActivity() == null) return;

                facadServices.isEmailFree(getContext(), email, new ResponseCallback() {
                    @Override
                    public void onSuccess(String res) {
                        if (getActivity() == null) return;

                        facadServices.register(getContext(), account, new ResponseCallback() {
                            @Override
                            public void onSuccess(String res) {
                                // Same detached check. On success the form is cleared and
                                // LoginActivity switches to its LOGIN fragment with no Bundle.
                                if (getActivity() == null) return;
                                edtName.setText("");
                                edtUserName.setText("");
                                edtEmail.setText("");
                                edtBackupEmail.setText("");
                                edtPassword.setText("");
                                edtMemorablePlace.setText("");
                                edtCompanyName.setText("");
                                ((LoginActivity)getActivity()).switchFragment(null, LoginActivity.LoginFragments.LOGIN, null);
                            }

                            // The error text from FacadServices is shown as is in LoginActivity's
                            // snackbar, and nothing is retried.
                            @Override
                            public void onError(String error) {
                                if (getActivity() == null) return;
                                ((LoginActivity)getActivity()).showSnackbar(error);
                            }
                        });
                    }

                    // A failed email check ends the chain here, before register is called.
                    @Override
                    public void onError(String error) {
                        if (getActivity() == null) return;
                        ((LoginActivity)getActivity()).showSnackbar(error);
                    }
                });
            }

            // A failed user name check ends the chain before the email is checked.
            @Override
            public void onError(String error) {
                if (getActivity() == null) return;
                ((LoginActivity)getActivity()).showSnackbar(error);
            }
        });
    }
}
