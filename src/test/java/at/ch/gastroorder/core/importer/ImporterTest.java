/*
 * Robolectric tests that feed ImportEventHandler hand-written JSON answers and check what it
 * writes to a fresh DatabaseManager database. Gson parses each answer into the same Response types
 * the app uses, and the result goes straight to the handler's menu card or table method. The tests
 * then read dishes, categories, orders and tables back through the DAOs. postedEvents drains the
 * main looper to see whether the handler reported success or an ErrorEvent. ClearDatabaseHelper
 * followed by a second import shows how pending orders survive a menu card reload.
 */
package at.ch.gastroorder.core.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.event.error.ErrorEvent;
import at.ch.gastroorder.core.event.setup.MenuCardImportSuccessEvent;
import at.ch.gastroorder.core.event.setup.MenuCardSuccessEvent;
import at.ch.gastroorder.core.event.setup.TableImportSuccessEvent;
import at.ch.gastroorder.core.event.setup.TableListSuccessEvent;
import at.ch.gastroorder.core.model.ClearDatabaseHelper;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishCategory;
import at.ch.gastroorder.core.model.menucard.MenuCard;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderFixing;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.core.parser.model.MenucardImport;
import at.ch.gastroorder.core.parser.model.RestaurantTableImport;
import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.core.response.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.table.TableUtils;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ImporterTest {

    /**
     * Reference lists that every menu card answer carries; course 2 and food type 1 are the ids
     * BURGER points to.
     */
    private static final String LISTS = "\"terminals\":[{\"id\":1,\"name\":\"Kitchen\",\"default\":true}],"
            + "\"sections\":[{\"id\":1,\"name\":\"section.kitchen\"}],"
            + "\"foodTypes\":[{\"id\":1,\"name\":\"foodType.dish\"}],"
            + "\"courses\":[{\"id\":2,\"name\":\"course.main\"}]";

    /**
     * Dish 101 names fixings 11 and 12, attribute 21 and default value 31, all declared on card 1
     * by importMenuCards. Its fixing entries carry no price, so any stored fixing price must come
     * from the card's list.
     */
    private static final String BURGER = "{\"id\":101,\"name\":\"Burger\",\"course\":2,\"foodType\":1,"
            + "\"price\":{\"value\":9.5},\"attributes\":[{\"id\":21,\"name\":\"Size\"}],"
            + "\"defaultattributevalues\":[{\"id\":31,\"name\":\"Large\"}],"
            + "\"fixing\":[{\"id\":11,\"name\":\"Bacon\"},{\"id\":12,\"name\":\"Egg\"}]}";

    private DatabaseManager mDatabaseManager;
    private ImportEventHandler mHandler;

    @Before
    public void setUp() {
        // A new DatabaseManager for each test, closed in tearDown.
        mDatabaseManager = new DatabaseManager(RuntimeEnvironment.getApplication());
        Currency currency = new Currency();
        // The symbol ends up in formatted table amounts, e.g. 12.5 becomes "12,50 €".
        currency.setSymbol("€");
        mHandler = new ImportEventHandler(mDatabaseManager, currency);
    }

    @After
    public void tearDown() {
        mDatabaseManager.close();
    }

    private void importMenuCard(String dishes) {
        // Category 201 is listed before its parent 200, so the import has to link parents
        // regardless of their order.
        importMenuCards("", dishes, "{\"id\":201,\"name\":\"Mains\",\"dishes\":[{\"id\":101}],\"parentCategory\":{\"id\":200}},"
                + "{\"id\":200,\"name\":\"Food\",\"dishes\":[]}");
    }

    /** Imports card 1 with the given dishes and categories, after the given cards. */
    private void importMenuCards(String cards, String dishes, String categories) {
        // Card 1 is appended after cards, so a non-empty cards string must end with a comma.
        String json = "{\"status\":100,\"data\":{\"menuCards\":[" + cards + "{\"id\":1,\"name\":\"Main\","
                + "\"fixings\":[{\"id\":11,\"name\":\"Bacon\",\"price\":{\"value\":1.0}},{\"id\":12,\"name\":\"Egg\"}],"
                + "\"attributes\":[{\"id\":21,\"name\":\"Size\",\"attributeValues\":[{\"id\":31,\"name\":\"Large\",\"price\":{\"value\":0.5}}]}],"
                + "\"dishes\":[" + dishes + "],"
                + "\"dishCategories\":[" + categories + "]}]," + LISTS + "}}";
        // The TypeToken keeps the generic type, so Gson fills Response's data as MenucardImport.
        Response<MenucardImport> response = new Gson().fromJson(json, new TypeToken<Response<MenucardImport>>() {}.getType());
        // Called directly, so the database writes are done when it returns; only the result events
        // go through the main looper.
        mHandler.handleMenuCardImportEvent(new MenuCardSuccessEvent(response));
    }

    /** Names of the import and error events posted to the main thread so far. */
    private List<String> postedEvents() {
        final List<String> events = new ArrayList<>();
        Object subscriber = new Object() {
            @Subscribe
            public void onMenuCard(MenuCardImportSuccessEvent event) {
                events.add(event.getEventName());
            }

            @Subscribe
            public void onTables(TableImportSuccessEvent event) {
                events.add(event.getEventName());
            }

            @Subscribe
            public void onError(ErrorEvent event) {
                events.add(event.getEventName());
            }
        };
        GastroOrderApplication.getEventBus().register(subscriber);
        // The subscriber exists only during this drain, so it sees exactly the events queued since
        // the previous call, and the call also discards them.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GastroOrderApplication.getEventBus().unregister(subscriber);
        return events;
    }

    @Test
    public void menuCardImportStoresDishesWithLinksAndCategoryTree() throws Exception {
        importMenuCard(BURGER);

        Dish dish = mDatabaseManager.getDishDao().queryForId(101);
        // Fixing names are joined with ", " in the dish's order, and attribute value names come
        // from the default values.
        assertEquals("Bacon, Egg", dish.getFixingsNames());
        assertEquals("Large", dish.getAttributeValueNames());
        assertEquals(9.5, dish.getPrice(), 0.001);
        assertEquals(1, dish.getMenucard().getServerId());
        // Join rows are found by the mDish_id column, one for each fixing of dish 101.
        assertEquals(2, mDatabaseManager.getDishFixingDao().queryForEq("mDish_id", 101).size());
        // Fixing 11's price of 1.0 comes from the card's fixing list.
        assertEquals(1.0, mDatabaseManager.getFixingsDao().queryForId(11).getPrice(), 0.001);

        DishCategory mains = mDatabaseManager.getDishCategoryDao().queryForId(201);
        assertEquals(200, mains.getParent().getServerId());
        // Mains holds dish 101, so its count is 1; Food has no parentCategory and stays top level.
        assertEquals(1, mains.getDishCount());
        assertNull(mDatabaseManager.getDishCategoryDao().queryForId(200).getParent());

        assertEquals("course.main", mDatabaseManager.getCourseDao().queryForAll().get(0).getName());
        assertEquals(1, mDatabaseManager.getTerminalDao().queryForAll().size());
    }

    @Test
    public void storedCardsWithTheSameIdAreOneSetEntry() throws Exception {
        importMenuCard(BURGER);

        // The dish's card is a separately loaded object, so contains succeeds only if two cards
        // with the same id are equal.
        Set<MenuCard> cards = new HashSet<>(mDatabaseManager.getMenuCardDao().queryForAll());
        assertTrue(cards.contains(mDatabaseManager.getDishDao().queryForId(101).getMenucard()));
    }

    @Test
    public void reimportDropsPendingOrdersOfDishesNoLongerOnTheCard() throws Exception {
        // Dish 102 is on the first import only.
        importMenuCard(BURGER + ",{\"id\":102,\"name\":\"Soup\",\"course\":1,\"foodType\":1}");
        // the order of the dish that goes away comes first
        Order soup = new Order();
        soup.setDish(mDatabaseManager.getDishDao().queryForId(102));
        mDatabaseManager.getOrderDao().create(soup);
        Order burger = new Order();
        burger.setDish(mDatabaseManager.getDishDao().queryForId(101));
        mDatabaseManager.getOrderDao().create(burger);

        // Clearing and then reimporting the card without soup must drop soup's order and keep
        // burger's, even though the dropped order comes first.
        new ClearDatabaseHelper(mDatabaseManager).clearDatabase();
        importMenuCard(BURGER);

        List<Order> orders = mDatabaseManager.getOrderDao().queryForAll();
        assertEquals(1, orders.size());
        assertEquals(101, orders.get(0).getDish().getId());
        // The quantity counts the kept pending order of dish 101.
        assertEquals(1, mDatabaseManager.getDishDao().queryForId(101).getQuantity());
    }

    @Test
    public void tableImportStoresAreasAndTablesWithFormattedAmount() throws Exception {
        String json = "{\"status\":100,\"data\":{\"lastUpdate\":0,\"result\":[{\"id\":1,\"name\":\"Terrasse\","
                + "\"tables\":[{\"id\":7,\"name\":\"T7\",\"assigned\":true,\"users\":[{\"username\":\"anna\"},{\"username\":\"ben\"}],"
                + "\"price\":{\"value\":12.5}}]}]}}";
        Response<RestaurantTableImport> response = new Gson().fromJson(json,
                new TypeToken<Response<RestaurantTableImport>>() {}.getType());

        mHandler.handleTableImportEvent(new TableListSuccessEvent(response));

        Table table = mDatabaseManager.getTablesDao().queryForId(7);
        assertEquals("T7", table.getName());
        assertEquals("12,50 €", table.getInvoiceAmount());
        assertEquals("anna, ben", table.getUserName());
        assertEquals(true, table.isAssigned());
        assertEquals("Terrasse", table.getRestaurantArea().getName());
    }

    @Test
    public void reimportWithSeveralCardsKeepsTheOrdersOfEveryCard() throws Exception {
        // A second card with id 2 and its own fixing 13, placed before card 1 and ending with the
        // comma importMenuCards requires.
        String drinks = "{\"id\":2,\"name\":\"Drinks\",\"fixings\":[{\"id\":13,\"name\":\"Ice\"}],"
                + "\"dishes\":[{\"id\":301,\"name\":\"Cola\",\"course\":2,\"foodType\":1,\"fixing\":[{\"id\":13,\"name\":\"Ice\"}]}],"
                + "\"dishCategories\":[]},";
        importMenuCards(drinks, BURGER, "");
        Order cola = new Order();
        cola.setDish(mDatabaseManager.getDishDao().queryForId(301));
        mDatabaseManager.getOrderDao().create(cola);
        // Giving the cola an order fixing shows that orders holding fixings from another card
        // survive as well.
        OrderFixing ice = new OrderFixing();
        ice.setOrder(cola);
        ice.setFixing(mDatabaseManager.getFixingsDao().queryForId(13));
        mDatabaseManager.getOrderFixingDao().create(ice);
        Order burger = new Order();
        burger.setDish(mDatabaseManager.getDishDao().queryForId(101));
        mDatabaseManager.getOrderDao().create(burger);

        new ClearDatabaseHelper(mDatabaseManager).clearDatabase();
        importMenuCards(drinks, BURGER, "");

        // Both orders survive the reload, one per card, and each dish counts one.
        assertEquals(2, mDatabaseManager.getOrderDao().queryForAll().size());
        assertEquals(1, mDatabaseManager.getDishDao().queryForId(301).getQuantity());
        assertEquals(1, mDatabaseManager.getDishDao().queryForId(101).getQuantity());
    }

    @Test
    public void failedMenuCardImportIsReportedAsErrorAndKeepsOrders() throws Exception {
        importMenuCard(BURGER);
        Order burger = new Order();
        burger.setDish(mDatabaseManager.getDishDao().queryForId(101));
        mDatabaseManager.getOrderDao().create(burger);
        // Drains the first import's success event, so the later check sees only the second
        // import's events.
        postedEvents();

        // the first dish lists a fixing that is not on the card
        new ClearDatabaseHelper(mDatabaseManager).clearDatabase();
        // Soup comes first and refers to fixing 99, which the card does not declare.
        importMenuCard("{\"id\":102,\"name\":\"Soup\",\"course\":1,\"foodType\":1,\"fixing\":[{\"id\":99,\"name\":\"Cream\"}]},"
                + BURGER);

        // Only an ErrorEvent is posted, with no success event, and burger's order is still there.
        assertEquals(Arrays.asList(ErrorEvent.TAG), postedEvents());
        assertEquals(1, mDatabaseManager.getOrderDao().queryForAll().size());
    }

    @Test
    public void categoryWhoseParentIsNotOnTheCardStaysTopLevel() throws Exception {
        // Category 201 points to parent 999, which is not on the card, while 202 points to 200,
        // which is listed after it.
        importMenuCards("", BURGER, "{\"id\":201,\"name\":\"Mains\",\"dishes\":[{\"id\":101}],\"parentCategory\":{\"id\":999}},"
                + "{\"id\":202,\"name\":\"Burgers\",\"dishes\":[],\"parentCategory\":{\"id\":200}},"
                + "{\"id\":200,\"name\":\"Food\",\"dishes\":[]}");

        // A missing parent does not fail the import, so success is still posted.
        assertEquals(Arrays.asList(MenuCardImportSuccessEvent.TAG), postedEvents());
        assertNull(mDatabaseManager.getDishCategoryDao().queryForId(201).getParent());
        assertEquals(200, mDatabaseManager.getDishCategoryDao().queryForId(202).getParent().getServerId());
    }

    @Test
    public void failedTableImportIsReportedAsError() throws Exception {
        String json = "{\"status\":100,\"data\":{\"lastUpdate\":0,\"result\":[{\"id\":1,\"name\":\"Terrasse\","
                + "\"tables\":[{\"id\":7,\"name\":\"T7\",\"price\":{\"value\":0}}]}]}}";
        Response<RestaurantTableImport> response = new Gson().fromJson(json,
                new TypeToken<Response<RestaurantTableImport>>() {}.getType());
        // Dropping the Table table makes the handler's writes fail; with ignoreErrors false, the
        // drop itself throws if it cannot run.
        TableUtils.dropTable(mDatabaseManager.getConnectionSource(), Table.class, false);

        mHandler.handleTableImportEvent(new TableListSuccessEvent(response));

        // The failure is reported as a single ErrorEvent.
        assertEquals(Arrays.asList(ErrorEvent.TAG), postedEvents());
    }
}
