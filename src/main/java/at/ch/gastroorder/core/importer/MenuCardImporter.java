/*
 * Runs one menu card import against the local database: importMenuCard first inserts the courses,
 * food types, sections and terminals, then builds each card with addMenuCard, then checks the
 * stored orders. Within a card, fixings and attributes are written before dishes, and dishes
 * before categories, because each later step looks up rows made by an earlier step in the shared
 * cache lists. The caches span all cards of one run, so a dish or category can refer to rows from
 * an earlier card. Each order that is kept raises its dish's quantity by one.
 */
package at.ch.gastroorder.core.importer;

import at.ch.gastroorder.core.model.DatabaseManager;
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
import at.ch.gastroorder.core.model.order.custom.FoodType;
import at.ch.gastroorder.core.model.order.custom.Section;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.parser.model.MenucardImport;
import at.ch.gastroorder.core.parser.model.attribute.ParsedAttribute;
import at.ch.gastroorder.core.parser.model.attribute.ParsedAttributeValue;
import at.ch.gastroorder.core.parser.model.category.ParsedDishCategory;
import at.ch.gastroorder.core.parser.model.dish.ParsedDish;
import at.ch.gastroorder.core.parser.model.dish.ParsedDishShort;
import at.ch.gastroorder.core.parser.model.dish.ParsedFixing;
import at.ch.gastroorder.core.parser.model.menucard.ParsedMenucard;

import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes a parsed menu card import into the local database, then drops stored orders whose dish,
 * attribute value or fixing is not on the imported cards.
 */
public class MenuCardImporter {

    private MenucardImport mMenucardImport;
    private DatabaseManager mDatabaseManager;

    /**
     * Caches of the rows created for the imported cards. Later steps find entries with indexOf on a
     * new instance that holds only the id, so they depend on equals matching by id. A miss gives
     * index -1, and get(-1) throws IndexOutOfBoundsException.
     */
    private ArrayList<Dish> mDishes = new ArrayList<>();
    /**
     * Categories created by addDishCategory in this run; the parent pass in addMenuCard looks them
     * up here by server id. Categories skipped because they were already stored are not in this
     * list.
     */
    private ArrayList<DishCategory> mDishCategories = new ArrayList<>();
    /**
     * Fixings created by addFixings; addDishes resolves dish fixings here, and the order check
     * tests order fixings against it.
     */
    private ArrayList<Fixing> mFixings = new ArrayList<>();
    /**
     * Attribute values created by addAttributes; addDishes resolves default values here, and the
     * order check tests order attribute values against it.
     */
    private ArrayList<AttributeValue> mAttributeValues = new ArrayList<>();


    /**
     * Nothing is written until importMenuCard or one of the init and add methods is called; the
     * caches start empty.
     */
    public MenuCardImporter(DatabaseManager manager, MenucardImport response) {
        this.mMenucardImport = response;
        this.mDatabaseManager = manager;
    }


    /**
     * Uses create, not createOrUpdate, so every parsed section becomes an insert; all of them run
     * inside one batch of the section DAO.
     */
    public void initSection() throws Exception {
        mDatabaseManager.getSectionDao().callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (Section sec : mMenucardImport.getSections()) {
                    mDatabaseManager.getSectionDao().create(sec);
                }
                return null;
            }
        });
    }

    /**
     * Same pattern as initSection, for terminals.
     */
    public void initTerminal() throws Exception {
        mDatabaseManager.getTerminalDao().callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (Terminal term : mMenucardImport.getTerminals()) {
                    mDatabaseManager.getTerminalDao().create(term);
                }
                return null;
            }
        });
    }

    /**
     * Same pattern as initSection, for food types.
     */
    public void initFoodType() throws Exception {
        mDatabaseManager.getFoodTypeDao().callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (FoodType ft : mMenucardImport.getFoodTypes()) {
                    mDatabaseManager.getFoodTypeDao().create(ft);
                }
                return null;
            }
        });
    }

    /**
     * Same pattern as initSection, for courses.
     */
    public void initCourses() throws Exception {
        mDatabaseManager.getCourseDao().callBatchTasks(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (Course co : mMenucardImport.getCourses()) {
                    mDatabaseManager.getCourseDao().create(co);
                }
                return null;
            }
        });
    }


    /**
     * An exception from the init methods or from addMenuCard reaches the caller, while one from
     * the order check is only printed.
     */
    public void importMenuCard() throws Exception {

        // init values - course, foodtype, section, terminal
        initCourses();
        initFoodType();
        initSection();
        initTerminal();

        // The caches are cleared once and then hold the rows of every card, so the order check
        // below sees all imported cards.
        mDishes.clear();
        mDishCategories.clear();
        mAttributeValues.clear();
        mFixings.clear();

        // A failing card ends the import here, before the order check could drop orders against
        // partial caches.
        for (ParsedMenucard menuCard : mMenucardImport.getMenuCards()) {
            addMenuCard(menuCard);
        }

        try {
            // delete orders which exist not also on server
            mDatabaseManager.getOrderDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    updateOrderings();
                    return null;
                }
            });
        } catch (Exception e) {
            // The exception is only printed, so importMenuCard returns normally and the cards
            // written above stay in place even if the orders could not be checked.
            e.printStackTrace();
        }
    }

    /**
     * Builds one card: it creates the MenuCard row, then runs the four blocks below, each in its
     * own batch and each skipped when its parsed list is null. Their order matters: addDishes
     * looks up fixings and attribute values cached by the first two blocks, and addDishCategory
     * looks up dishes cached by the third.
     */
    public void addMenuCard(final ParsedMenucard menuCard) throws SQLException, Exception {

        final MenuCard dbMenuCard = new MenuCard();
        dbMenuCard.setName(menuCard.getName());
        dbMenuCard.setServerId(menuCard.getId());
        // Created first so that the row exists when fixings, attributes, dishes and categories
        // point to it.
        mDatabaseManager.getMenuCardDao().create(dbMenuCard);

        if (menuCard.getFixings() != null) {
            mDatabaseManager.getFixingsDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (ParsedFixing fixing : menuCard.getFixings()) {
                        addFixings(fixing, dbMenuCard);
                    }
                    return null;
                }
            });
        }

        if (menuCard.getAttributes() != null) {
            mDatabaseManager.getAttributeDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (ParsedAttribute attribute : menuCard.getAttributes()) {
                        addAttributes(attribute, dbMenuCard);
                    }
                    return null;
                }
            });
        }


        if (menuCard.getDishes() != null) {
            mDatabaseManager.getDishDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (ParsedDish dish : menuCard.getDishes()) {
                        addDishes(dish, dbMenuCard);
                    }
                    return null;
                }
            });
        }


        // Categories whose id is already stored are skipped; one created for an earlier card of
        // this import is already in mDishCategories.
        if (menuCard.getDishCategories() != null) {
            // This batch is opened on the dish DAO, but inside it writes category rows and the
            // menu card row.
            mDatabaseManager.getDishDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (ParsedDishCategory pdc : menuCard.getDishCategories()) {
                        if (!mDatabaseManager.getDishCategoryDao().idExists(pdc.getId())) {
                            addDishCategory(pdc, dbMenuCard);
                        }
                    }
                    // The count is the size of the parsed category list, so it includes categories
                    // that were skipped above as already stored.
                    dbMenuCard.setCategoryCount(menuCard.getDishCategories().size());
                    // An update is needed because the row was created before the count was known.
                    mDatabaseManager.getMenuCardDao().update(dbMenuCard);
                    return null;
                }
            });
        }


        // Without categories there is nothing to link, and returning here also keeps the loop
        // below from reading a null list.
        if (menuCard.getDishCategories() == null) {
            return;
        }

        // set parent
        for (ParsedDishCategory category : menuCard.getDishCategories()) {
            // Categories without a parent are left as they were created.
            if (category.getParentCategory() != null) {

                // Probe objects that hold only server ids, used for the equality lookups below.
                DishCategory dbParentCategory = new DishCategory();
                dbParentCategory.setServerId(category.getParentCategory().getId());

                DishCategory dbCategory = new DishCategory();
                dbCategory.setServerId(category.getId());

                // get dishcategories from array where is id equals; a parent that was not imported
                // leaves the category at the top level
                if (mDishCategories.contains(dbCategory) && mDishCategories.contains(dbParentCategory)) {
                    // Both contains checks have passed, so indexOf cannot give -1 here.
                    DishCategory storedCategory = mDishCategories.get(mDishCategories.indexOf(dbCategory));
                    DishCategory storedParentCategory = mDishCategories.get(mDishCategories.indexOf(dbParentCategory));
                    storedCategory.setParent(storedParentCategory);
                    // The parent is saved on the child row; the parent row itself is not changed.
                    mDatabaseManager.getDishCategoryDao().update(storedCategory);
                }
            }
        }
    }


    /**
     * Creates one category row and then its links to dishes. The row is created before the links
     * so that they can point to it. Each listed dish must already be in mDishes, which holds for
     * dishes of this card because addMenuCard runs addDishes first. The category is cached even
     * when it has no dishes, so it can still serve as a parent.
     */
    public void addDishCategory(ParsedDishCategory dishCategory, MenuCard menuCard) throws SQLException {

        DishCategory dbDishCategory = new DishCategory();
        dbDishCategory.setName(dishCategory.getName());
        dbDishCategory.setMenuCard(menuCard);
        dbDishCategory.setServerId(dishCategory.getId());
        dbDishCategory.setColor(dishCategory.getColor());
        dbDishCategory.setPosition(dishCategory.getPosition());
        mDatabaseManager.getDishCategoryDao().create(dbDishCategory);

        if (dishCategory.getDishes() != null) {

            for (ParsedDishShort dishShort : dishCategory.getDishes()) {

                Dish dish = new Dish();
                // Probe that holds only the dish id; indexOf finds the cached Dish made by
                // addDishes for this card or an earlier card of the run.
                dish.setId(dishShort.getId());

                DishDishCategory dbDishDishCategory = new DishDishCategory();
                dbDishDishCategory.setDish(mDishes.get(mDishes.indexOf(dish)));
                dbDishDishCategory.setDishCategory(dbDishCategory);

                // One link row is made per dish entry, with no check for repeats, so a dish listed
                // twice gets two link rows.
                mDatabaseManager.getDishDishCategoryDao().create(dbDishDishCategory);
            }

            // Counts the parsed dish entries: three entries give 3, and an empty list gives 0 and
            // still updates the row.
            dbDishCategory.setDishCount(dishCategory.getDishes().size());
            mDatabaseManager.getDishCategoryDao().update(dbDishCategory);
        }

        mDishCategories.add(dbDishCategory);
    }


    /**
     * Builds one dish and its link rows. The dish id comes from the parsed id, so the attribute,
     * attribute value and fixing links can be made before the dish row, which is inserted last
     * together with the joined names. Every default attribute value and fixing of the dish must
     * already be cached by addAttributes and addFixings.
     */
    public void addDishes(ParsedDish dish, MenuCard menuCard) throws SQLException {

        Dish dbDish = new Dish();
        dbDish.setId(dish.getId());
        dbDish.setName(dish.getName());
        dbDish.setMenucard(menuCard);
        dbDish.setDescription(dish.getDescription());
        dbDish.setCourse(dish.getCourse());
        dbDish.setFoodType(dish.getFoodType());
        dbDish.setPosition(dish.getPosition());
        // Every imported dish starts active.
        dbDish.setActive(true);

        // Price and total price are set only when present; otherwise the Dish keeps its own
        // default.
        if (dish.getPrice() != null) {
            dbDish.setPrice(dish.getPrice().getValue());
        }
        if (dish.getTotalPrice() != null) {
            dbDish.setTotalPrice(dish.getTotalPrice().getValue());
        }

        if (dish.getAttributes() != null) {
            for (ParsedAttribute pa : dish.getAttributes()) {

                // This Attribute is not inserted here; it only carries the id and name for the
                // link row.
                Attribute dbAttribute = new Attribute();
                dbAttribute.setId(pa.getId());
                dbAttribute.setName(pa.getName());

                DishAttribute dishAttribute = new DishAttribute();
                dishAttribute.setAttribute(dbAttribute);
                dishAttribute.setDish(dbDish);
                mDatabaseManager.getDishAttributeDao().create(dishAttribute);
            }

            // Default values are read only inside the attribute branch, so a dish with a null
            // attribute list has its default values ignored.
            if (dish.getDefaultAttributeValue() != null) {
                String attributeValueNames = "";

                // The index starts at 1, so the separator test fails only for the last value: for
                // "Small" and "Large", index 1 < 2 adds ", " and index 2 does not, which gives
                // "Small, Large". An empty list gives "".
                int index = 1;
                for (ParsedAttributeValue pav : dish.getDefaultAttributeValue()) {

                    DishAttributeValue dishAttributeValue = new DishAttributeValue();

                    AttributeValue dbAttributeValue = new AttributeValue();
                    dbAttributeValue.setId(pav.getId());

                    // Links to the cached row made by addAttributes, not to the probe.
                    dishAttributeValue.setAttributeValue(mAttributeValues.get(mAttributeValues.indexOf(dbAttributeValue)));
                    dishAttributeValue.setDish(dbDish);
                    mDatabaseManager.getDishAttributeValueDao().create(dishAttributeValue);

                    // The names are taken from the parsed values, not from the cached rows.
                    attributeValueNames += pav.getName();
                    if (index < dish.getDefaultAttributeValue().size()) {
                        attributeValueNames += ", ";
                    }
                    index++;

                }
                dbDish.setAttributeValueNames(attributeValueNames); // save attributeValues names to dish
            }
        }

        if (dish.getFixings() != null) {

            String fixingNames = "";

            // A separate counter with the same joining as above: fixings "A", "B" and "C" give "A,
            // B, C".
            int index = 1;
            for (ParsedFixing fixing : dish.getFixings()) {

                Fixing dbFixing = new Fixing();
                dbFixing.setId(fixing.getId());

                DishFixing dishFixing = new DishFixing();
                dishFixing.setDish(dbDish);
                // As with attribute values, the link uses the cached Fixing row found by id.
                dishFixing.setFixing(mFixings.get(mFixings.indexOf(dbFixing)));
                mDatabaseManager.getDishFixingDao().create(dishFixing);

                fixingNames += fixing.getName();
                if (index < dish.getFixings().size()) {
                    fixingNames += ", ";
                }
                index++;
            }
            dbDish.setFixingsNames(fixingNames); // save fixings names to dish
        }

        // Inserted only now so that the name strings set above are stored with the dish; it is
        // cached after the insert, so addDishCategory and the order check see only stored dishes.
        mDatabaseManager.getDishDao().create(dbDish);
        mDishes.add(dbDish);
    }


    /**
     * Creates the attribute values before the attribute row; each value holds the attribute
     * object, whose id is already set from the parsed id. Every value is cached for addDishes and
     * the order check, while the attribute itself is not cached.
     */
    public void addAttributes(ParsedAttribute attribute, MenuCard menuCard) throws SQLException {

        Attribute dbAttribute = new Attribute();
        dbAttribute.setId(attribute.getId());
        dbAttribute.setName(attribute.getName());
        dbAttribute.setMenuCard(menuCard);


        if (attribute.getAttributeValues() != null) {
            for (ParsedAttributeValue pav : attribute.getAttributeValues()) {

                AttributeValue dbAttributeValue = new AttributeValue();
                // The price is optional; without one the value keeps its default.
                if (pav.getPrice() != null) {
                    dbAttributeValue.setPrice(pav.getPrice().getValue());
                }
                dbAttributeValue.setId(pav.getId());
                dbAttributeValue.setName(pav.getName());
                dbAttributeValue.setAttribute(dbAttribute);
                dbAttributeValue.setIsDefault(pav.isDefault());
                mDatabaseManager.getAttributeValueDao().create(dbAttributeValue);

                mAttributeValues.add(dbAttributeValue);
            }
        }
        mDatabaseManager.getAttributeDao().create(dbAttribute);
    }


    /**
     * Creates one fixing row tied to the card, setting a price only when one is present, and
     * caches it so that addDishes and the order check can find it by id.
     */
    public void addFixings(ParsedFixing fixing, MenuCard menuCard) throws SQLException {

        Fixing dbFixing = new Fixing();
        dbFixing.setId(fixing.getId());
        dbFixing.setName(fixing.getName());
        dbFixing.setMenuCard(menuCard);

        if (fixing.getPrice() != null) {
            dbFixing.setPrice(fixing.getPrice().getValue());
        }

        mDatabaseManager.getFixingsDao().create(dbFixing);
        mFixings.add(dbFixing);
    }



    //
    // orders ordering table helpers
    //
    private void updateOrderings() throws SQLException {

        // compare the stored orders with the imported dishes, attribute values and fixings
        // and delete the orders which no longer match

        List<Order> orders = mDatabaseManager.getOrderDao().queryForAll();

        // Without stored orders nothing is checked.
        if (!orders.isEmpty()) {

            // The child rows are read in full only once there is at least one order to check.
            List<OrderAttributeValue> orderAttributeValues = mDatabaseManager.getOrderAttributeDao().queryForAll();
            List<OrderFixing> orderFixings = mDatabaseManager.getOrderFixingDao().queryForAll();

            // Ids of orders to delete; the later loops check contains before adding, so each id is
            // added at most once.
            List<Integer> orderIds = new ArrayList<>();

            // Every stored order is compared against mDishes, which holds the dishes of all cards.
            for (Order order : orders) {
                // An order whose dish is not among the imported dishes is marked; one whose dish
                // is found counts toward that dish.
                if (!mDishes.contains(order.getDish())) { // order nicht behalten
                    orderIds.add(order.getId());
                } else {
                    Dish dish = mDishes.get(mDishes.indexOf(order.getDish()));
                    // Each kept order adds one, with its own update: two orders for one dish raise
                    // its quantity by two.
                    dish.setQuantity(dish.getQuantity() + 1); // adds one more order to the dish -> show orders count for dish
                    mDatabaseManager.getDishDao().update(dish);
                }
            }

            // attributevalue: orderid && attributevalue
            for (OrderAttributeValue orderAttributeValue : orderAttributeValues) {

                // An order is marked if any one of its attribute values is missing from the
                // import, even when its dish was found.
                if (!mAttributeValues.contains(orderAttributeValue.getAttributeValue())) {
                    if (!orderIds.contains(orderAttributeValue.getOrder().getId())) {
                        orderIds.add(orderAttributeValue.getOrder().getId());
                    }
                }
            }

            // fixings: orderid && fixing
            for (OrderFixing orderFixing : orderFixings) {

                // The same rule applies to fixings: one missing fixing marks the whole order.
                if (!mFixings.contains(orderFixing.getFixing())) {
                    if (!orderIds.contains(orderFixing.getOrder().getId())) {
                        orderIds.add(orderFixing.getOrder().getId());
                    }
                }
            }


            // löscht order aus order, orderfixings, orderattributevalues
            for (int i = 0; i < orderIds.size(); i++) {
                // Each marked order is deleted together with its fixing and attribute value rows.
                // These rows are matched by the column name mOrder_id, given as a string, so it
                // must equal the column the ORM stores for the order reference.
                mDatabaseManager.getOrderDao().deleteById(orderIds.get(i));
                DeleteBuilder<?, ?> orderFixingDelete = mDatabaseManager.getOrderFixingDao().deleteBuilder();
                orderFixingDelete.where().eq("mOrder_id", orderIds.get(i));
                orderFixingDelete.delete();
                DeleteBuilder<?, ?> orderAttributeDelete = mDatabaseManager.getOrderAttributeDao().deleteBuilder();
                orderAttributeDelete.where().eq("mOrder_id", orderIds.get(i));
                orderAttributeDelete.delete();
            }

        }
    }
    //
    // -- orders ordering table helpers
    //

}
