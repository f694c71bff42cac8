/*
 * Runs one native-contacts sync pass on the calling thread: it deletes all or selected contacts,
 * or, when sync is enabled and permitted, authenticates online, fetches the directory from the
 * network and upserts contacts into the native store. The callback-based operation helpers are
 * turned into suspend calls through CancellableListener, which resumes the waiting coroutine with
 * the helper's data or exception. Because performSync blocks inside runBlocking, authentication
 * finishes before the fetch starts, and the fetch finishes before the upsert. Any exception in the
 * pass is caught and counted in the SyncResult.
 */
package talrivan.btonephone.com.nativecontacts.logic

import android.content.SyncResult

import talrivan.btonephone.com.BTOnePhoneApplication
import talrivan.btonephone.com.authentication.constant.AuthenticationDataOperation
import talrivan.btonephone.com.authentication.logic.AuthenticationDataOperationHelper
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException
import talrivan.btonephone.com.base.logic.BaseOperationHelperListener
import talrivan.btonephone.com.base.logic.EnumInterface
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType
import talrivan.btonephone.com.directory.logic.DirectoryDeltaFetchHelper
import talrivan.btonephone.com.model.authentication.AuthenticationParameterBundle
import talrivan.btonephone.com.model.base.BaseParameterBundle
import talrivan.btonephone.com.model.directory.db.LocalContact
import talrivan.btonephone.com.model.directory.db.LocalDepartment
import talrivan.btonephone.com.model.directory.dto.LocalContactDto
import talrivan.btonephone.com.nativecontacts.service.NativeContactSyncAdapter
import talrivan.btonephone.com.settings.logic.UserPermissions
import talrivan.btonephone.com.utils.Log

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

class BackgroundWork {
    companion object {
        const val TAG = "BackgroundWork"
    }

    private val app = BTOnePhoneApplication.getInstance()
    private val databaseHelper = app.databaseHelper

    /**
     * This holds the web request manager and can be used to send Http requests.
     */
    private val requestManager = app.httpRequestManager
    private val accountHelper = app.accountHelper
    /**
     * Built from the shared database helper's contact and department DAOs; every native-store
     * change in this class goes through it.
     */
    internal val nativeContactsManager = NativeContactsManager(
            app,
            databaseHelper.getDao(LocalContact::class.java),
            app.settingsManager,
            databaseHelper.getDao(LocalDepartment::class.java)
    )

    /**
     * Inputs are checked in a fixed order: deleteAllContacts wins over deleteContacts, which wins
     * over a sync. For example, deleteAllContacts true with a non-null deleteContacts array runs
     * only the full delete. A null syncContacts is passed on to upsertContacts as null.
     */
    fun performSync(syncResult: SyncResult, deleteContacts: Array<LocalContactDto>?, deleteAllContacts: Boolean, syncContacts: Array<LocalContactDto>?, syncWithOverwrite: Boolean) {
        runBlocking {
            try {
                if (deleteAllContacts) {
                    nativeContactsManager.deleteAllContacts()
                    // Leaves the runBlocking block, so none of the later steps run after a
                    // deletion.
                    return@runBlocking
                }
                if (deleteContacts != null) {
                    nativeContactsManager.deleteContacts(deleteContacts.toList())
                    return@runBlocking
                }

                val hasPerms = this@BackgroundWork.hasPermissions()
                // If sync is off in prefs or the permission is missing, the pref is switched off
                // and all synced contacts are removed.
                if (NativeContactSyncAdapter.Control.isSyncEnabledInPrefs && hasPerms) {
                    authenticate()

                    fetchContacts()
                    nativeContactsManager.upsertContacts(syncContacts?.toList(), syncWithOverwrite)

                } else {
                    Log.e("ContactSyncAdapter", "Disabling sync because of insufficient permissions or disabled in prefs")
                    NativeContactSyncAdapter.Control.isSyncEnabledInPrefs = false
                    nativeContactsManager.deleteAllContacts()
                }
            } catch (e: Exception) {
                Log.e("ContactSyncAdapter", "Sync failed", e)
                // The Android sync framework treats a non-zero numIoExceptions as a soft error.
                indicateSoftError(syncResult)
            }
        }
    }

    internal suspend fun authenticate() {
        Log.d(TAG, "authenticate")
        try {
            // The block only starts the helper; the coroutine stays suspended until the listener
            // resumes it, and the resumed value is discarded.
            suspendCancellableCoroutine<Any?> { continuation ->

                val account = accountHelper.userAccount
                val password = accountHelper.getAccountPassword(account)
                val parametars = AuthenticationParameterBundle()
                parametars.userName = account.name
                parametars.password = password
                parametars.isRememberMe = false
                val params = BaseParameterBundle(AuthenticationDataOperation.AUTHENTICATE_ONLINE, parametars)

                AuthenticationDataOperationHelper(app, CancellableListener(continuation), databaseHelper, requestManager, params).publicExecuteOperation()
            }
        } catch (e: BTOnePhoneServerException) {
            // Only a 401 becomes UnauthorizedException, wrapping the original; other server errors
            // are rethrown unchanged, and non-server exceptions pass straight through.
            if (e.serverResponseError.httpResponseCode == 401) {
                throw UnauthorizedException(e)
            }
            throw e
        }
    }

    internal suspend fun fetchContacts() {
        Log.d(TAG, "fetchContacts")
        // The helper's data is used only for the log line below.
        val result = suspendCancellableCoroutine<Any?> { continuation ->
            DirectoryDeltaFetchHelper(CancellableListener(continuation), databaseHelper, requestManager, BaseParameterBundle(DirectoryDataFetchType.FETCH_CONTACTS_NETWORK, null)).publicExecuteOperation()
        }
        Log.d(TAG, "Fetch result: " + result)
    }

    internal fun hasPermissions(): Boolean {
        Log.d(TAG, "checkPermissions")
        // Delegates to UserPermissions.canSyncNativeDirectory using the application's settings
        // manager.
        val permGuard = UserPermissions(BTOnePhoneApplication.getInstance().settingsManager)
        return permGuard.canSyncNativeDirectory()
    }

    /**
     * Adapts the helper listener callbacks to a single continuation, so each helper run can
     * complete it exactly once with data or an exception.
     */
    class CancellableListener<T: EnumInterface>(val continuation: CancellableContinuation<Any?>): BaseOperationHelperListener<T> {
        override fun onDataReady(parameterBundle: BaseParameterBundle<T>?, data: Any?) {
            Log.i("TAG", "[${parameterBundle?.dataOperationType}] Resuming")
            // The empty lambda is the onCancellation handler, so no cleanup runs if the coroutine
            // was cancelled.
            continuation.resume(data) {}
        }

        override fun onProgress(parameterBundle: BaseParameterBundle<T>?, data: Any?) {
            // Progress is only logged and never resumes the coroutine.
            Log.e("TAG", "[${parameterBundle?.dataOperationType}] onProgress")
        }

        override fun onDataAquiringException(exception: Exception, parameterBundle: BaseParameterBundle<T>?) {
            Log.e("TAG", "[${parameterBundle?.dataOperationType}] Exception", exception)

            // Skips the resume when the continuation is already resumed or cancelled.
            if (continuation.isActive) {
                continuation.resumeWithException(exception)
            }
        }
    }

    internal fun indicateSoftError(syncResult: SyncResult) {
        syncResult.stats.numIoExceptions++
    }

    /**
     * The sync framework treats a non-zero numAuthExceptions as a hard error.
     */
    private fun indicateHardError(syncResult: SyncResult) {
        syncResult.stats.numAuthExceptions++
    }

    /**
     * Thrown by authenticate for a 401 response, carrying the server exception as its cause.
     */
    class UnauthorizedException(override val cause: Throwable): Exception() {}
}
