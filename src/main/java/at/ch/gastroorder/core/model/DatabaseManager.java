/*
 * Opens the app's SQLite database through ORMLite and creates the 21 model tables on first open.
 * When the stored schema version is lower than DATABASE_VERSION, it rebuilds the schema from
 * scratch. It also hands out one cached DAO per model. The Android open helper calls onCreate or
 * onUpgrade on the first open, and because onUpgrade drops every table before calling onCreate, an
 * upgrade loses all stored data. Each getter fills its field on first use and returns that DAO
 * until close clears every field, after which the next call builds a new one.
 */
package at.ch.gastroorder.core.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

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
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderAttributeValue;
import at.ch.gastroorder.core.model.order.OrderFixing;
import at.ch.gastroorder.core.model.order.custom.Course;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.order.custom.FoodType;
import at.ch.gastroorder.core.model.order.custom.OrderingTerminal;
import at.ch.gastroorder.core.model.order.custom.Section;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.model.table.Area;
import at.ch.gastroorder.core.model.table.Table;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Processes all things related to the database tables.
 * This Class is used to create all tables and to destroy them on upgrades.
 * The onCreate method is used to create the tables in the sqlite database while the onUpgrade method handles
 * the Dropping and recreation of the database tables
 *
 */
public class DatabaseManager extends OrmLiteSqliteOpenHelper {
    /**
     * File name under the app's databases directory; changing it makes the helper open a new,
     * empty database rather than rename the old one.
     */
    private static final String DATABASE_NAME = "gastroorder.db";
    /**
     * The open helper compares this with the version stored in the database file. Raising it, e.g.
     * from 4 to 5, makes the next open call onUpgrade with 4 and 5, which drops and recreates
     * every table. A changed model schema only reaches installed databases through this bump.
     */
    private static final int DATABASE_VERSION = 4;

    // DAOs for managing records in the database, created lazily.
    private Dao<Table, Integer> mTablesDao = null;
    private Dao<Area, Integer> mRestaurantAreaDao = null;

    /**
     * Menu and dish catalogue DAOs; ClearDatabaseHelper empties these tables but keeps them.
     */
    private Dao<MenuCard, Integer> mMenuCardDao = null;
    private Dao<DishCategory, Integer> mDishCategoryDao = null;
    private Dao<Dish, Integer> mDishDao = null;
    private Dao<DishDishCategory, Integer> mDishDishCategoryDao = null;

    private Dao<Fixing, Integer> mFixingDao = null;
    private Dao<DishFixing, Integer> mDishFixingDao = null;

    /**
     * Order-side DAOs; these tables are created and dropped here, but ClearDatabaseHelper never
     * clears them.
     */
    private Dao<Order, Integer> mOrderDao = null;
    private Dao<OrderFixing, Integer> mOrderFixingDao = null;

    private Dao<Attribute, Integer> mAttributeDao = null;
    private Dao<AttributeValue, Integer> mAttributeValueDao = null;
    private Dao<OrderAttributeValue, Integer> mOrderAttributeDao = null;

    private Dao<DishAttribute, Integer> mDishAttributeDao = null;
    private Dao<DishAttributeValue, Integer> mDishAttributeValueDao = null;

    /**
     * DAOs for the models in the order.custom package.
     */
    private Dao<CustomOrdering, Integer> mCustomOrderingDao = null;
    private Dao<Section, Integer> mSectionDao = null;
    private Dao<FoodType, Integer> mFoodTypeDao = null;
    private Dao<Course, Integer> mCourseDao = null;
    private Dao<Terminal, Integer> mTerminalDao = null;
    private Dao<OrderingTerminal, Integer> mOrderingTerminalDao = null;

    /**
     * Passing null as the cursor factory keeps SQLite's default cursors. The database file is not
     * opened here but on the first access through a DAO or the helper.
     */
    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the open helper finds a fresh database, and again from onUpgrade. Tables are
     * created one after another. An SQLException stops at the failing table and is only printed,
     * so the remaining tables are not created, yet the open still completes and the version is
     * recorded.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Table.class);
            TableUtils.createTable(connectionSource, Area.class);
            TableUtils.createTable(connectionSource, Dish.class);
            TableUtils.createTable(connectionSource, Fixing.class);
            TableUtils.createTable(connectionSource, MenuCard.class);
            TableUtils.createTable(connectionSource, DishCategory.class);
            TableUtils.createTable(connectionSource, DishDishCategory.class);
            TableUtils.createTable(connectionSource, DishFixing.class);
            TableUtils.createTable(connectionSource, Order.class);
            TableUtils.createTable(connectionSource, OrderFixing.class);
            TableUtils.createTable(connectionSource, Attribute.class);
            TableUtils.createTable(connectionSource, AttributeValue.class);
            TableUtils.createTable(connectionSource, OrderAttributeValue.class);
            TableUtils.createTable(connectionSource, DishAttribute.class);
            TableUtils.createTable(connectionSource, DishAttributeValue.class);
            TableUtils.createTable(connectionSource, Terminal.class);
            TableUtils.createTable(connectionSource, Course.class);
            TableUtils.createTable(connectionSource, Section.class);
            TableUtils.createTable(connectionSource, FoodType.class);
            TableUtils.createTable(connectionSource, CustomOrdering.class);
            TableUtils.createTable(connectionSource, OrderingTerminal.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both oldVersion and newVersion are ignored, so every upgrade, e.g. 3 to 4 or 1 to 4, wipes
     * all rows the same way.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        //Drop tables and Recreate them when there is an update
        try {
            // The true argument makes dropTable ignore errors, so a table absent from an older
            // schema does not abort the sequence. This list mirrors the creates in onCreate, and a
            // model added to one list must be added to the other.
            TableUtils.dropTable(connectionSource, Table.class, true);
            TableUtils.dropTable(connectionSource, Area.class, true);
            TableUtils.dropTable(connectionSource, Dish.class, true);
            TableUtils.dropTable(connectionSource, Fixing.class, true);
            TableUtils.dropTable(connectionSource, MenuCard.class, true);
            TableUtils.dropTable(connectionSource, DishCategory.class, true);
            TableUtils.dropTable(connectionSource, DishDishCategory.class, true);
            TableUtils.dropTable(connectionSource, DishFixing.class, true);
            TableUtils.dropTable(connectionSource, Order.class, true);
            TableUtils.dropTable(connectionSource, OrderFixing.class, true);
            TableUtils.dropTable(connectionSource, Attribute.class, true);
            TableUtils.dropTable(connectionSource, AttributeValue.class, true);
            TableUtils.dropTable(connectionSource, OrderAttributeValue.class, true);
            TableUtils.dropTable(connectionSource, DishAttribute.class, true);
            TableUtils.dropTable(connectionSource, DishAttributeValue.class, true);
            TableUtils.dropTable(connectionSource, Terminal.class, true);
            TableUtils.dropTable(connectionSource, Course.class, true);
            TableUtils.dropTable(connectionSource, Section.class, true);
            TableUtils.dropTable(connectionSource, FoodType.class, true);
            TableUtils.dropTable(connectionSource, CustomOrdering.class, true);
            TableUtils.dropTable(connectionSource, OrderingTerminal.class, true);
            // Recreates the schema on the same connection source; onCreate catches its own
            // exceptions, so a failed recreation never reaches the catch below.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            // An exception here skips onCreate, leaving the dropped tables uncreated until the
            // schema is rebuilt again.
            e.printStackTrace();
        }
    }

    /**
     * Every getter follows this pattern: getDao from the ORMLite helper builds the DAO for the
     * class on the first call, and the field caches it so later calls skip the lookup. If getDao
     * throws, the field stays null and the next call tries again.
     */
    public Dao<Table, Integer> getTablesDao() throws SQLException {
        if (mTablesDao == null) {
            mTablesDao = getDao(Table.class);
        }
        return mTablesDao;
    }

    public Dao<Area, Integer> getRestaurantAreaDao() throws SQLException {
        if (mRestaurantAreaDao == null) {
            mRestaurantAreaDao = getDao(Area.class);
        }
        return mRestaurantAreaDao;
    }

    public Dao<MenuCard, Integer> getMenuCardDao() throws SQLException {
        if (mMenuCardDao == null) {
            mMenuCardDao = getDao(MenuCard.class);
        }
        return mMenuCardDao;
    }

    public Dao<DishCategory, Integer> getDishCategoryDao() throws SQLException {
        if (mDishCategoryDao == null) {
            mDishCategoryDao = getDao(DishCategory.class);
        }
        return mDishCategoryDao;
    }

    public Dao<Dish, Integer> getDishDao() throws SQLException {
        if (mDishDao == null) {
            mDishDao = getDao(Dish.class);
        }
        return mDishDao;
    }

    public Dao<Fixing, Integer> getFixingsDao() throws SQLException {
        if (mFixingDao == null) {
            mFixingDao = getDao(Fixing.class);
        }
        return mFixingDao;
    }

    public Dao<DishDishCategory, Integer> getDishDishCategoryDao() throws SQLException {
        if (mDishDishCategoryDao == null) {
            mDishDishCategoryDao = getDao(DishDishCategory.class);
        }
        return mDishDishCategoryDao;
    }

    public Dao<DishFixing, Integer> getDishFixingDao() throws SQLException {
        if (mDishFixingDao == null) {
            mDishFixingDao = getDao(DishFixing.class);
        }
        return mDishFixingDao;
    }

    public Dao<Order, Integer> getOrderDao() throws SQLException {
        if (mOrderDao == null) {
            mOrderDao = getDao(Order.class);
        }
        return mOrderDao;
    }

    public Dao<OrderFixing, Integer> getOrderFixingDao() throws SQLException {
        if (mOrderFixingDao == null) {
            mOrderFixingDao = getDao(OrderFixing.class);
        }
        return mOrderFixingDao;
    }

    public Dao<Attribute, Integer> getAttributeDao() throws SQLException {
        if (mAttributeDao == null) {
            mAttributeDao = getDao(Attribute.class);
        }
        return mAttributeDao;
    }

    public Dao<AttributeValue, Integer> getAttributeValueDao() throws SQLException {
        if (mAttributeValueDao == null) {
            mAttributeValueDao = getDao(AttributeValue.class);
        }
        return mAttributeValueDao;
    }

    public Dao<OrderAttributeValue, Integer> getOrderAttributeDao() throws SQLException {
        if (mOrderAttributeDao == null) {
            mOrderAttributeDao = getDao(OrderAttributeValue.class);
        }
        return mOrderAttributeDao;
    }

    public Dao<DishAttribute, Integer> getDishAttributeDao() throws SQLException {
        if (mDishAttributeDao == null) {
            mDishAttributeDao = getDao(DishAttribute.class);
        }
        return mDishAttributeDao;
    }

    public Dao<DishAttributeValue, Integer> getDishAttributeValueDao() throws SQLException {
        if (mDishAttributeValueDao == null) {
            mDishAttributeValueDao = getDao(DishAttributeValue.class);
        }
        return mDishAttributeValueDao;
    }

    public Dao<CustomOrdering, Integer> getCustomOrderingDao() throws SQLException {
        if (mCustomOrderingDao == null) {
            mCustomOrderingDao = getDao(CustomOrdering.class);
        }
        return mCustomOrderingDao;
    }

    public Dao<Section, Integer> getSectionDao() throws SQLException {
        if (mSectionDao == null) {
            mSectionDao = getDao(Section.class);
        }
        return mSectionDao;
    }

    public Dao<FoodType, Integer> getFoodTypeDao() throws SQLException {
        if (mFoodTypeDao == null) {
            mFoodTypeDao = getDao(FoodType.class);
        }
        return mFoodTypeDao;
    }

    public Dao<Course, Integer> getCourseDao() throws SQLException {
        if (mCourseDao == null) {
            mCourseDao = getDao(Course.class);
        }
        return mCourseDao;
    }

    public Dao<Terminal, Integer> getTerminalDao() throws SQLException {
        if (mTerminalDao == null) {
            mTerminalDao = getDao(Terminal.class);
        }
        return mTerminalDao;
    }

    public Dao<OrderingTerminal, Integer> getOrderingTerminalDao() throws SQLException {
        if (mOrderingTerminalDao == null) {
            mOrderingTerminalDao = getDao(OrderingTerminal.class);
        }
        return mOrderingTerminalDao;
    }

    /**
     * Closes the connection source through the ORMLite helper, then drops every cached DAO. A
     * getter called after close therefore builds a new DAO instead of returning one that holds the
     * closed connection source.
     */
    @Override
    public void close() {
        super.close();
        // Every DAO field declared above has to be reset here, or its getter would keep returning
        // the DAO from before close.
        mTablesDao = null;
        mRestaurantAreaDao = null;
        mMenuCardDao = null;
        mDishCategoryDao = null;
        mDishDao = null;
        mDishDishCategoryDao = null;
        mFixingDao = null;
        mDishFixingDao = null;
        mOrderDao = null;
        mOrderFixingDao = null;
        mAttributeDao = null;
        mAttributeValueDao = null;
        mOrderAttributeDao = null;
        mDishAttributeDao = null;
        mDishAttributeValueDao = null;
        mCustomOrderingDao = null;
        mSectionDao = null;
        mFoodTypeDao = null;
        mCourseDao = null;
        mTerminalDao = null;
        mOrderingTerminalDao = null;
    }
}
