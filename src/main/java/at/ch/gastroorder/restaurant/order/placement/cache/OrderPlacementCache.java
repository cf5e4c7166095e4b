package at.ch.gastroorder.restaurant.order.placement.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache holding information for the order placement process, like current menu card id, dish category id, ... 
 *
 */
public class OrderPlacementCache
{
	public static final String TAG = OrderPlacementCache.class.getSimpleName();
	
	public static final String TAG_CACHE_KEY_MENU_CARD_ID = TAG + "_cache_key_menu_card_id";
	
	public static final String TAG_CACHE_KEY_DISH_CATEGORY_ID = TAG + "_cache_key_dish_category_id";

	public static final String TAG_CURRENT_FRAGMENT = TAG + "_cache_key_fragment";
	
	/**	Shared Preferences */
	private SharedPreferences mSharedPreferences;
	
	/**
	 * Constructor
	 * 
	 * @param context Parent context
	 */
	public OrderPlacementCache(Context context) 
	{
		// All keys live in this one private file, which is why clear() drops every cached value at
		// once.
		mSharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}
	
	/**
	 * Persists a current menu card id
	 * @param menuCardId
	 */
	public void persistMenuCardId(int menuCardId)
	{
		// commit() writes synchronously, so the value is on disk before this returns.
		mSharedPreferences.edit().putInt(TAG_CACHE_KEY_MENU_CARD_ID, menuCardId).commit();
	}
	
	/**
	 * Loads the cached menu card id, returns -1 if there isn't one
	 * @return menu card id
	 */
	public int getMenuCardId()
	{
		// -1 means "nothing stored", so a real id of -1 can't be told apart from an empty cache.
		return mSharedPreferences.getInt(TAG_CACHE_KEY_MENU_CARD_ID, -1);
	}
	
	/**
	 * Persists a current dish category id
	 * @param dishCategoryId
	 */
	public void persistDishCategoryId(int dishCategoryId)
	{
		mSharedPreferences.edit().putInt(TAG_CACHE_KEY_DISH_CATEGORY_ID, dishCategoryId).commit();
	}
	
	/**
	 * Loads the cached dish category id, returns -1 if there isn't one
	 * @return dish category id
	 */
	public int getDishCategoryId()
	{
		return mSharedPreferences.getInt(TAG_CACHE_KEY_DISH_CATEGORY_ID, -1);
	}
	
	/**
	 * Persists the current fragment
	 * @param fragment
	 */
	public void persistCurrentFragment(String fragment)
	{
		// A null fragment removes the key, and the getter then returns "".
		mSharedPreferences.edit().putString(TAG_CURRENT_FRAGMENT, fragment).commit();
	}
	
	/**
	 * Loads the cached current fragment, returns empty string if there isn't one
	 * @return fragment tag
	 */
	public String getCurrentFragmentTag()
	{
		return mSharedPreferences.getString(TAG_CURRENT_FRAGMENT, "");
	}
	
	/**
	 * Removes the whole cache
	 */
	public void clear()
	{
		// Clears menu card id, dish category id and fragment together; getters fall back to their
		// defaults afterwards.
		mSharedPreferences.edit().clear().commit();
	}
}
