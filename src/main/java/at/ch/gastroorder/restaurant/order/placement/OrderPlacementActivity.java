/*
 * Hosts order placement for the table whose id TableCache holds, moving from menu cards to dish
 * categories to dishes inside one fragment container. Each forward step stores the chosen id in
 * OrderPlacementCache and pushes the fragment being left onto mFragmentStack; back presses pop it
 * again. Fragments call back for data and writes, and these run through ORMLite DAOs and
 * OrderRepository. Otto events and number picker results also come back here. The current fragment
 * tag is saved in the cache, so later calls can find the visible fragment by that tag and refresh
 * its rows.
 */
package at.ch.gastroorder.restaurant.order.placement;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.ch.gastroorder.AHelpActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.core.event.order.CustomOrderEditEvent;
import at.ch.gastroorder.core.event.order.OrderEditEvent;
import at.ch.gastroorder.core.event.order.OrderPlacementLongPressEvent;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishCategory;
import at.ch.gastroorder.core.model.lookup.DishDishCategory;
import at.ch.gastroorder.core.model.menucard.MenuCard;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.order.custom.OrderingTerminal;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.model.HelpDishSelection;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;
import at.ch.gastroorder.restaurant.order.placement.cache.OrderPlacementCache;
import at.ch.gastroorder.restaurant.order.placement.custom.CustomOrderListActivity;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.placement.dialog.CustomOrderNumberDialog;
import at.ch.gastroorder.restaurant.order.placement.dialog.DishNumberDialog;
import at.ch.gastroorder.restaurant.order.placement.dialog.NumberPickerDialog;
import at.ch.gastroorder.restaurant.order.placement.dialog.NumberPickerSingleton;
import at.ch.gastroorder.restaurant.order.placement.dish.DishCategoryFragment;
import at.ch.gastroorder.restaurant.order.placement.dish.DishFragment;
import at.ch.gastroorder.restaurant.order.placement.dish.filter.DishFilterFragment;
import at.ch.gastroorder.restaurant.order.placement.edit.DishListActivity;
import at.ch.gastroorder.restaurant.order.placement.menucard.MenuCardFragment;
import at.ch.gastroorder.restaurant.order.repository.OrderRepository;
import at.ch.gastroorder.restaurant.table.TableCache;

import com.j256.ormlite.stmt.QueryBuilder;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The IDatabaseOperator methods return an empty list when a query throws SQLException, so
 * fragments never receive null from them.
 */
public class OrderPlacementActivity extends AHelpActivity
        implements IDatabaseOperator, IFragmentCallback, NumberPickerDialog.Callback {

    /**
     * The fragment tags below are built from this prefix and serve both as FragmentManager tags
     * and as the values stored as the current fragment in OrderPlacementCache.
     */
    public static final String TAG = OrderTabActivity.class.getSimpleName();
    public static final String TAG_FRAGMENT_MENU_CARD = TAG + "/fragment/menu/card";
    public static final String TAG_FRAGMENT_DISH_CATEGORY = TAG + "/fragment/dish/category";
    public static final String TAG_FRAGMENT_DISH = TAG + "/fragment/dish";
    public static final String TAG_FRAGMENT_DISH_FILTER = TAG + "/fragment/dish/filter";
    /**
     * Holds the fragment instance and tag of each screen left by a forward step (menu card, then
     * category), so back presses can show the same instance again.
     */
    private FragmentStack mFragmentStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentStack = new FragmentStack();
        findViewById(R.id.ed_dish_filter).setOnFocusChangeListener(mOnFocusChangeListener);
        // The menu card list is always the first screen, and its tag becomes the current fragment
        // in the cache.
        replaceCurrentFragment(new MenuCardFragment(), TAG_FRAGMENT_MENU_CARD);
        initCustomActionbar();
    }

    /**
     * Declares NullPointerException because getActionBar() can return null and nothing here checks
     * it. The custom view hides the back button and its separator, labels the single action button
     * with the filter-finish text, and pins the title to the left edge.
     */
    private void initCustomActionbar() throws NullPointerException {
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_custom, null, false);

        TextView activityTitle = (TextView) view.findViewById(R.id.tv_actionbar_title);
        activityTitle.setText(getString(R.string.tx_order_placement));

        Button backButton = (Button) view.findViewById(R.id.bt_actionbar_item_back);
        backButton.setVisibility(View.GONE);
        view.findViewById(R.id.view_actionbar_separator_back).setVisibility(View.GONE);

        Button actionButton = (Button) view.findViewById(R.id.bt_actionbar_item);
        actionButton.setText(getString(R.string.tx_order_filter_finish));

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) activityTitle.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        activityTitle.setLayoutParams(params);

        getActionBar().setCustomView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current tag comes from the cache rather than a field, so it is the last tag passed
        // to replaceCurrentFragment. The filter overlay is never recorded there.
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        OrderPlacementFragment fragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(cache.getCurrentFragmentTag());
        try {
            // A null fragment fails instanceof and reaches refreshPlacedOrders in the else branch,
            // where the resulting NullPointerException is caught and ignored.
            if (fragment instanceof DishFragment) {
                ((DishFragment) fragment).initDishFragment();
            } else {
                fragment.refreshPlacedOrders();
            }
        } catch (NullPointerException e) {
            //fragment can be null
        }
    }

    @Override
    public void onBackPressed() {
        try {
            OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
            // Priority order: a visible filter overlay is closed first, then one level of the
            // fragment stack is popped, and only an empty stack ends the activity.
            Fragment fragment = getFragmentManager().findFragmentByTag(TAG_FRAGMENT_DISH_FILTER);
            if (fragment != null && fragment.isVisible()) {
                removeFilterFragment(fragment);
            } else if (mFragmentStack.size() > 0) {
                FragmentDescription description = mFragmentStack.pop();
                replaceCurrentFragment(description.getOrderPlacementFragment(), description.getTag());
            } else {
                // Clearing the cache drops the stored menu card, category and current fragment ids
                // before leaving, so the next visit starts clean.
                cache.clear();
                finish();
            }
        } catch (NullPointerException e) {
            // Any NullPointerException while navigating back ends the activity without clearing
            // the cache.
            finish();
        }
    }

    @Override
    protected ViewGroup getContentLayout() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.activity_order_placement, null, false);
    }

    @Override
    protected AHelpPrerequisite getHelpType() {
        return new HelpDishSelection(getApplicationContext());
    }

    @Override
    public List<MenuCard> loadMenuCards() {
        List<MenuCard> menuCards = new ArrayList<>();
        try {
            menuCards = getHelper().getMenuCardDao().queryForAll();
        } catch (SQLException e) {
            //do nothing
        }
        return menuCards;
    }

    @Override
    public List<DishCategory> loadDishCategories() {
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        List<DishCategory> dishCategories = new ArrayList<>();
        try {
            QueryBuilder<DishCategory, Integer> queryBuilder =
                    getHelper().getDishCategoryDao().queryBuilder();
            // Filters on the menu card server id stored by onMenuCardSelected; categories are
            // sorted by position, with name breaking ties.
            queryBuilder.where().eq("mMenuCard_id", cache.getMenuCardId());
            queryBuilder.orderBy("mPosition", true).orderBy("mName", true);
            dishCategories = queryBuilder.query();
        } catch (SQLException e) {
            //do nothing
        }
        return dishCategories;
    }

    @Override
    public List<Dish> loadAllDishes() {
        List<Dish> dishes = new ArrayList<>();
        try {
            dishes = getHelper().getDishDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dishes;
    }

    @Override
    public List<Dish> loadDishes() {
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        List<Dish> dishes = new ArrayList<>();
        try {
            // Dishes are linked to categories through the DishDishCategory lookup table. The join
            // keeps only dishes with a lookup row for the cached category id, sorted by position
            // and then name.
            QueryBuilder<DishDishCategory, Integer> queryBuilder = getHelper().getDishDishCategoryDao().queryBuilder();
            queryBuilder.where().eq("mDishCategory_id", cache.getDishCategoryId());
            QueryBuilder<Dish, Integer> queryBuilderDish = getHelper().getDishDao().queryBuilder();
            queryBuilderDish.join(queryBuilder);
            queryBuilderDish.orderBy("mPosition", true).orderBy("mName", true);
            dishes = queryBuilderDish.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dishes;
    }

    @Override
    public List<Dish> loadPlacedOrders() {
        List<Dish> dishes = new ArrayList<>();
        TableCache cache = new TableCache(getApplicationContext());
        OrderRepository repository = new OrderRepository(getApplicationContext(), getHelper());
        try {
            // Quantities are reset first so that dishes with no orders left for this table do not
            // keep an old count.
            repository.resetDishQuantity();
            QueryBuilder<Order, Integer> queryBuilder = getHelper().getOrderDao().queryBuilder();
            queryBuilder.where().eq("mTable_id", cache.getId());
            // Grouping by dish id yields one Order per dish. For example, three orders of dish A
            // and one of dish B give the list [A, B], and each entry then has its quantity
            // refreshed by the repository.
            queryBuilder.groupBy("mDish_id");
            List<Order> orders = queryBuilder.query();
            for (Order order : orders) {
                dishes.add(order.getDish());
            }
            //update quantities
            for (Dish dish : dishes) {
                repository.updateDishQuantity(dish);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dishes;
    }

    @Override
    public List<CustomOrdering> loadCustomOrders() {
        TableCache cache = new TableCache(getApplicationContext());
        List<CustomOrdering> customOrderings = new ArrayList<>();
        try {
            // Runs one terminal query per custom ordering, joining Terminal through the
            // OrderingTerminal lookup rows of that ordering. The results are appended to the
            // ordering's existing terminal list.
            customOrderings = getHelper().getCustomOrderingDao().queryForEq("mTableId", cache.getId());
            for (CustomOrdering ordering : customOrderings) {
                QueryBuilder<OrderingTerminal, Integer> queryBuilder = getHelper().getOrderingTerminalDao().queryBuilder();
                QueryBuilder<Terminal, Integer> terminalQueryBuilder = getHelper().getTerminalDao().queryBuilder();
                queryBuilder.where().eq("mCustomOrdering_id", ordering.getId());
                terminalQueryBuilder.join(queryBuilder);
                ordering.getTerminals().addAll(terminalQueryBuilder.query());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return customOrderings;
    }

    /**
     * Here quantity is the number of new orders to add, not a total. One order row is written per
     * unit inside a single DAO batch, and zero or a negative value writes nothing.
     */
    @Override
    public void persist(final Dish dish, final int quantity) {
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        final OrderRepository orderRepository = new OrderRepository(getApplicationContext(), getHelper());
        try {
            getHelper().getOrderDao().callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (int i = 0; i < quantity; i++) {
                        orderRepository.persistOrder(dish);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs before updateDishQuantity, so it still sees the quantity from before
        // this call. Zero means the dish had no row in the current fragment yet.
        if (dish.getQuantity() == 0) {
            OrderPlacementFragment fragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(cache.getCurrentFragmentTag());
            if (fragment != null) {
                fragment.addRowForDish(dish);
            }
        }
        orderRepository.updateDishQuantity(dish);
    }

    @Override
    public void remove(Dish dish, int quantity) {
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        OrderRepository orderRepository = new OrderRepository(getApplicationContext(), getHelper());
        orderRepository.deleteOrder(dish, quantity);
        // The opposite order to persist(Dish, int): the quantity is refreshed first, so zero here
        // means the last order for the dish was just deleted and its row must go.
        orderRepository.updateDishQuantity(dish);
        if (dish.getQuantity() == 0) {
            OrderPlacementFragment fragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(cache.getCurrentFragmentTag());
            if (fragment != null) {
                fragment.removeRowForDish(dish);
            }
        }
    }

    /**
     * Unlike the Dish variant, quantity is the new total for the ordering and is stored as is.
     */
    @Override
    public void persist(CustomOrdering ordering, int quantity) {
        ordering.setQuantity(quantity);
        try {
            getHelper().getCustomOrderingDao().update(ordering);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Quantity is the new total. If the ordering currently has 1, or the new total is below 1, the
     * whole ordering is deleted and its row removed. Otherwise the total is updated, so current 4
     * with picked 2 becomes 2, and picked 0 deletes it.
     */
    @Override
    public void remove(CustomOrdering ordering, int quantity) {
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        int currentQuantity = ordering.getQuantity();
        OrderPlacementFragment fragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(cache.getCurrentFragmentTag());
        if (currentQuantity == 1 || quantity < 1) {
            try {
                getHelper().getCustomOrderingDao().delete(ordering);
                if (fragment != null) {
                    fragment.removeRowForCustomOrdering(ordering);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            ordering.setQuantity(quantity);
            try {
                getHelper().getCustomOrderingDao().update(ordering);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMenuCardSelected(MenuCard menuCard) {
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        // The server id is stored because loadDishCategories reads it back from the cache when the
        // category fragment loads.
        cache.persistMenuCardId(menuCard.getServerId());
        OrderPlacementFragment currentFragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(TAG_FRAGMENT_MENU_CARD);
        FragmentDescription description = new FragmentDescription(TAG_FRAGMENT_MENU_CARD, currentFragment);
        // The menu card fragment is pushed before the replace so the next back press restores this
        // same instance.
        mFragmentStack.push(description);
        replaceCurrentFragment(new DishCategoryFragment(), TAG_FRAGMENT_DISH_CATEGORY);
    }

    @Override
    public void onDishCategorySelected(DishCategory dishCategory) {
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        // Stored for loadDishes, which filters by this id. The category fragment is pushed so back
        // returns to it.
        cache.persistDishCategoryId(dishCategory.getServerId());
        OrderPlacementFragment currentFragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(TAG_FRAGMENT_DISH_CATEGORY);
        FragmentDescription description = new FragmentDescription(TAG_FRAGMENT_DISH_CATEGORY, currentFragment);
        mFragmentStack.push(description);
        replaceCurrentFragment(new DishFragment(), TAG_FRAGMENT_DISH);
    }

    @Override
    public void onDishSelected(Dish dish) {
        // A tap adds exactly one order for the dish.
        persist(dish, 1);
    }

    @Override
    public void onCustomOrderCreate() {
        // Resets the shared ordering to null before opening the list, whereas
        // onCustomOrderEditEvent sets it to the ordering being edited.
        CustomOrderData.getInstance().setCustomOrdering(null);
        startActivity(new Intent(getApplicationContext(), CustomOrderListActivity.class));
    }

    /**
     * The picker returns a target total; the dish comes from NumberPickerSingleton and dishId is
     * not read. The difference becomes a delta, so current 3 with picked 5 persists 2, picked 1
     * removes 2, and picked 3 changes nothing.
     */
    @Override
    public void onDishQuantitySelected(int quantity, int dishId) {
        Dish dish = NumberPickerSingleton.getInstance().getDish();
        if (quantity < dish.getQuantity()) {
            remove(dish, dish.getQuantity() - quantity);
        } else if (quantity > dish.getQuantity()) {
            persist(dish, quantity - dish.getQuantity());
        }
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        OrderPlacementFragment fragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(cache.getCurrentFragmentTag());
        //fragment can be null
        if (fragment != null) {
            fragment.notifyDataChanged();
        }
    }

    @Override
    public void onCustomOrderQuantitySelected(int quantity, int customOrderId) {
        // Both branches pass the picked total itself, because the CustomOrdering overloads of
        // remove and persist take totals, not deltas.
        CustomOrdering ordering = NumberPickerSingleton.getInstance().getCustomOrdering();
        if (quantity < ordering.getQuantity()) {
            remove(ordering, quantity);
        } else if (quantity > ordering.getQuantity()) {
            persist(ordering, quantity);
        }
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        OrderPlacementFragment fragment = (OrderPlacementFragment) getFragmentManager().findFragmentByTag(cache.getCurrentFragmentTag());
        //fragment can be null
        if (fragment != null) {
            fragment.notifyDataChanged();
        }
    }

    /**
     * Otto subscriber: opens the dish list screen for the entity id carried by the event.
     */
    @Subscribe
    public void onOrderEditEvent(OrderEditEvent event) {
        Intent intent = new Intent(getApplicationContext(), DishListActivity.class);
        intent.putExtra(DishListActivity.TAG_INTENT_DISH_ID, event.getEntityId());
        startActivity(intent);
    }

    @Subscribe
    public void onCustomOrderEditEvent(CustomOrderEditEvent event) {
        // The ordering is handed over through the CustomOrderData singleton rather than the
        // intent.
        CustomOrderData.getInstance().setCustomOrdering(event.getCustomOrder());
        Intent intent = new Intent(getApplicationContext(), CustomOrderListActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onOrderPlacementLongPressEvent(OrderPlacementLongPressEvent event) {
        NumberPickerDialog dialog;
        // TYPE_DISH carries a Dish and TYPE_CUSTOM_ORDER a CustomOrdering. The item is kept in the
        // singleton because the picker callbacks receive only an id.
        if (event.getType() == OrderPlacementLongPressEvent.TYPE_DISH) {
            NumberPickerSingleton.getInstance().setDish((Dish) event.getItem());
            // The dialog starts at the dish's current quantity, and the picked value comes back
            // through onDishQuantitySelected.
            dialog = DishNumberDialog.newInstance(((Dish) event.getItem()).getId(), ((Dish) event.getItem()).getQuantity());
            dialog.show(getFragmentManager(), NumberPickerDialog.TAG);
        }
        if (event.getType() == OrderPlacementLongPressEvent.TYPE_CUSTOM_ORDER) {
            NumberPickerSingleton.getInstance().setCustomOrdering((CustomOrdering) event.getItem());
            CustomOrdering customOrdering = (CustomOrdering) event.getItem();
            // The picked value for a custom ordering comes back through
            // onCustomOrderQuantitySelected.
            dialog = CustomOrderNumberDialog.newInstance(customOrdering.getId(), customOrdering.getQuantity());
            dialog.show(getFragmentManager(), NumberPickerDialog.TAG);
        }
    }

    public void onFilterDoneClick(View view) {
        DishFilterFragment fragment = (DishFilterFragment) getFragmentManager().findFragmentByTag(TAG_FRAGMENT_DISH_FILTER);
        removeFilterFragment(fragment);
    }

    public void onFilterClearClick(View view) {
        EditText editText = (EditText) findViewById(R.id.ed_dish_filter);
        // The filter fragment is registered as a text watcher on this field, so emptying the text
        // also passes an empty filter to it.
        editText.setText("");
    }

    private void replaceCurrentFragment(OrderPlacementFragment fragment, String tag) {
        OrderPlacementCache cache = new OrderPlacementCache(getApplicationContext());
        // The tag is saved before the transaction so that onResume and the persist and remove
        // paths look up the new fragment. The commit itself runs asynchronously.
        cache.persistCurrentFragment(tag);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fg_order_placement, fragment, tag);
        ft.commit();
    }

    private void removeFilterFragment(Fragment fragment) {
        // Removing the overlay shows the fragment it was added on top of again. Focus then moves
        // to the container so the filter field loses it, and the next tap into the field triggers
        // the focus listener again.
        getFragmentManager().beginTransaction().remove(fragment).commit();
        findViewById(R.id.bt_dish_search_done).setVisibility(View.GONE);
        //hide virtual keyboard and unfocus input field
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(R.id.ed_dish_filter).getWindowToken(), 0);
        findViewById(R.id.fl_container_order_placement).requestFocus();
    }

    /**
     * On gaining focus, a new DishFilterFragment is added over the current fragment in the same
     * container, with add rather than replace so the underlying fragment stays. It is also
     * attached as a text watcher to the filter field. Losing focus does nothing here; the overlay
     * is removed only through removeFilterFragment.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                DishFilterFragment filterFragment = new DishFilterFragment();
                EditText editText = (EditText) findViewById(R.id.ed_dish_filter);
                editText.addTextChangedListener(filterFragment);
                ft.add(R.id.fg_order_placement, filterFragment, TAG_FRAGMENT_DISH_FILTER);
                ft.commit();
                findViewById(R.id.bt_dish_search_done).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Leaves the activity directly, without popping the fragment stack or clearing the cache as
     * onBackPressed does.
     */
    public void onActionbarItemClick(View view) {
        finish();
    }
}
