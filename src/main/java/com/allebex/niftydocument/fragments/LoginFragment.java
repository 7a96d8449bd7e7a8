/*
 * Login screen fragment hosted by LoginActivity. When its view is created, a stored non-empty
 * token sends the user straight to MainActivity; otherwise the form is inflated and Init wires the
 * buttons. The OK button checks that both fields are filled, copies them into fields and calls
 * Login. Login builds a UsersLogin request, calls userLogin with 1 on SharedPreferencesManager and
 * opens MainActivity. The sign-up link asks LoginActivity to swap in the sign-up fragment.
 */
package com.allebex.niftydocument.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.allebex.niftydocument.R;
import com.allebex.niftydocument.SharedPreferencesManager;
import com.allebex.niftydocument.activities.LoginActivity;
import com.allebex.niftydocument.activities.MainActivity;
import com.allebex.niftydocument.callbacks.OnClick;
import com.allebex.niftydocument.models.UsersLogin;
import com.allebex.niftydocument.networks.FacadServices;
import com.allebex.niftydocument.utils.Utils;

public class LoginFragment extends Fragment implements View.OnClickListener{

    private View view;
    private EditText edtUserName;
    private EditText edtPassword;
    private Button btnOK;
    private TextView txtForget;
    private TextView txtRegister;

    private String username;
    private String password;

    private FacadServices facadServices;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SharedPreferencesManager.getInstance(getActivity()) ;

        String strToken = SharedPreferencesManager.loadToken(getContext()) ;


            // Any non-null, non-empty saved token counts as signed in. finish() does not end this
            // method, so the layout below is still inflated and returned.
            if (strToken != null && strToken.length() > 0)
            {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                // Called right after startActivity, so the slide-up animations apply to this
                // switch.
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                getActivity().finish();
            }

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_login, container, false);

        edtUserName = view.findViewById(R.id.edt_login_user_name);
        edtPassword = view.findViewById(R.id.edt_login_password);
        btnOK = view.findViewById(R.id.login_ok);
        txtForget = view.findViewById(R.id.txt_forget_password);
        txtRegister = view.findViewById(R.id.txt_signup);

        Init();

        return view;
    }

    /**
     * Must run after onCreateView has found the views, since it sets listeners on them.
     */
    void Init() {
        btnOK.requestFocus();
        btnOK.setOnClickListener(this);
        txtForget.setOnClickListener(this);
        txtRegister.setOnClickListener(this);

        facadServices = new FacadServices() ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_ok:

                // Only an exactly empty string is rejected, so a field of spaces passes. return
                // keeps Login from running while a field is missing.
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
                username = edtUserName.getText().toString();
                password = edtPassword.getText().toString();
                Login();
                break;
            case R.id.txt_forget_password:
                Toast.makeText(getContext(), "Forget Password Clicked!!!", Toast.LENGTH_LONG).show();
                break;
            case R.id.txt_signup:
                // LoginActivity switches to its SIGNUP fragment, given an empty Bundle and this
                // fragment.
                Bundle bundle = new Bundle();
                ((LoginActivity)getActivity()).switchFragment(bundle, LoginActivity.LoginFragments.SIGNUP, this);
                break;
        }
    }

    void Login() {

        UsersLogin account = new UsersLogin() ;

        account.setApiKey("YOUR_API_KEY");
        account.setUsername(username);
        // The one user-name field fills both the username and the email of the request.
        account.setEmail(username);
        account.setPassword(password);

        // The login is recorded and MainActivity opened without waiting on any reply. The login
        // activity is then finished, so Back does not return to it.
        SharedPreferencesManager.getInstance(getContext()).userLogin(getContext(), 1);
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        getActivity().finish();

    }
}
