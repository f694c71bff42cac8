/*
 * Makes the sign-in decisions around the stored account. It packs form input into a parameter
 * bundle, compares input with the account saved in AccountManager, and saves the remember-me
 * choice and the account. It removes accounts asynchronously. On start-up it signs in through
 * exHandle when remember-me is on and an account exists. The remember-me flag goes to two
 * settings, so both automatic sign-in and the login form's switch follow it.
 */
package talrivan.btonephone.com.authentication.logic;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Handler;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.base.activity.ExceptionHandlingActivityHandle;
import talrivan.btonephone.com.model.authentication.AuthenticationParameterBundle;
import talrivan.btonephone.com.settings.constant.SettingsKey;
import talrivan.btonephone.com.utils.Log;

/**
 * Class contains logic related to authentication
 */
public class AuthenticationLogic {

    private static final String TAG = AuthenticationLogic.class.getSimpleName();

    private AccountHelper accountHelper;
    private ExceptionHandlingActivityHandle exHandle;
    /**
     * The handler that delivers the account-removal callback.
     */
    private Handler handler;

    public AuthenticationLogic(ExceptionHandlingActivityHandle exHandle, Handler handler){
        this.exHandle = exHandle;
        this.handler = handler;
        this.accountHelper = BTOnePhoneApplication.getInstance().getAccountHelper();
    }

    public AuthenticationParameterBundle prepareParameterBundle (String email, String password, boolean isRememberMe){
        AuthenticationParameterBundle parameterBundle = new AuthenticationParameterBundle();

        parameterBundle.userName = email;
        parameterBundle.password = password;
        parameterBundle.isRememberMe = isRememberMe;

        return parameterBundle;
    }



    public Account getExistingAccount(){
        return accountHelper.getUserAccount();
    }

    public void removeAccount(Account account){
        // Removal is asynchronous. The callback runs later through handler, logs the result, and
        // prints any exception from getResult instead of passing it on. AccountHelper skips a null
        // account, so then no callback runs.
        accountHelper.removeAccount(account, new AccountManagerCallback<Boolean>() {
            @Override
            public void run(AccountManagerFuture<Boolean> future) {
                try {
                    Boolean result = future.getResult();
                    Log.d(TAG, String.format("Account deleted succesfully: %b", result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, handler);
    }

    public boolean isAccountExist(AuthenticationParameterBundle authenticationParameterBundle){
        boolean isExist = false;
        Account selectedAccount = getExistingAccount();
        if (selectedAccount!=null){
           String password = accountHelper.getAccountPassword(selectedAccount);
            // Matches only when the stored account name equals the user name and the typed
            // password equals the stored one. For example, the same email with a different
            // password returns false. The bundle's password must be non-null; a null stored
            // password just fails the comparison.
            if ((selectedAccount.name.equals(authenticationParameterBundle.userName)) &&
                    (authenticationParameterBundle.password.equals(password))){
                isExist = true;
            }
        }
        return isExist;
    }

    public void rememberMe(AuthenticationParameterBundle authenticationParameterBundle){
        BTOnePhoneApplication.getInstance().getSettingsManager().setValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME, authenticationParameterBundle.isRememberMe);
        // REMEMBER_ME drives automatic sign-in on start. REMEMBER_ME_LOGIN_SETUP is the switch
        // default read by the login form. Both take the latest choice.
        BTOnePhoneApplication.getInstance().getSettingsManager().setValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME_LOGIN_SETUP, authenticationParameterBundle.isRememberMe);
        // An unchecked switch adds no account and removes none here.
        if (authenticationParameterBundle.isRememberMe){
            Account account = accountHelper.createUserAccount(authenticationParameterBundle.userName, BTOnePhoneApplication.getInstance());
            accountHelper.addUserAccount(account,authenticationParameterBundle.password);
        }
    }

    public boolean isLoginOnStart(){

        Boolean autoLogOn = (Boolean)BTOnePhoneApplication.getInstance().getSettingsManager().getValueForSetting(SettingsKey.CommonSettings.REMEMBER_ME);
        // A setting that was never written counts as false.
        if (autoLogOn!=null){
            return autoLogOn;
        }else{
            return false;
        }
    }

    public boolean logInOnStart(){
        if (isLoginOnStart()) {
            Account account = accountHelper.getUserAccount();
            if (account != null) {
                String password = BTOnePhoneApplication.getInstance().getAccountHelper().getAccountPassword(account);
                // Passes isLoginOnStart(), which is true at this point, so remember-me stays on
                // for the automatic sign-in.
                exHandle.requestSignIn(account.name, password, isLoginOnStart());
                return true;
            }
        }
        return false;
    }

}
