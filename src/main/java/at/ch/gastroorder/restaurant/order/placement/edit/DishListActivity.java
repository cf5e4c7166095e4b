/*
 * Lists every order of one dish at the current table and lets the user copy or delete them with
 * swipes. The dish id comes from the intent and the table id from TableCache. load() queries the
 * orders on each onResume. The edit-package GestureListener calls back into add and remove through
 * IOrderDatabaseOperator, which change the database and the DishListAdapter together. Tapping an
 * order opens OrderOptionActivity for it. Leaving the screen, by back or by the action-bar button,
 * passes the dish to OrderRepository.updateDishQuantity.
 */
package at.ch.gastroorder.restaurant.order.placement.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderAttributeValue;
import at.ch.gastroorder.core.model.order.OrderFixing;
import at.ch.gastroorder.core.view.CustomActionBar;
import at.ch.gastroorder.restaurant.order.detail.OrderOptionActivity;
import at.ch.gastroorder.restaurant.order.repository.OrderRepository;
import at.ch.gastroorder.restaurant.table.TableCache;
import at.ch.gastroorder.util.Display;

import com.j256.ormlite.android.apptools.OrmLiteBaseListActivity;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class renders all order versions of one dish at the current table.
 */
public class DishListActivity extends OrmLiteBaseListActivity<DatabaseManager> implements IOrderDatabaseOperator {

	/**
	 * Debug information
	 */
	public static final String TAG = DishListActivity.class.getSimpleName();

	/**
	 * An intent id to transmit the dish id to {@link at.ch.gastroorder.restaurant.order.placement.edit.DishListActivity}
	 */
	public static final String TAG_INTENT_DISH_ID = TAG+"/intent/dish/id";

	/**
	 * The referenced dish id.
	 */
	private int mDishId;

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Open dish option activity intent for the selected order
		DishListAdapter dishListAdapter = (DishListAdapter) getListAdapter();
		// The cast holds because DishListAdapter is backed only by Order objects.
		Order order = (Order) dishListAdapter.getItem(position);
		Intent intent = new Intent(getApplicationContext(), OrderOptionActivity.class);
		intent.putExtra(OrderOptionActivity.TAG_INTENT_ORDER_ID, order.getId());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A NullPointerException while setting up the action bar is swallowed, so the list still
		// opens without the custom bar.
		try {
			initCustomActionbar();
		} catch (NullPointerException e) {
			// Ignore this
		}

		// Adjust layout settings
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The padding is given in dp and converted to pixels before it is applied to the list's
		// parent FrameLayout.
		int dimension = Display.convertDpToPixel(10, getApplicationContext());
		((FrameLayout)getListView().getParent()).setPadding(dimension, dimension, dimension, dimension);
		((FrameLayout)getListView().getParent()).setBackgroundResource(R.drawable.ch_background_repeat);
		getListView().setLayoutParams(params);
		getListView().setSelector(getResources().getDrawable(R.drawable.ch_list_selector));

		// If the intent carries no dish id, -1 is used, and load() then queries with that value.
		mDishId = getIntent().getIntExtra(TAG_INTENT_DISH_ID, -1);

		registerTouchListener();
	}

	/**
	 * Customize the actionbar.
	 */
	private void initCustomActionbar() throws NullPointerException {
		CustomActionBar customActionBar = new CustomActionBar(this, getActionBar());
		customActionBar.setTitle(getString(R.string.tx_dish_edit));
		customActionBar.setActionItemLabel(getString(R.string.tx_actionbar_button_done));
		customActionBar.hideBackButton();
	}

	/**
	 * This method registers the touch listener to this activity.
	 */
	private void registerTouchListener() {
		// This is the edit-package GestureListener, with this activity acting as its
		// IOrderDatabaseOperator.
		GestureListener listener = new GestureListener(this, getListView());
		final GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), listener);
		getListView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector's result is returned. When it does not consume an event, the list
				// view still handles it, so item clicks keep working.
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Orders are reloaded on every resume, so changes made while OrderOptionActivity was open
		// show up on return.
		List<Order> orders = load();
		DishListAdapter adapter = new DishListAdapter(getApplicationContext(), orders);
		setListAdapter(adapter);
	}

	@Override
	public void add(Order order) {
		try {
			// A fresh instance is stored as the copy, so the listed order keeps its own id.
			order = getHelper().getOrderDao().queryForId(order.getId());

			// Create complex fixing and attributes
			List<OrderAttributeValue> orderAttributeValues = getHelper().getOrderAttributeDao()
					.queryForEq("mOrder_id", order.getId());
			// The attributes and fixings are queried by the order's current id before create()
			// runs. Afterwards the same object stands for the copy. Each attribute and fixing is
			// then re-pointed at it with setOrder and created as a new row.
			List<OrderFixing> orderFixings = getHelper().getOrderFixingDao()
					.queryForEq("mOrder_id", order.getId());
			getHelper().getOrderDao().create(order);
			for(OrderAttributeValue orderAttributeValue: orderAttributeValues) {
				orderAttributeValue.setOrder(order);
				getHelper().getOrderAttributeDao().create(orderAttributeValue);
			}
			for(OrderFixing orderFixing: orderFixings) {
				orderFixing.setOrder(order);
				getHelper().getOrderFixingDao().create(orderFixing);
			}
			((DishListAdapter) getListAdapter()).addItem(order);
		} catch (SQLException e) {
			// On failure the error is only printed, and the adapter is left unchanged.
			e.printStackTrace();
		}

	}

	@Override
	public void remove(Order order) {
		// The order is deleted in the database first, then removed from the adapter by id. If none
		// remain, a toast is shown and onBackPressed runs, which also updates the dish quantity.
		OrderRepository repository = new OrderRepository(getApplicationContext(), getHelper());
		repository.deleteOrder(order);
		((DishListAdapter) getListAdapter()).removeItem(order);
		if(getListAdapter().getCount() == 0) {
			Toast.makeText(getApplicationContext(), "Alle Bestellungen wurden entfernt.", Toast.LENGTH_SHORT).show();
			onBackPressed();
		}
	}

	@Override
	public List<Order> load() {
		// On an SQLException the empty list is returned, so the adapter still gets a non-null
		// list.
		List<Order> orders = new ArrayList<>();
		try {
			orders = getHelper().getOrderDao().queryBuilder().where().eq("mDish_id", mDishId).and().eq("mTable_id", new SelectArg(new TableCache(getApplicationContext()).getId())).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return orders;
	}

	/**
	 * The action-bar button goes through onBackPressed, so the quantity update runs here too.
	 */
	public void onActionbarItemClick(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Before leaving, the dish is re-read by mDishId and handed to updateDishQuantity. A
		// failure is only printed, and the activity still closes.
		try {
			OrderRepository repository = new OrderRepository(getApplicationContext(),
					getHelper());
			repository.updateDishQuantity(getHelper().getDishDao().queryForId(mDishId));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}
}
