package talrivan.btonephone.com.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;
import talrivan.btonephone.com.authentication.activity.AuthenticationActivity;
import talrivan.btonephone.com.base.permissions.RevokedPermissionsCallable;
import talrivan.btonephone.com.mystatus.activity.UnifiedMyStatusActivity;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.utils.GAEvent;

import java.util.ArrayList;

/**
 * Launcher: asks for the runtime permissions not granted, shows the first-use page until its
 * Continue is pressed once, then opens My Status with automatic sign-in when remember-me and a
 * stored account allow it, else the sign-in screen.
 */
public class SplashActivity extends ExceptionHandlingActivity {

    private static final int PERMISSIONS_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> revokedPermissions;
        try {
            revokedPermissions = new RevokedPermissionsCallable(this).call();
        } catch (PackageManager.NameNotFoundException e) {
            revokedPermissions = new ArrayList<>();
        }
        if (revokedPermissions.isEmpty()) {
            showFirstUseOrContinue();
        } else {
            ActivityCompat.requestPermissions(this, revokedPermissions.toArray(new String[0]),
                            PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions still missing send the next screen back here.
        showFirstUseOrContinue();
    }

    private void showFirstUseOrContinue() {
        if (settingsManager.getBooleanForSettingWithDefault(SettingsKey.CommonSettings.NOT_FIRST_USE, false)) {
            startNextActivity();
            return;
        }
        setContentView(R.layout.activity_first_use);
        ((WebView) findViewById(R.id.activity_first_use_information_text_view))
                        .loadUrl("file:///android_asset/welcome.html");
        findViewById(R.id.activity_first_use_continue_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                settingsManager.setValueForSetting(SettingsKey.CommonSettings.NOT_FIRST_USE, true);
                startNextActivity();
            }
        });
        BTOnePhoneApplication.getInstance().sendGAScreenEvent(GAEvent.SCREEN_WELCOME);
    }

    private void startNextActivity() {
        Intent intent;
        if (authenticationLogic.isLoginOnStart() && authenticationLogic.getExistingAccount() != null) {
            intent = new Intent(this, UnifiedMyStatusActivity.class);
            intent.putExtra(UnifiedMyStatusActivity.EXTRA_LOGIN_REQUEST, true);
        } else {
            intent = new Intent(this, AuthenticationActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean handlesRevokedPermissions() {
        return true;
    }

    @Override
    protected int getErrorMessageTittleRes() {
        // No errors of its own; an error's own title is used.
        return 0;
    }
}
