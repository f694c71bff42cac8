package talrivan.btonephone.com.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class DatabaseLogic.
 */
class DatabaseLogic {

	/** The connection source. */
	private ConnectionSource connectionSource;

	private static final int VALIDATION_COLUMN_NAME_INDEX = 1;

	private static final String VALIDATION_PRAGMA_TABLE_INFO_STATEMENT = "pragma table_info(%s);";

	/**
	 * Instantiates a new database logic.
	 * 
	 * @param connectionSource
	 *            the connection source
	 */
	public DatabaseLogic(ConnectionSource connectionSource) {
		this.connectionSource = connectionSource;
	}

	/**
	 * Creates the table.
	 * 
	 * @param claz
	 *            the claz
	 */
	public void createTable(Class<?> claz) {
		try {
			TableUtils.createTable(connectionSource, claz);
		} catch (Exception e) {
			// Any creation failure, including a table that already exists, becomes an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Drop table.
	 * 
	 * @param claz
	 *            the claz
	 */
	public void dropTable(Class<?> claz) {
		try {
			// The true flag tells ORMLite to ignore errors from the drop statement, so a table
			// that does not exist is not reported.
			TableUtils.dropTable(connectionSource, claz, true);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void dropTable(BaseDaoImpl<?, Object> baseDao, String tableName) throws SQLException {
		baseDao.executeRaw("DROP TABLE " + tableName + ";");
	}
	
	public void renameTable(BaseDaoImpl<?, Object> baseDao, String oldName, String newName) throws SQLException {
		baseDao.executeRaw("ALTER TABLE " + oldName + " RENAME TO " + newName + ";");
	}

	public void copyTable(BaseDaoImpl<?, Object> baseDao, String destTable, String destColumns, String srcTable, String srcColumns) throws SQLException {
		// destColumns and srcColumns are matched by position, so both lists need the same count
		// and order.
		baseDao.executeRaw("INSERT INTO " + destTable + " (" + destColumns + ") SELECT " + srcColumns + " FROM " + srcTable + ";");
	}

	/**
	 * Clear table.
	 * 
	 * @param claz
	 *            the claz
	 */
	public void clearTable(Class<?> claz) {
		try {
			TableUtils.clearTable(connectionSource, claz);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Validate table.
	 * 
	 * @param baseDao
	 *            the base dao
	 * @param tableName
	 *            the table name
	 */
	public void validateTable(BaseDaoImpl<?, Object> baseDao, final String tableName) {
		boolean isTableValid = false;

		try {
			isTableValid = isTableValid(baseDao, tableName);
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			// The finally block also runs when the check throws, which leaves isTableValid false,
			// so a failed check also rebuilds the table and loses its rows.
			if (!isTableValid) {
				dropTable(baseDao.getDataClass());
				createTable(baseDao.getDataClass());
			}
		}
	}

	/**
	 * Checks if is table valid.
	 * 
	 * @param baseDao
	 *            the base dao
	 * @param tableName
	 *            the table name
	 * @return true, if is table valid
	 * @throws SQLException
	 *             the sQL exception
	 */
	private boolean isTableValid(BaseDaoImpl<?, Object> baseDao, final String tableName) throws SQLException {
		boolean isValid = true;

		DatabaseTableConfig<?> databaseTableConfig;

		databaseTableConfig = baseDao.getTableConfig();

		final CloseableIterator<String[]> iterator = baseDao.queryRaw(String.format(VALIDATION_PRAGMA_TABLE_INFO_STATEMENT, tableName)).closeableIterator();
		final List<String> tableColumnNamesList = new ArrayList<String>();

		while (iterator.hasNext()) {
			tableColumnNamesList.add(iterator.next()[VALIDATION_COLUMN_NAME_INDEX]);
		}

		iterator.closeQuietly();

		for (final DatabaseFieldConfig databaseFieldConfig : databaseTableConfig.getFieldConfigs()) {
			// Only mapped columns missing from the table make it invalid; extra columns in the
			// table are accepted.
			if (!tableColumnNamesList.contains(databaseFieldConfig.getColumnName())) {
				isValid = false;
				break;
			}
		}

		return isValid;
	}
	
	public void addColumn(BaseDaoImpl<?, Object> baseDao, String tableName, String columnName, com.j256.ormlite.field.DataType dataType) throws SQLException {
		baseDao.executeRaw("ALTER TABLE '" + tableName + "' ADD COLUMN " + columnName + " " + dataType.name() + ";");
		// After the column is added, every row's SYNCH_KEY is set to 0, so the table must already
		// have that column.
		baseDao.executeRaw("UPDATE " + tableName + " SET SYNCH_KEY = 0;");
	}
}
