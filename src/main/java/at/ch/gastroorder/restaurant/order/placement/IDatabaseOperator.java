/*
 * Declares data access for order placement. It loads dish categories, dishes, menu cards, custom
 * orderings and placed orders, and persists or removes a dish or custom ordering together with a
 * quantity.
 */
package at.ch.gastroorder.restaurant.order.placement;

import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishCategory;
import at.ch.gastroorder.core.model.menucard.MenuCard;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;

import java.util.List;

public interface IDatabaseOperator {

    String TAG = IDatabaseOperator.class.getSimpleName();

    List<DishCategory> loadDishCategories();
    List<Dish> loadDishes();
    List<Dish> loadAllDishes();
    List<MenuCard> loadMenuCards();
    List<CustomOrdering> loadCustomOrders();
    List<Dish> loadPlacedOrders();
    void persist(Dish dish, int quantity);
    void remove(Dish dish, int quantity);
    void persist(CustomOrdering customOrder, int quantity);
    void remove(CustomOrdering customOrder, int quantity);

}
