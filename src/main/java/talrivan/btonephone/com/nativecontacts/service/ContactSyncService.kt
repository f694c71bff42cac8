/*
 * Android service that hands the system the binder of a single NativeContactSyncAdapter, shared
 * across service instances.
 */
package talrivan.btonephone.com.nativecontacts.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class ContactSyncService : Service() {
    override fun onCreate() {
        // The lock makes adapter creation happen once. onBind throws if no adapter binder exists.
        synchronized(sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = NativeContactSyncAdapter(applicationContext, true)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        sSyncAdapter?.syncAdapterBinder?.let {
            return it
        }
        throw IllegalStateException()
    }

    companion object {
        private val sSyncAdapterLock = Any()
        private var sSyncAdapter: NativeContactSyncAdapter? = null
    }
}
