/*
 * Shows the welcome screen of the authentication flow. The view inflates its layout and loads a
 * bundled HTML page into a WebView, keeps no state, and needs no work before a fragment change.
 */
package talrivan.btonephone.com.authentication.activity.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;

/**
 * This fragment shows some information about the
 * application - including welcome message
 */
public class AuthenticationAboutFragment extends AuthenticationFragment{

    public static final String TAG = AuthenticationAboutFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_authentication_about, container, false);

        WebView messageWebView = (WebView) layout.findViewById(R.id.fragment_authentication_about_message_text_view);
        messageWebView.loadUrl("file:///android_asset/welcome.html");

        int applicationFlags = 0;
        // Reads the flags of this app's own package. If the lookup throws NameNotFoundException,
        // the stack trace is printed and the value stays 0.
        try {
            PackageInfo packageInfo = BTOnePhoneApplication.getInstance().getPackageManager().getPackageInfo(BTOnePhoneApplication.getInstance().getPackageName(), 0);
            applicationFlags = packageInfo.applicationInfo.flags;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return layout;
    }

    @Override
    public void prepareForFragmentChange() {

    }

}
