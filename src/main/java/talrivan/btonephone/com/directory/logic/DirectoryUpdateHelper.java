/*
 * Runs local directory database changes picked by the parameter bundle's operation type: setting
 * one contact's favorite flag, or deleting every stored contact. The contact DAO is fetched once
 * in the constructor and used by both operations. executeOperation calls the base implementation
 * first and then switches on the type. No HTTP is involved, so onResponse does nothing. Only the
 * clear operation reports back through onDataReady.
 */
package talrivan.btonephone.com.directory.logic;

import talrivan.btonephone.com.base.logic.BaseOperationHelperListener;
import talrivan.btonephone.com.base.logic.data.BaseDataOperationHelper;
import talrivan.btonephone.com.database.DatabaseHelper;
import talrivan.btonephone.com.directory.constant.DirectoryDataFetchType;
import talrivan.btonephone.com.model.base.BaseParameterBundle;
import talrivan.btonephone.com.model.directory.db.LocalContact;
import talrivan.btonephone.com.model.directory.dto.LocalContactDto;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public class DirectoryUpdateHelper extends BaseDataOperationHelper<DirectoryDataFetchType> {

    /**
     * DAO over the LocalContact table with Integer keys; both favorite updates and the clear loop
     * go through it.
     */
    private Dao<LocalContact, Integer> contactDao;

    public DirectoryUpdateHelper(BaseOperationHelperListener<DirectoryDataFetchType> dataOperationListener,
                                 DatabaseHelper databaseHelper,
                                 BaseParameterBundle<DirectoryDataFetchType> parameterBundle) throws SQLException {
        super(dataOperationListener, databaseHelper, parameterBundle);
        // getDao throws SQLException when the DAO can't be made, and that exception propagates out
        // of the constructor, so no helper object exists in that case.
        this.contactDao = databaseHelper.getDao(LocalContact.class);
    }

    /**
     * Builds one statement of the form UPDATE ... SET FAVORITE = favorite WHERE ID = id. Every
     * matching row is changed; if no row matches, nothing changes and no error is raised.
     */
    private void updateFavorite(String id, boolean favorite) throws SQLException {
        UpdateBuilder<LocalContact, Integer> updateBuilder = contactDao.updateBuilder();
        updateBuilder.where().eq("ID", id);
        updateBuilder.updateColumnValue("FAVORITE", favorite);
        updateBuilder.update();
    }

    private void updateFavorite(LocalContactDto localContactDto) throws SQLException {
        // The numeric id is turned into text for the WHERE clause, for example 42 becomes "42".
        updateFavorite(String.valueOf(localContactDto.getId()), localContactDto.isFavorite());
    }

    @Override
    protected void onResponse(HttpRequest request, HttpResponse response) throws Exception {
        // in this manager we do not have any HTTP operation
    }

    @Override
    protected void executeOperation() throws Exception {
        super.executeOperation();

        // Operation types other than these two fall through and do nothing.
        switch (parameterBundle.dataOperationType) {
            case UPDATE_FAVORITES:
                // For this type the parameters object must be a LocalContactDto, or the cast
                // throws ClassCastException.
                LocalContactDto localContactDto = (LocalContactDto) parameterBundle.parameters;
                updateFavorite(localContactDto);
                break;
            case CLEAR_DIRECTORY:
                // Rows are deleted one at a time, so a table of N contacts costs N delete calls.
                CloseableIterator<LocalContact> closeableIterator = contactDao.closeableIterator();

                while (closeableIterator.hasNext()) {
                    LocalContact localContact = closeableIterator.next();
                    contactDao.delete(localContact);
                }

                // The listener is told only after the loop has deleted every row; the result is
                // null.
                dataOperationListener.onDataReady(parameterBundle, null);
                break;
        }

    }
}
