/*
 * Writes a mapped set of restaurant areas and tables into the database with createOrUpdate, so a
 * row already stored under the same id is updated rather than added again. The areas are written
 * in one batch and the tables in a second batch after it, since each table points to its area.
 */
package at.ch.gastroorder.core.importer;

import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.table.Area;
import at.ch.gastroorder.core.model.table.Table;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class RestaurantTableImporter {

    private DatabaseManager mDatabaseManager;
    private MappedRestaurantTable mMappedRestaurantTable;


    public RestaurantTableImporter(DatabaseManager manager, MappedRestaurantTable restaurantTableImport) {
        this.mDatabaseManager = manager;
        this.mMappedRestaurantTable = restaurantTableImport;
    }


    public void importRestaurantTables() throws SQLException {
        addRestaurantAreas();
        addRestaurantTables();
    }


    /**
     * Errors are passed on as SQLException, so importRestaurantTables throws them, and tables are
     * not tried after an area failure.
     */
    private void addRestaurantAreas() throws SQLException {
        try {
            mDatabaseManager.getRestaurantAreaDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (Area area : mMappedRestaurantTable.getRestaurantAreas()) {
                        mDatabaseManager.getRestaurantAreaDao().createOrUpdate(area);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            throw new SQLException(e);
        }

    }

    /**
     * Any failure is wrapped in SQLException as in addRestaurantAreas; by then the area batch has
     * finished, so the areas stay written.
     */
    private void addRestaurantTables() throws SQLException {

        try {
            // The batch is opened on the area DAO, while the rows go through the tables DAO.
            mDatabaseManager.getRestaurantAreaDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Table table : mMappedRestaurantTable.getRestaurantTables()) {
                        mDatabaseManager.getTablesDao().createOrUpdate(table);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            throw new SQLException(e);
        }

    }
}
