/*
 * Declares selection events for a dish, a dish category and a menu card, plus a request to create
 * a custom order, for an implementer to handle.
 */
package at.ch.gastroorder.restaurant.order.placement;

import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishCategory;
import at.ch.gastroorder.core.model.menucard.MenuCard;

public interface IFragmentCallback {
    String TAG = IFragmentCallback.class.getSimpleName();
    void onDishSelected(Dish dish);
    void onDishCategorySelected(DishCategory selectedDishCategory);
    void onMenuCardSelected(MenuCard menuCard);
    void onCustomOrderCreate();
}
