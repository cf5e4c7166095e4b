/*
 * Maps fixed translation keys for food types, sections and courses to string resources, which
 * Context.getString resolves for the current locale. Keys are tested one after another and the
 * first exact match decides the result.
 */
package at.ch.gastroorder.restaurant.order.placement.custom;

import android.content.Context;

import at.ch.gastroorder.R;

/**
 * Simple container associating the translation key with the correct translation
 */
public class StringLocalizer
{
	private Context mContext;
	
	public StringLocalizer(Context context)
	{
		this.mContext = context;
	}
	
	/**
	 * Returns a translation by checking the key
	 * @param key Key, e.g., "section.kitchen"
	 * @return translation
	 */
	public String getStringForTranslationKey(String key)
	{
		// Stays null when no branch matches, so any key outside the thirteen listed, e.g.
		// "course.side", returns null.
		String value = null;
		// The key must be non-null, since equals is called on it, and matching is case-sensitive.
		if (key.equals("foodType.dish"))
		{
			value = mContext.getString(R.string.foodType_dish); 
		}
		else if (key.equals("foodType.drink"))
		{
			value = mContext.getString(R.string.foodType_drink); 
		}
		else if (key.equals("foodType.other"))
		{
			value = mContext.getString(R.string.foodType_other); 
		}
		else if (key.equals("section.kitchen"))
		{
			value = mContext.getString(R.string.section_kitchen); 
		}
		else if (key.equals("section.beer"))
		{
			value = mContext.getString(R.string.section_beer); 
		}
		else if (key.equals("section.wine"))
		{
			value = mContext.getString(R.string.section_wine); 
		}
		else if (key.equals("section.spirit"))
		{
			value = mContext.getString(R.string.section_spirit); 
		}
		else if (key.equals("section.softdrink"))
		{
			value = mContext.getString(R.string.section_softdrink); 
		}
		else if (key.equals("section.coffee"))
		{
			value = mContext.getString(R.string.section_coffee); 
		}
		else if (key.equals("section.tobacco"))
		{
			value = mContext.getString(R.string.section_tobacco); 
		}
		else if (key.equals("course.main"))
		{
			value = mContext.getString(R.string.course_main); 
		}
		else if (key.equals("course.starter"))
		{
			value = mContext.getString(R.string.course_starter); 
		}
		else if (key.equals("course.dessert"))
		{
			value = mContext.getString(R.string.course_dessert); 
		}

		return value;
	}
}
