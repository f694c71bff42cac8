/*
 * Mirrors locally stored directory contacts into the Android native address book, under a group
 * named after the root department. Public entry points resolve the group name, then run their work
 * inside withBlockingOperationFlag, so a NATIVE_CONTACT_SYNC blocking operation stays registered
 * while they run, and they finish by notifying observers. Adds copy each native raw id back into
 * the matching LocalContact rows through the DAO, and deleteAllNativeContacts clears that column
 * for every row. As a result, a non-null ANDROID_ID marks a row as present in the native book.
 * Before each add, a check aborts with DirectoryDeletedException if the group is gone while rows
 * still carry native ids.
 */
package talrivan.btonephone.com.nativecontacts.logic

import android.content.Context
import android.util.Log
import talrivan.btonephone.com.SettingsManager
import talrivan.btonephone.com.directory.logic.DirectoryParser
import talrivan.btonephone.com.model.directory.db.LocalContact
import talrivan.btonephone.com.model.directory.db.LocalDepartment
import talrivan.btonephone.com.model.directory.dto.LocalContactDto
import talrivan.btonephone.com.nativecontacts.constant.OperationType
import talrivan.btonephone.com.settings.logic.SettingsDataOperationHelper
import talrivan.btonephone.com.utils.SettingUtils
import com.j256.ormlite.dao.Dao
import java.sql.SQLException

class NativeContactsManager(
    private val context: Context,
    private val localContactDao: Dao<LocalContact, Int>,
    private val settingsManager: SettingsManager,
    private val localDepartmentDao: Dao<LocalDepartment, Int>,
) {

    companion object {
        private val TAG = NativeContactsManager::class.java.simpleName
    }

    private val directoryParser = DirectoryParser()
    private val nativeContactOps = NativeContactOps()

    fun deleteAllContacts() {
        // The group name is resolved before the flag is set, so a missing root department throws
        // without registering any blocking operation.
        val groupName = getGroupName()
        withBlockingOperationFlag {
            deleteAllNativeContacts(groupName)
            notifyObservers()
        }
    }

    fun deleteContacts(dtos: List<LocalContactDto>) {
        val groupName = getGroupName()
        withBlockingOperationFlag {
            deleteNativeContacts(groupName, dtos)
            notifyObservers()
        }
    }

    /**
     * With shouldOverwrite, the whole group is wiped first. A null dtos list then re-adds every
     * local row, while a non-null list adds only those dtos.
     */
    fun upsertContacts(
        dtos: List<LocalContactDto>?,
        shouldOverwrite: Boolean
    ) = withBlockingOperationFlag {
        val group = getGroupName()
        if (shouldOverwrite) {
            deleteAllNativeContacts(group)
            // The given dtos lose their native ids too, so they are added again as new.
            dtos?.forEach { it.androidId = null }
        }
        if (dtos != null) {
            addContactsToNativeBook(group, dtos)
        } else {
            addAllLocalContactsToNativeBook(group)
        }

        notifyObservers()
    }

    /**
     * The finally block removes the operation even when block throws, for example
     * DirectoryDeletedException from an add. The block's result is returned unchanged.
     */
    private fun<T> withBlockingOperationFlag(block: () -> T): T {
        return try{
            SettingUtils.addBlockingOperation(settingsManager, OperationType.NATIVE_CONTACT_SYNC)
            block()
        } finally {
            SettingUtils.removeBlockingOperation(settingsManager, OperationType.NATIVE_CONTACT_SYNC)
        }
    }

    fun addAllLocalContactsToNativeBook(groupName: String) {
        localContactDao.closeableIterator().use { addedLocalContacts ->
            while (addedLocalContacts.hasNext()) {
                // The check runs before every contact, so an exception midway leaves the contacts
                // already added in place, with their ids saved.
                checkNativeContactAddRequiredConditions(groupName)
                val localContact = addedLocalContacts.next()
                val localContactDto = directoryParser.parseToLocalContactDto(localContact)
                nativeContactOps.addOrUpdate(context, localContactDto, groupName)
                // The id is read from the dto after addOrUpdate has run and is copied onto the
                // database row.
                localContact.androidId = localContactDto.androidId
                localContactDao.update(localContact) // saves the new rawId as attribute to localContact
            }
        }
    }

    fun addContactsToNativeBook(
        groupName: String,
        dtos: List<LocalContactDto>
    ) {
        // The group's native ids are read once before the loop. Ids created during this loop are
        // therefore not in the set.
        val currentNativeContactIds = nativeContactOps.getContactIdsByGroup(context, groupName)
        for (localContactDto in dtos) {
            checkNativeContactAddRequiredConditions(groupName)
            // Rows are matched on both ID and TYPE. Every matching row receives the same
            // androidId.
            val query = localContactDao.queryBuilder().where()
                .eq("ID", localContactDto.id)
                .and()
                .eq("TYPE", localContactDto.type.name)
            val localContacts = localContactDao.query(query.prepare())


            // Contacts with a native id that is no longer in the group are skipped
            if (localContactDto.androidId == null || localContactDto.androidId in currentNativeContactIds) {
                // Example: a dto with a null androidId is passed to addOrUpdate as new. A dto
                // whose androidId 42 is in the set is passed with that id.
                nativeContactOps.addOrUpdate(context, localContactDto, groupName)
                localContacts.forEach {
                    it.androidId = localContactDto.androidId // add or update the id
                    localContactDao.update(it) // saves the new rawId as attribute to localContact
                }
            }
        }
    }

    @Throws(DirectoryDeletedException::class, SQLException::class)
    private fun checkNativeContactAddRequiredConditions(group: String) {
        // The check fails only when both conditions hold. If the group is deleted but countOf is
        // 0, the add proceeds.
        val groupDeleted = nativeContactOps.hasGroupBeenDeleted(context, group)
        val localContactsAdded = localContactDao.queryBuilder().where()
            .isNotNull("ANDROID_ID")
            .countOf()
        if (groupDeleted && localContactsAdded > 0) {
            throw DirectoryDeletedException()
        }
    }

    fun deleteAllNativeContacts(groupName: String) {
        // Order: the group's native contacts are deleted, then every local row's androidId is
        // nulled, and only then is the group itself deleted.
        nativeContactOps.getContactIdsByGroup(context, groupName)
            .forEach { contactAndroidId -> nativeContactOps.deleteContact(context, contactAndroidId) }

        val iterator = localContactDao.closeableIterator()
        while (iterator.hasNext()) {
            val localContact = iterator.next()
            localContact.androidId = null
            localContactDao.update(localContact)
        }
        // This iterator is not closed if update throws, unlike the use block in
        // addAllLocalContactsToNativeBook.
        iterator.close()

        nativeContactOps.deleteGroup(context, groupName, true)
    }

    private fun deleteNativeContacts(group: String, contactsToDelete: List<LocalContactDto>) {
        // A dto is removed only if its androidId is among the group's current native ids. Others,
        // including those with a null androidId, are skipped.
        val currentNativeContactIds = nativeContactOps.getContactIdsByGroup(context, group)
        for (localContact in contactsToDelete) {
            if (localContact.androidId in currentNativeContactIds) {
                this.removeContact(localContact)
            }
        }
    }

    // The group is named after the root department (parent id -1 or 0)
    private fun getGroupName(): String {
        val queryBuilder = localDepartmentDao.queryBuilder()
        val where = queryBuilder.where()
        where.or(
            where.eq("PARENT_ID", SettingsDataOperationHelper.HIGHEST_DEPARTMENT_ID_OLD),
            where.eq("PARENT_ID", SettingsDataOperationHelper.HIGHEST_DEPARTMENT_ID_NEW),
        )
        // When several departments match, the first row returned names the group. When none match,
        // a plain Exception is thrown.
        return queryBuilder.queryForFirst()?.name ?: throw Exception("No group name")
    }

    private fun removeContact(contactToRemove: LocalContactDto) {
        // Reached only if the caller passes a dto without an id. deleteNativeContacts already
        // filters these out unless the group's id set contains null.
        if (contactToRemove.androidId == null) {
            Log.e(TAG, "Contact already removed (no androidId): ${contactToRemove.id}")
            return
        }

        Log.d(
            TAG,
            String.format(
                "Deleting native contact %s id: %d rawId: %d",
                contactToRemove.textToShow,
                contactToRemove.id,
                contactToRemove.androidId
            )
        )

        nativeContactOps.deleteContact(context, contactToRemove)
        // Only the dto is cleared here. The database row keeps its ANDROID_ID.
        contactToRemove.androidId = null
    }

    fun notifyObservers() {
        nativeContactOps.notifyObservers(context)
    }

    /**
     * Carries a SyncError so callers can classify failures without parsing the message.
     */
    open class NativeContactsManagerException(
        override val message: String? = null,
        val syncError: SyncError,
    ) : Exception()

    enum class SyncError {
        GROUP_NOT_FOUND,
        UNKNOWN
    }

    class DirectoryDeletedException : NativeContactsManagerException("Group was deleted", syncError = SyncError.GROUP_NOT_FOUND)

}
