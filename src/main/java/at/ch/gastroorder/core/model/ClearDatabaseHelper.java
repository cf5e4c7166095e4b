/*
 * Empties the menu, dish, attribute, course, terminal, food type, section and restaurant layout
 * tables while keeping their schema. It works through the DAOs and connection source of a shared
 * DatabaseManager. clearDatabase clears the menu-side tables, resets SQLite's AUTOINCREMENT
 * counters, then calls clearTableDataBase for areas and tables. Order, OrderFixing,
 * OrderAttributeValue, CustomOrdering and OrderingTerminal are cleared by neither method.
 */
package at.ch.gastroorder.core.model;

import at.ch.gastroorder.core.model.attributes.Attribute;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishAttributeValue;
import at.ch.gastroorder.core.model.dish.DishCategory;
import at.ch.gastroorder.core.model.lookup.DishAttribute;
import at.ch.gastroorder.core.model.lookup.DishDishCategory;
import at.ch.gastroorder.core.model.lookup.DishFixing;
import at.ch.gastroorder.core.model.menucard.MenuCard;
import at.ch.gastroorder.core.model.order.custom.Course;
import at.ch.gastroorder.core.model.order.custom.FoodType;
import at.ch.gastroorder.core.model.order.custom.Section;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.model.table.Area;
import at.ch.gastroorder.core.model.table.Table;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ClearDatabaseHelper {

    /**
     * Supplies the DAOs for the existence checks and the connection source that
     * TableUtils.clearTable deletes through. It is never opened or closed here, so its lifetime
     * stays with the caller.
     */
    private DatabaseManager mDatabaseManager;

    public ClearDatabaseHelper(DatabaseManager databaseManager) {
        mDatabaseManager = databaseManager;
    }

    /**
     * Any SQLException ends the method at that step and is only printed, so the caller gets no
     * signal. Tables cleared before the failure stay empty while later ones keep their rows, since
     * no transaction wraps the steps.
     */
    public void clearDatabase() {
        try {
            // Each clear is guarded because clearTable runs a DELETE that would throw on a table
            // not created yet. Fetching the DAO also caches it in the manager.
            if (mDatabaseManager.getMenuCardDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), MenuCard.class);
            }
            if (mDatabaseManager.getDishDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), Dish.class);
            }
            if (mDatabaseManager.getDishCategoryDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), DishCategory.class);
            }
            if (mDatabaseManager.getDishDishCategoryDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), DishDishCategory.class);
            }
            if (mDatabaseManager.getFixingsDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), Fixing.class);
            }
            if (mDatabaseManager.getDishFixingDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), DishFixing.class);
            }
            if (mDatabaseManager.getAttributeDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), Attribute.class);
            }
            if (mDatabaseManager.getAttributeValueDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), AttributeValue.class);
            }
            if (mDatabaseManager.getDishAttributeValueDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), DishAttributeValue.class);
            }
            if (mDatabaseManager.getDishAttributeDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), DishAttribute.class);
            }
            if (mDatabaseManager.getCourseDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), Course.class);
            }
            if (mDatabaseManager.getTerminalDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), Terminal.class);
            }
            if (mDatabaseManager.getFoodTypeDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), FoodType.class);
            }
            if (mDatabaseManager.getSectionDao().isTableExists()) {
                TableUtils.clearTable(mDatabaseManager.getConnectionSource(), Section.class);
            }
            // Deleting every row of SQLite's sqlite_sequence restarts AUTOINCREMENT numbering at 1
            // for every such table, including the order tables that are not cleared. The menu card
            // DAO is only a handle for raw SQL on the same database.
            mDatabaseManager.getMenuCardDao().executeRaw("delete from sqlite_sequence;");
            clearTableDataBase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only areas, then tables, and passes any SQLException to the caller. A failure on the
     * area table leaves the table rows in place.
     */
    public void clearTableDataBase() throws SQLException {
        if (mDatabaseManager.getRestaurantAreaDao().isTableExists()) {
            TableUtils.clearTable(mDatabaseManager.getConnectionSource(), Area.class);
        }
        if (mDatabaseManager.getTablesDao().isTableExists()) {
            TableUtils.clearTable(mDatabaseManager.getConnectionSource(), Table.class);
        }
    }
}
