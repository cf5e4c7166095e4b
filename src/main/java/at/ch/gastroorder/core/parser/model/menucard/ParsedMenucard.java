/*
 * Holds one menu card as Gson reads it: an id, a name and four flat lists of categories, dishes,
 * fixings and attributes. The lists sit side by side rather than nested, so any link between a
 * dish and its category or fixings lives in those element types. Getters return the stored list
 * itself, so changes made through them alter this object. Setters replace the reference.
 */
package at.ch.gastroorder.core.parser.model.menucard;

import at.ch.gastroorder.core.parser.model.attribute.ParsedAttribute;
import at.ch.gastroorder.core.parser.model.category.ParsedDishCategory;
import at.ch.gastroorder.core.parser.model.dish.ParsedDish;
import at.ch.gastroorder.core.parser.model.dish.ParsedFixing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParsedMenucard {
    /**
     * Stays 0 when the JSON has no id, because Gson leaves primitives at their default.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    /**
     * No list has a default value, so each one is null, not empty, when its key is missing.
     * Callers must check before iterating.
     */
    @SerializedName("dishCategories")
    private List<ParsedDishCategory> mDishCategories;
    @SerializedName("dishes")
    private List<ParsedDish> mDishes;
    @SerializedName("fixings")
    private List<ParsedFixing> mFixings;
    @SerializedName("attributes")
    private List<ParsedAttribute> mAttributes;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public List<ParsedDishCategory> getDishCategories() {
        return mDishCategories;
    }

    public void setDishCategories(List<ParsedDishCategory> dishCategories) {
        this.mDishCategories = dishCategories;
    }

    public List<ParsedDish> getDishes() {
        return mDishes;
    }

    public void setDishes(List<ParsedDish> dishes) {
        this.mDishes = dishes;
    }

    public List<ParsedFixing> getFixings() {
        return mFixings;
    }

    public void setFixings(List<ParsedFixing> fixings) {
        this.mFixings = fixings;
    }

    public List<ParsedAttribute> getAttributes() {
        return mAttributes;
    }

    public void setAttributes(List<ParsedAttribute> attributes) {
        this.mAttributes = attributes;
    }
}
