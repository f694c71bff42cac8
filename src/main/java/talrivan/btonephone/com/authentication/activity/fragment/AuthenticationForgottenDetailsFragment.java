/*
 * Offers a single reset-password button that passes the request to the hosting activity through
 * the inherited activityHandle. The handle must be set with setActivityHandle before the button is
 * tapped. The fragment holds nothing that needs saving on a fragment change.
 */
package talrivan.btonephone.com.authentication.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import talrivan.btonephone.com.R;

/**
 * This class is a logic container for user forgotten details with
 * simple view containing a reset password button
 */
public class AuthenticationForgottenDetailsFragment extends AuthenticationFragment implements View.OnClickListener {

    public static final String TAG = AuthenticationForgottenDetailsFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_authentication_forgotten_details, container, false);

        Button resetPasswordButton = (Button) layout.findViewById(R.id.fragment_authentication_forgotten_details_reset_password_button);

        // The fragment itself is the listener, so taps arrive in onClick, which picks the action
        // by view id.
        resetPasswordButton.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_authentication_forgotten_details_reset_password_button:
                activityHandle.requestResetPasswordShow();
                break;
        }
    }

    @Override
    public void prepareForFragmentChange() {

    }

}
