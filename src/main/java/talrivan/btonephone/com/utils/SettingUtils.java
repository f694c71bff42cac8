/*
 * Reads and updates settings through a SettingsManager: the native contact sync status, the
 * favourites refresh flag and interval, and two bit masks. The masks record which OperationType
 * values are blocking and which were requested while unavailable. Each mask is one Integer to
 * which every operation contributes its getLogicValue() bits. The get methods decode a mask into a
 * list, and the add and remove methods change bits through doLogicOperationAndSave. Adding or
 * removing NATIVE_CONTACT_SYNC as a blocking operation also sends a start or end broadcast to the
 * app's own package.
 */
package talrivan.btonephone.com.utils;

import android.content.Intent;

import talrivan.btonephone.com.BTOnePhoneApplication;
import talrivan.btonephone.com.SettingsManager;
import talrivan.btonephone.com.nativecontacts.constant.NativeContactSyncStatus;
import talrivan.btonephone.com.nativecontacts.constant.OperationType;
import talrivan.btonephone.com.settings.constant.SettingsKey;

import java.util.ArrayList;
import java.util.List;

public class SettingUtils {
    public static NativeContactSyncStatus getCorrectNativeContactSyncStatus(SettingsManager settingsManager) {
        //before making this change existing user has stored value boolean for local directory flag. After fix valid value is integer with enum index
        //we need to support both values for backward compatibility
        Object syncValue = settingsManager.getValueForSetting(SettingsKey.CommonSettings.LOCAL_DIRECTORY_SYNC);
        // Null gives NOT_SYNCED, and a Boolean maps true and false to SYNCED and NOT_SYNCED.
        // Anything else is read as an Integer index into NativeContactSyncStatus.values(), so that
        // enum's declaration order must stay fixed: a stored 1 returns the second constant.
        if (syncValue == null) {
            return NativeContactSyncStatus.NOT_SYNCED;
        } else if (syncValue instanceof Boolean) {
            if ((Boolean) syncValue) {
                return NativeContactSyncStatus.SYNCED;
            } else {
                return NativeContactSyncStatus.NOT_SYNCED;
            }
        } else {
            // An index outside values() throws ArrayIndexOutOfBoundsException, and a value that is
            // neither Boolean nor Integer throws ClassCastException.
            int storedEnumValue = (Integer) settingsManager.getValueForSetting(SettingsKey.CommonSettings.LOCAL_DIRECTORY_SYNC);
            return NativeContactSyncStatus.values()[storedEnumValue];
        }
    }

    /**
     * @return favourite refresh status
     */
    public static boolean getDirectoryFavouritesAutoRefreshStatus(SettingsManager settingsManager) {
        return settingsManager.getBooleanForSettingWithDefault(SettingsKey.CommonSettings.DIRECTORY_FAVOURITES_REFRESH, false);
    }

    /**
     * @return currently set refresh time
     */
    public static int getCurrentlyRefreshTime(SettingsManager settingsManager) {
        // Falls back to 120 when no interval has been stored.
        return settingsManager.getIntForSettingWithDefault(SettingsKey.CommonSettings.DIRECTORY_FAVOURITES_REFRESH_TIME, 120);
    }

    public static void setCurrentlyRefreshTime(SettingsManager settingsManager, int updatedRefreshTime) {
        settingsManager.setValueForSetting(SettingsKey.CommonSettings.DIRECTORY_FAVOURITES_REFRESH_TIME, updatedRefreshTime);
    }

    /**
     * Checks every OperationType's bits against the stored mask and keeps those sharing at least
     * one bit, in enum order. With logic values 1, 2 and 4 and a stored 5, the first and third are
     * returned. A null mask gives an empty list.
     */
    public static List<OperationType> getBlockingOperations(SettingsManager settingsManager) {
        List<OperationType> currentOperations = new ArrayList<>();
        Integer stored = (Integer) settingsManager.getValueForSetting(SettingsKey.CommonSettings.BLOCKING_OPERATIONS);
        if (stored != null) {
            for (OperationType operationType : OperationType.values()) {
                if ((operationType.getLogicValue() & stored) != 0) {
                    currentOperations.add(operationType);
                }
            }
        }
        return currentOperations;
    }


    /**
     * Decodes the unavailable-requested mask exactly as getBlockingOperations decodes the blocking
     * one.
     */
    public static List<OperationType> getUnavailableOperationsRequested(SettingsManager settingsManager) {
        List<OperationType> currentOperations = new ArrayList<>();
        Integer stored = (Integer) settingsManager.getValueForSetting(SettingsKey.CommonSettings.UNAVAILABLE_OPERATION_REQUESTED);
        if (stored != null) {
            for (OperationType operationType : OperationType.values()) {
                if ((operationType.getLogicValue() & stored) != 0) {
                    currentOperations.add(operationType);
                }
            }
        }
        return currentOperations;
    }

    public static void addBlockingOperation(SettingsManager settingsManager, OperationType operationType) {
        // The start broadcast goes out before the bit is saved, and on every call. OR makes adding
        // an already-set bit leave the mask unchanged.
        if (operationType == OperationType.NATIVE_CONTACT_SYNC) {
            Intent intent = new Intent("talrivan.btonephone.com.base.activity.localSynchStart");
            intent.setPackage("talrivan.btonephone.com");
            BTOnePhoneApplication.getInstance().sendBroadcast(intent);

        }
        doLogicOperationAndSave(settingsManager, SettingsKey.CommonSettings.BLOCKING_OPERATIONS, operationType, LogicOperation.OR);
        Log.d(SettingsManager.TAG, "Added blocking operation");
    }

    public static void addUnavaliableOperationRequested(SettingsManager settingsManager, OperationType operationType) {
        doLogicOperationAndSave(settingsManager, SettingsKey.CommonSettings.UNAVAILABLE_OPERATION_REQUESTED, operationType, LogicOperation.OR);
        Log.d(SettingsManager.TAG, "Added unavailable requested operation");
    }


    /**
     * Removal first confirms the operation is in the decoded list, because the XOR below would
     * turn the bit back on if it were already clear. Removing value 4 from mask 5 leaves 1. The
     * end broadcast is sent only when the operation was present.
     */
    public static void removeBlockingOperation(SettingsManager settingsManager, OperationType operationToRemove) {
        List<OperationType> blockingOperations = getBlockingOperations(settingsManager);
        for (OperationType operationType : blockingOperations) {
            if (operationType != operationToRemove) {
                continue;//need to skip this items
            }
            if (operationToRemove == OperationType.NATIVE_CONTACT_SYNC) {
                Intent intent = new Intent("talrivan.btonephone.com.base.activity.localSynchEnd");
                intent.setPackage("talrivan.btonephone.com");
                BTOnePhoneApplication.getInstance().sendBroadcast(intent);
            }
            doLogicOperationAndSave(settingsManager, SettingsKey.CommonSettings.BLOCKING_OPERATIONS,
                    operationType, LogicOperation.XOR);
            Log.d(SettingsManager.TAG, "Removed blocking operation");
            break;
        }

    }

    /**
     * Same presence guard before the XOR as removeBlockingOperation, but with no broadcast.
     */
    public static void removeUnavailableOperationRequested(SettingsManager settingsManager, OperationType operationToRemove) {
        List<OperationType> blockingOperations = getUnavailableOperationsRequested(settingsManager);
        for (OperationType operationType : blockingOperations) {
            if (operationType == operationToRemove) {
                doLogicOperationAndSave(settingsManager, SettingsKey.CommonSettings.UNAVAILABLE_OPERATION_REQUESTED,
                        operationType, LogicOperation.XOR);
                Log.d(SettingsManager.TAG, "Removed unavailable requested operation");
                break;
            }

        }

    }

    /**
     * Reads the mask, applies the chosen bitwise operation with the operation's value, and writes
     * the result back. When nothing is stored yet, the operation's own value is saved whatever
     * logic was chosen, so the first add yields just its bits.
     */
    private static void doLogicOperationAndSave(SettingsManager settingsManager,
                                                SettingsKey.CommonSettings settingsKey, OperationType operationType,
                                                LogicOperation logicOperation) {
        Integer stored = (Integer) settingsManager.getValueForSetting(settingsKey);
        if (stored != null) {
            int result;
            switch (logicOperation) {
                case OR:
                    result = stored | operationType.getLogicValue();
                    break;
                case AND:
                    result = stored & operationType.getLogicValue();
                    break;
                case XOR:
                    result = stored ^ operationType.getLogicValue();
                    break;
                default:
                    return;
            }
            settingsManager.setValueForSetting(settingsKey, result);
        } else {
            settingsManager.setValueForSetting(settingsKey, operationType.getLogicValue());
        }
    }

    public enum LogicOperation {
        OR,
        AND,
        XOR
    }
}
