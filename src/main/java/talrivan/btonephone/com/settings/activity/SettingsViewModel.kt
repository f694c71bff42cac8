/*
 * Keeps settings-screen state as LiveData: native contact sync status, whether the sync toggle is
 * usable, the favourites auto-refresh section with its flag and time, and a progress flag. The
 * init block seeds these from the shared SettingsManager and registers a change listener. That
 * listener re-derives the sync status and unpacks the blocking-operations bitmask into a set. An
 * observer on the set disables the toggle while either sync runs. Enable and disable requests also
 * disable the toggle and raise a confirmation dialog, and onCleared unregisters the listener and
 * the observer.
 */
package talrivan.btonephone.com.settings.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import talrivan.btonephone.com.BTOnePhoneApplication
import talrivan.btonephone.com.SettingsManager
import talrivan.btonephone.com.base.constant.ServerResponseError
import talrivan.btonephone.com.base.exception.BTOnePhoneServerException
import talrivan.btonephone.com.nativecontacts.constant.NativeContactSyncStatus
import talrivan.btonephone.com.nativecontacts.constant.OperationType
import talrivan.btonephone.com.nativecontacts.service.NativeContactSyncAdapter
import talrivan.btonephone.com.settings.constant.SettingsKey
import talrivan.btonephone.com.settings.logic.OnSettingChangeListener
import talrivan.btonephone.com.settings.logic.SettingsKeyInterface
import talrivan.btonephone.com.settings.logic.UserPermissions
import talrivan.btonephone.com.utils.SettingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {

    private val settingsManager: SettingsManager = BTOnePhoneApplication.getInstance().settingsManager
    private val userPermission = UserPermissions(settingsManager)

    /**
     * Kept in a field so the same instance is passed to add in init and to remove in onCleared.
     */
    private val onSettingsChangeListener = OnSettingChangeListener(::onSettingsChange)

    /**
     * The toggle is usable only when neither sync type is present, so {DIRECTORY_SYNC} gives false
     * and an empty set gives true.
     */
    private val blockingOpsObserver = Observer<Set<OperationType>> {
        nativeContactSyncSwitchEnabled.value = !(
            it.contains(OperationType.NATIVE_CONTACT_SYNC) ||
                it.contains(OperationType.DIRECTORY_SYNC)
            )
    }

    /**
     * observeForever has no lifecycle owner, so without this removal the observer would stay
     * attached after the ViewModel is cleared.
     */
    override fun onCleared() {
        settingsManager.removeOnSettingChangeListener(onSettingsChangeListener)
        blockingOperations.removeObserver(blockingOpsObserver)
    }

    /*********************
     * Enable local directory
     * sync
     *********************/
    val activityDialogShown = MutableLiveData<ActivityDialogs>()

    /**
     * Does nothing unless DIRECTORY_DOWNLOADED is true. When both permissions hold, the toggle
     * stays disabled until showActualSyncStatus is called.
     */
    fun requestEnableLocalDirectorySync() {
        if (isDirectoryDownloaded()) {
            if (userPermission.canDownloadDirectory() &&
                userPermission.canSyncNativeDirectory()
            ) {
                nativeContactSyncSwitchEnabled.value = false
                activityDialogShown.value = ActivityDialogs.SyncEnableConfirmationDialog
            } else {
                BTOnePhoneServerException().setServerResponseError(ServerResponseError.DIRECTORY_SYNCH_NOT_ALLOWED)
            }
        }
    }

    /*********************
     * Disable/(delete) local
     * directory sync
     *********************/
    fun requestDisableLocalDirectorySync() {
        // Unlike enabling, this needs no download or permission check.
        nativeContactSyncSwitchEnabled.value = false
        activityDialogShown.value = ActivityDialogs.SyncDisableConfirmationDialog
    }

    /**
     * Reads the status from NativeContactSyncAdapter control flags, not from stored settings.
     */
    fun showActualSyncStatus() {
        nativeContactSyncSwitchEnabled.value = true
        nativeContactSyncStatus.value = getActualContactSyncStatus()
    }

    enum class ActivityDialogs {
        SyncDisableConfirmationDialog,
        SyncEnableConfirmationDialog,
        LogoutDialog
    }

    /*********************
     * Sync status
     *********************/

    val nativeContactSyncStatus = MutableLiveData<NativeContactSyncStatus>()
    /**
     * Starts true, and the init block sets it to true again through showActualSyncStatus.
     */
    val nativeContactSyncSwitchEnabled = MutableLiveData<Boolean>(true)

    /*********************
     * Show/hide refresh
     * favourites section
     *********************/
    val refreshFavouritesSectionShown = MutableLiveData<Boolean>()

    /*********************
     * Refresh favourites
     *********************/
    val refreshFavouritesEnabled = MutableLiveData<Boolean>(false)

    /**
     * The setting is persisted before the LiveData changes, so observers see a value that is
     * already stored.
     */
    fun enableRefreshFavourites(enable: Boolean) {
        settingsManager.setValueForSetting(SettingsKey.CommonSettings.DIRECTORY_FAVOURITES_REFRESH, enable)
        refreshFavouritesEnabled.value = enable
    }

    /*********************
     * TIme list for refresh
     * favourites
     *********************/
    val refreshFavouritesTime = MutableLiveData<Int>()

    /**
     * Only persists the time and leaves refreshFavouritesTime unchanged.
     */
    fun saveRefreshTime(newTime: Int) {
        SettingUtils.setCurrentlyRefreshTime(settingsManager, newTime)
    }

    /*********************
     * progress indicator
     *********************/
    val progressShown = MutableLiveData<Boolean>(false)

    /*********************
     * disabled native contact
     * sync toggle on sync smth
     *********************/
    val blockingOperations = MutableLiveData<Set<OperationType>>(emptySet())

    // Runs after all live data above is initialized
    init {
        settingsManager.addOnSettingChangeListener(onSettingsChangeListener)
        showActualSyncStatus()
        refreshFavouritesSectionShown.value = userPermission.canRefreshFavourites()
        refreshFavouritesEnabled.value = SettingUtils.getDirectoryFavouritesAutoRefreshStatus(settingsManager)
        refreshFavouritesTime.value = SettingUtils.getCurrentlyRefreshTime(settingsManager)
        // Because blockingOperations already holds emptySet, observeForever delivers it at once
        // and the toggle stays enabled.
        blockingOperations.observeForever(blockingOpsObserver)
    }

    /**
     * Helping methods
     */
    internal fun getActualContactSyncStatus(): NativeContactSyncStatus {
        // Both flags must be true, so if either is false the status is NOT_SYNCED.
        return if (NativeContactSyncAdapter.Control.isSyncEnabledInPrefs && NativeContactSyncAdapter.Control.isAutoSyncEnabled) {
            NativeContactSyncStatus.SYNCED
        } else {
            NativeContactSyncStatus.NOT_SYNCED
        }
    }

    /**
     * Runs on Main inside viewModelScope, so the work stops when the ViewModel is cleared. Keys
     * other than the two below are ignored.
     */
    private fun onSettingsChange(key: SettingsKeyInterface, value: Any?): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            when (key) {
                SettingsKey.CommonSettings.LOCAL_DIRECTORY_SYNC -> {
                    nativeContactSyncStatus.value = getActualContactSyncStatus()
                }
                SettingsKey.CommonSettings.BLOCKING_OPERATIONS -> {
                    // The value is cast to Int? and a null gives an empty set. postValue queues
                    // the update on the main thread.
                    blockingOperations.postValue(unpackBlockingOperations(value as Int?))
                }
            }
        }
    }

    /**
     * Adds each OperationType whose logicValue shares a bit with value. For example, value 3 with
     * logicValues 1 and 2 yields both types, and value 0 yields none.
     */
    internal fun unpackBlockingOperations(value: Int?): Set<OperationType> {
        value ?: return emptySet()
        val result = mutableSetOf<OperationType>()
        for (element in OperationType.values()) {
            if (value and element.logicValue != 0) {
                result.add(element)
            }
        }
        return result
    }

    private fun isDirectoryDownloaded(): Boolean {
        // Requested as the boxed type so an unset value can come back null, and comparing with
        // true treats null as false.
        return settingsManager.getValueForSetting(SettingsKey.CommonSettings.DIRECTORY_DOWNLOADED, Boolean::class.javaObjectType) == true
    }
}
