/*
 * Wraps the Android AccountManager for the user account. It finds the stored account, reads its
 * password, creates and adds an account, and removes one.
 */
package talrivan.btonephone.com.authentication.logic;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.content.Context;
import android.os.Handler;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.R;

/**
 * Class used whenever work of Accounts Managers is
 * needed
 */

public class AccountHelper {

    private AccountManager accountManager;

    public AccountHelper(Context context){
        accountManager = AccountManager.get(context);
    }

    public Account getUserAccount(){
        String packageName = BTOnePhoneApplication.class.getPackage().getName();

        // Looks up accounts whose type equals the package name of the application class. Returns
        // the first match, or null when the array is empty.
        Account accounts[] = accountManager.
                getAccountsByType(packageName);

        Account account = accounts.length > 0 ? accounts[0]:null;

        return account;

    }

    public String getAccountPassword(Account account){
        return accountManager.getPassword(account);
    }


    public Account createUserAccount(String clientId, Context context){
        return new Account(clientId, context.getString(R.string.account_type));
    }

    public void addUserAccount(Account account, String password){
        // No user-data bundle is attached, so only the name and password are stored with the
        // account.
        accountManager.addAccountExplicitly(account, password, null);
    }

    public void removeAccount(Account account, AccountManagerCallback<Boolean> callback, Handler handler){
        // A null account is ignored, and in that case the callback is never invoked.
        if(account != null) {
            accountManager.removeAccount(account, callback, handler);
        }
    }
}
