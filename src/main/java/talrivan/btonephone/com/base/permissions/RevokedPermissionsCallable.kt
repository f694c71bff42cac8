/*
 * Lists the app's manifest-requested permissions that are not currently granted, and can be
 * submitted to an executor as a Callable.
 */
package talrivan.btonephone.com.base.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.util.concurrent.Callable

class RevokedPermissionsCallable(val context: Context) : Callable<ArrayList<String>> {
    @Throws(PackageManager.NameNotFoundException::class)
    override fun call(): ArrayList<String> {

        val pm = context.packageManager
        val pckInfo = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)

        // A package that requests no permissions has a null array, which is returned here as an
        // empty list.
        val perms = pckInfo.requestedPermissions ?: return ArrayList()

        // Sized for the worst case, where every requested permission is missing.
        val revoked = ArrayList<String>(perms.size)

        for (p in perms) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, p)) {
                revoked.add(p)
            }
        }

        return revoked
    }


}
