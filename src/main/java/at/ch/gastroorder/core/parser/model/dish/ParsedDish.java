/*
 * Gson model of one dish as received in JSON. It holds identity, text, default attribute values,
 * attributes, fixings, base and total price, plus course, food type, active flag and position.
 * Course and food type arrive as plain ints rather than nested objects. Fields missing from the
 * JSON stay null for objects and lists, 0 for ints and false for the active flag.
 */
package at.ch.gastroorder.core.parser.model.dish;

import at.ch.gastroorder.core.parser.model.attribute.ParsedAttribute;
import at.ch.gastroorder.core.parser.model.attribute.ParsedAttributeValue;
import at.ch.gastroorder.core.parser.model.price.ParsedPrice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParsedDish {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    /**
     * The key is all lowercase, defaultattributevalues; a camel-case key in the JSON would not
     * bind and would leave this null.
     */
    @SerializedName("defaultattributevalues")
    private List<ParsedAttributeValue> mDefaultAttributeValue;

    @SerializedName("attributes")
    private List<ParsedAttribute> mAttributes;

    /**
     * Bound to the singular key fixing even though it holds a list.
     */
    @SerializedName("fixing")
    private List<ParsedFixing> mFixings;

    @SerializedName("price")
    private ParsedPrice mPrice;

    /**
     * Parsed separately from price; nothing in this class derives one from the other.
     */
    @SerializedName("totalPrice")
    private ParsedPrice mTotalPrice;

    @SerializedName("course")
    private int mCourse;

    @SerializedName("foodType")
    private int mFoodType;

    /**
     * Read from the key isActive and exposed through isActive().
     */
    @SerializedName("isActive")
    private boolean mActive;

    /**
     * A plain int with no range check here; it is 0 when the key is absent.
     */
    @SerializedName("position")
    private int mPosition;

    /**
     * Gson uses this no-argument constructor to create instances before filling the fields.
     */
    public ParsedDish() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public List<ParsedFixing> getFixings() {
        return mFixings;
    }

    public void setFixings(List<ParsedFixing> fixings) {
        mFixings = fixings;
    }

    public List<ParsedAttribute> getAttributes() {
        return mAttributes;
    }

    public void setAttributes(List<ParsedAttribute> attributes) {
        mAttributes = attributes;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public List<ParsedAttributeValue> getDefaultAttributeValue() {
        return mDefaultAttributeValue;
    }

    public void setDefaultAttributeValue(List<ParsedAttributeValue> defaultAttributeValue) {
        mDefaultAttributeValue = defaultAttributeValue;
    }

    public ParsedPrice getPrice() {
        return mPrice;
    }

    public void setPrice(ParsedPrice price) {
        mPrice = price;
    }

    public ParsedPrice getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(ParsedPrice totalPrice) {
        mTotalPrice = totalPrice;
    }

    public int getCourse() {
        return mCourse;
    }

    public void setCourse(int course) {
        mCourse = course;
    }

    public int getFoodType() {
        return mFoodType;
    }

    public void setFoodType(int foodType) {
        mFoodType = foodType;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
