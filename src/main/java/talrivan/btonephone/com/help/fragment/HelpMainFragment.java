/*
 * Builds the help page: a WebView showing the bundled help.html asset, a tappable container that
 * dials the helpdesk, and a label with the installed app version. onCreateView inflates the views
 * and keeps the version label in a field; onActivityCreated, which runs later, fills that label. A
 * tap calls requestCallHelpdesk, which picks the roaming or local helpdesk number from string
 * resources, starts the call and sends an event through the application.
 */
package talrivan.btonephone.com.help.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.utils.CommunicationActionHelper;
import talrivan.btonephone.com.utils.GAEvent;
import talrivan.btonephone.com.utils.Log;
import talrivan.btonephone.com.utils.NetworkUtils;

public class HelpMainFragment extends Fragment {
    
    public static final String TAG = "HelpMainFragment";
    
    /**
     * Assigned in onCreateView and written in onActivityCreated, so it relies on the view being
     * created first.
     */
    private TextView versionTextView;
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        LinearLayout callHelpdeskClickView = view.findViewById(R.id.help_call_button_container);

        WebView webView = view.findViewById(R.id.fragment_help_message_text_view);
        webView.loadUrl("file:///android_asset/help.html");
        callHelpdeskClickView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                requestCallHelpdesk();
            }
        });
        versionTextView = view.findViewById(R.id.version_text_view);
        return view;
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        PackageInfo pinfo;
        try {
            pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The version string resource is used as a format pattern with versionName as its only
            // argument.
            versionTextView.setText(String.format(getString(R.string.version),  pinfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is logged and the label keeps whatever text
            // the layout gives it.
            Log.e(TAG, e.toString());
        }
    }
    
    public void requestCallHelpdesk() {
    	CommunicationActionHelper commActionHelper = new CommunicationActionHelper(getActivity());
        // The roaming number is chosen whenever NetworkUtils.isInRoaming reports roaming;
        // otherwise the local number is dialled.
        commActionHelper.makeCall(NetworkUtils.isInRoaming(getActivity()) ? getString(R.string.helpdesk_roaming_number) : getString(R.string.helpdesk_local_number));
		BTOnePhoneApplication.getInstance().sendGAEvent(GAEvent.DIAL_CUSTOMER_SERVICE);
    }
    
}
