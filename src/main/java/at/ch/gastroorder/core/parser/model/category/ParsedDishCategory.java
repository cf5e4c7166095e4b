/*
 * Gson model of a dish category, filled from the keys named in SerializedName. The nested
 * parentCategory is parsed with this same class, so categories can nest to any depth.
 */
package at.ch.gastroorder.core.parser.model.category;

import at.ch.gastroorder.core.parser.model.dish.ParsedDishShort;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A dish category of a menu card. The color is hex without "#". The parent category carries at
 * least its id.
 */
public class ParsedDishCategory {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("color")
    private String mColor;

    @SerializedName("position")
    private int mPosition;

    @SerializedName("dishes")
    private List<ParsedDishShort> mDishes;

    /**
     * Null when the key is absent. A parent sent with only its id leaves its name, color and
     * dishes null and its position 0.
     */
    @SerializedName("parentCategory")
    private ParsedDishCategory mParentCategory;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getColor() {
        return mColor;
    }

    public int getPosition() {
        return mPosition;
    }

    public List<ParsedDishShort> getDishes() {
        return mDishes;
    }

    public ParsedDishCategory getParentCategory() {
        return mParentCategory;
    }
}
