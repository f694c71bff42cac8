/*
 * Runs the sign-in form: email, password, a remember-me switch and a link to the forgotten-details
 * screen. onCreateView binds the views and sets the switch from a stored setting. onClick forwards
 * sign-in and navigation requests to activityHandle. prepareForFragmentChange records which field
 * had focus and hides the keyboard, and onHiddenChanged gives that field focus and the keyboard
 * back when the fragment is shown again. setEmail and setPassword write to the bound fields, so
 * onCreateView must have run first.
 */
package talrivan.btonephone.com.authentication.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.settings.constant.SettingsKey;

/**
 * This class handle user credentials.
 * It provides a view containing some input fields used for login,
 * remember me switch, login details link and Sign In button.
 */
public class AuthenticationMainFragment extends AuthenticationFragment implements View.OnClickListener {

    public static final String TAG = AuthenticationMainFragment.class.getSimpleName();

    private EditText emailEditText;
    private EditText passwordEditText;
    private SwitchCompat rememberMeSwitch;
    /**
     * The field that had focus when the fragment was last left. It is set by
     * prepareForFragmentChange and cleared once onHiddenChanged has restored it.
     */
    private View lastFocusedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_authentication_main, container, false);

        emailEditText = (EditText) layout.findViewById(R.id.view_sign_in_form_login_edit_text);
        passwordEditText = (EditText) layout.findViewById(R.id.view_sign_in_form_password_edit_text);
        Button loginButton = (Button) layout.findViewById(R.id.view_sign_in_form_login_button);
        ViewGroup rememberMeContainer = (ViewGroup) layout.findViewById(R.id.view_sign_in_form_remember_me_container);
        TextView remindPasswordTextView = (TextView) layout.findViewById(R.id.view_sign_in_form_what_are_my_login_details);
        rememberMeSwitch = (SwitchCompat) layout.findViewById(R.id.view_sign_in_form_remember_me_switch);

        Boolean remindMe = (Boolean)BTOnePhoneApplication.getInstance().getSettingsManager().
                getValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME_LOGIN_SETUP);
        // A missing setting means the switch starts on, so a first-time user sees remember-me
        // checked. A stored false is kept as it is.
        if (remindMe==null){
            remindMe = true;
        }
        rememberMeSwitch.setChecked(remindMe);


        loginButton.setOnClickListener(this);
        // The whole remember-me row takes taps, and onClick toggles the switch for it.
        rememberMeContainer.setOnClickListener(this);
        remindPasswordTextView.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_sign_in_form_login_button:

                String email = emailEditText.getText().toString();
                String password = passwordEditText.getText().toString();

                // The switch's state at tap time, not the stored setting, decides whether this
                // sign-in is remembered.
                boolean isRememberMeChecked = rememberMeSwitch.isChecked();
                activityHandle.requestSignIn(email, password, isRememberMeChecked);
                break;
            case R.id.view_sign_in_form_remember_me_container:
                rememberMeSwitch.toggle();
                break;
            case R.id.view_sign_in_form_what_are_my_login_details:
                activityHandle.requestForgottenDetailsShow();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!hidden) {
            // Focus is restored only when prepareForFragmentChange recorded a field. Clearing it
            // afterwards stops a later show from reopening the keyboard unasked.
            if (lastFocusedView!=null){
                lastFocusedView.requestFocus();
                inputMethodManager.showSoftInput(lastFocusedView,0);
                lastFocusedView = null;
            }
        }
    }

    @Override
    public void prepareForFragmentChange() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Email is checked first. If neither field has focus, any field recorded earlier and not
        // yet restored stays recorded.
        if (emailEditText.hasFocus()){
            lastFocusedView = emailEditText;
        }else if (passwordEditText.hasFocus()){
            lastFocusedView = passwordEditText;
        }

        if (lastFocusedView!=null){
            // The keyboard is hidden only when a field is recorded, and that field's window token
            // tells the input method which window to close it for.
            inputMethodManager.hideSoftInputFromWindow(lastFocusedView.getWindowToken(), 0);
        }

    }

    public void setEmail(CharSequence text){
        emailEditText.setText(text);
    }

    public void setPassword(CharSequence text){
        passwordEditText.setText(text);
    }

}
