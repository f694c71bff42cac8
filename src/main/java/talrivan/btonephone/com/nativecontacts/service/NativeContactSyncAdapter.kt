/*
 * Runs contact sync work that is requested through the Android sync framework, and controls
 * whether that sync runs on its own. Callers use the companion functions. triggerSync stores any
 * contact list in a volatile field and requests an expedited manual sync whose extras hold only
 * flags. The framework then calls onPerformSync on its own thread. That method reads the flags
 * back, picks up the stored list and hands everything to BackgroundWork. enableAutoSync and
 * disableAutoSync keep a settings flag in step with the framework's automatic and periodic sync
 * state for the user account, and SyncStatusLiveData reports framework sync status while it is
 * observed.
 */
package talrivan.btonephone.com.nativecontacts.service

import android.accounts.Account
import android.annotation.SuppressLint
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.SyncResult
import android.content.SyncStatusObserver
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.LiveData

import talrivan.btonephone.com.BTOnePhoneApplication
import talrivan.btonephone.com.R
import talrivan.btonephone.com.authentication.logic.AccountHelper
import talrivan.btonephone.com.model.directory.dto.LocalContactDto
import talrivan.btonephone.com.nativecontacts.constant.NativeContactSyncStatus
import talrivan.btonephone.com.nativecontacts.logic.BackgroundWork
import talrivan.btonephone.com.settings.constant.SettingsKey
import talrivan.btonephone.com.utils.GAEvent
import talrivan.btonephone.com.utils.SettingUtils

class NativeContactSyncAdapter @JvmOverloads constructor(
    context: Context,
    autoInitialize: Boolean = true,
    allowParallelSyncs: Boolean = false,
    val contentResolver: ContentResolver = context.contentResolver
) :
    AbstractThreadedSyncAdapter(context, autoInitialize, allowParallelSyncs) {

    /**
     * AbstractThreadedSyncAdapter calls this on a worker thread it starts, so the blocking work in
     * BackgroundWork does not run on the main thread. A boolean key that is missing from extras
     * reads as false.
     */
    override fun onPerformSync(
        account: Account,
        extras: Bundle,
        authority: String,
        provider: ContentProviderClient,
        syncResult: SyncResult
    ) {
        // A missing key yields null rather than throwing, and null is passed on as "nothing to
        // delete". An array read back from a parcel has the plain Parcelable element type, so its
        // elements are taken one by one.
        val deleteContacts =
            extras.getParcelableArray(DELETE_CONTACTS)?.filterIsInstance<LocalContactDto>()?.toTypedArray()
        val deleteAllContacts = extras.getBoolean(DELETE_ALL_CONTACTS)
        // The list comes from the field, not the extras, and the field is never cleared here. For
        // example, triggerSync(contactsToSync = listOf(a, b)) stores a two-element array and sets
        // the flag, so this yields size 2. A later request without the flag yields null even
        // though the array is still held.
        val syncContacts =
            if (extras.getBoolean(SYNC_CONTACTS)) pendingSyncContacts else null
        val syncWithOverwrite = extras.getBoolean(SYNC_WITH_OVERWRITE)

        Log.i(TAG, "onPerformSync")
        Log.i(TAG, "deleteContacts.size = ${deleteContacts?.size ?: "null"}")
        Log.i(TAG, "deleteAllContacts = $deleteAllContacts")

        Log.i(TAG, "syncContacts.size = ${syncContacts?.size ?: "null"}")
        Log.i(TAG, "syncWithOverwrite = $syncWithOverwrite")

        val backgroundWork = BackgroundWork()
        // An interrupt is only logged. Whatever BackgroundWork already recorded in syncResult is
        // what the framework sees.
        try {
            backgroundWork.performSync(
                syncResult,
                deleteContacts,
                deleteAllContacts,
                syncContacts,
                syncWithOverwrite
            )
        } catch (e: InterruptedException) {
            Log.e(TAG, "Background work was interrupted")
        }
    }

    companion object Control {
        // One day, in seconds
        private const val SYNC_INTERVAL = 86400L
        const val TAG = "ContactSyncAdapter"

        /**
         * These keys are shared by triggerSync and onPerformSync, so renaming one on only one side
         * silently turns that option off.
         */
        private const val DELETE_CONTACTS = "deleteContacts"
        private const val DELETE_ALL_CONTACTS = "deleteAllLocalContacts"
        private const val SYNC_CONTACTS = "syncContacts"
        private const val SYNC_WITH_OVERWRITE = "syncWithOverwrite"

        /**
         * The list given to triggerSync. Sync extras take only simple values, so the list stays
         * here and the extras carry only a flag under SYNC_CONTACTS.
         */
        @Volatile
        private var pendingSyncContacts: Array<LocalContactDto>? = null

        /**
         * The getter is true only when SettingUtils resolves the stored status to SYNCED. The
         * setter stores the enum ordinal, so reordering NativeContactSyncStatus changes the
         * meaning of values already saved.
         */
        var isSyncEnabledInPrefs: Boolean
            get() {
                val settingsManager =
                    BTOnePhoneApplication.getInstance().settingsManager

                return SettingUtils.getCorrectNativeContactSyncStatus(
                    settingsManager
                ) == NativeContactSyncStatus.SYNCED
            }
            set(value) {
                val settingsManager =
                    BTOnePhoneApplication.getInstance().settingsManager

                val nativeContactSync = if (value) {
                    NativeContactSyncStatus.SYNCED
                } else {
                    NativeContactSyncStatus.NOT_SYNCED
                }
                settingsManager.setValueForSetting(
                    SettingsKey.CommonSettings.LOCAL_DIRECTORY_SYNC,
                    nativeContactSync.ordinal
                )
            }

        /**
         * Returns false when there is no user account. Otherwise it returns the framework's
         * per-account automatic-sync flag, which can differ from isSyncEnabledInPrefs.
         */
        val isAutoSyncEnabled: Boolean
            get() {
                val context = BTOnePhoneApplication.getInstance()
                val account =
                    AccountHelper(context).getUserAccount() ?: return false
                val authority = context.getString(R.string.content_provider_authority)
                return ContentResolver.getSyncAutomatically(account, authority)
            }


        /**
         * Both flags are added to the caller's bundle itself. Manual makes the framework run the
         * request even when automatic sync is off, and expedited puts it ahead of queued syncs.
         */
        private fun requestSyncRun(bundle: Bundle = Bundle()) {
            val context = BTOnePhoneApplication.getInstance()
            val authority = context.getString(R.string.content_provider_authority)
            val account =
                AccountHelper(context).getUserAccount()
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            ContentResolver.requestSync(account, authority, bundle)
        }

        /**
         * Each read builds a new instance with its own listener, so a caller should keep the
         * instance it observes.
         */
        val statusLiveData: SyncStatusLiveData
            get() = SyncStatusLiveData()

        /**
         * The settings flag is cleared before the account check, so it reads false even when there
         * is no account. The periodic sync removed here uses the same empty extras that
         * enableAutoSync adds. Then one final manual sync with no flags is requested.
         */
        fun disableAutoSync() {
            val context = BTOnePhoneApplication.getInstance()
            val authority = context.getString(R.string.content_provider_authority)
            val account =
                AccountHelper(context).getUserAccount()
            isSyncEnabledInPrefs = false
            if (account == null) {
                talrivan.btonephone.com.utils.Log.i(
                    "ContactSyncService",
                    "No account, nothing to disable"
                )
                return
            }
            ContentResolver.removePeriodicSync(account, authority, Bundle.EMPTY)
            ContentResolver.setSyncAutomatically(account, authority, false)
            triggerSync()
        }

        /**
         * The analytics event and the settings flag are set before the account lookup, so the flag
         * stays true when NoAccountException is thrown.
         */
        @Throws(NoAccountException::class)
        fun enableAutoSync() {
            BTOnePhoneApplication.getInstance().sendGAEvent(GAEvent.ENABLE_LOCAL_DIR_SYNC)
            isSyncEnabledInPrefs = true

            val context = BTOnePhoneApplication.getInstance()
            val authority = context.getString(R.string.content_provider_authority)
            val account = AccountHelper(context).getUserAccount()
                ?: throw NoAccountException()

            // A syncable value of 1 marks the account as syncable for this authority, so the
            // framework will schedule its syncs.
            ContentResolver.setIsSyncable(account, authority, 1)
            ContentResolver.setSyncAutomatically(account, authority, true)
            val syncs = ContentResolver.getPeriodicSyncs(account, authority)
            // Adding the periodic sync only when none exists keeps repeated enables from stacking
            // entries. The interval is one day.
            if (syncs.isEmpty()) {
                ContentResolver.addPeriodicSync(
                    account,
                    authority,
                    Bundle.EMPTY,
                    SYNC_INTERVAL
                )
            }
        }

        /**
         * With no list, pendingSyncContacts is left as it was and the flag is omitted. For
         * example, triggerSync(true) sends overwrite, manual and expedited, so onPerformSync sees
         * syncContacts null and syncWithOverwrite true.
         */
        @JvmOverloads
        fun triggerSync(
            syncWithOverwrite: Boolean = false,
            contactsToSync: List<LocalContactDto>? = null
        ) {
            val bundle = Bundle()
            if (contactsToSync != null) {
                pendingSyncContacts = contactsToSync.toTypedArray()
                bundle.putBoolean(SYNC_CONTACTS, true)
            }
            if (syncWithOverwrite) {
                bundle.putBoolean(SYNC_WITH_OVERWRITE, true)
            }
            requestSyncRun(bundle)
        }

        enum class ContentResolverStatus {
            Active,
            Pending,
            Settings,
            Unknown
        }

        /**
         * The framework listener is registered only while this LiveData has active observers. Its
         * callback arrives off the main thread, which is why it uses postValue.
         */
        class SyncStatusLiveData : LiveData<ContentResolverStatus>() {

            private var observerHandle: Any? = null

            @SuppressLint("InlinedApi")
            private val observer = SyncStatusObserver { status: Int ->
                val pushStatus = when (status) {
                    ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE -> ContentResolverStatus.Active
                    ContentResolver.SYNC_OBSERVER_TYPE_PENDING -> ContentResolverStatus.Pending
                    ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS -> ContentResolverStatus.Settings
                    else -> ContentResolverStatus.Unknown
                }
                postValue(pushStatus)
            }

            override fun onActive() {
                super.onActive()
                @SuppressLint("InlinedApi")
                observerHandle = ContentResolver.addStatusChangeListener(
                    ContentResolver.SYNC_OBSERVER_TYPE_PENDING or
                            ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE or
                            ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS,
                    observer
                )
            }

            override fun onInactive() {
                super.onInactive()
                // Removes the listener using the handle that onActive received when it registered
                // it.
                observerHandle?.let { handle -> ContentResolver.removeStatusChangeListener(handle) }
            }
        }

    }

    /**
     * Thrown by enableAutoSync when AccountHelper finds no user account.
     */
    class NoAccountException : RuntimeException()
}
