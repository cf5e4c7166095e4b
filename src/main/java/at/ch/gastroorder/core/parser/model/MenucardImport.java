/*
 * Gson target for a menu card import payload, mapping five top-level JSON arrays to lists through
 * SerializedName keys. Menu cards go through the ParsedMenucard parser model. Terminals, sections,
 * food types and courses deserialize directly into the core order model classes. Any key absent
 * from the JSON leaves its list null, so callers must check before iterating.
 */
package at.ch.gastroorder.core.parser.model;

import at.ch.gastroorder.core.model.order.custom.Course;
import at.ch.gastroorder.core.model.order.custom.FoodType;
import at.ch.gastroorder.core.model.order.custom.Section;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.parser.model.menucard.ParsedMenucard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenucardImport {

    /**
     * Binding depends only on these exact JSON keys. The Java field names can change freely, but
     * changing a key string stops that array from being read.
     */
    @SerializedName("menuCards")
    private List<ParsedMenucard> mMenuCards;

    @SerializedName("terminals")
    private List<Terminal> mTerminals;

    @SerializedName("sections")
    private List<Section> mSections;

    @SerializedName("foodTypes")
    private List<FoodType> mFoodTypes;

    @SerializedName("courses")
    private List<Course> mCourses;

    public List<ParsedMenucard> getMenuCards() {
        return mMenuCards;
    }

    public void setMenuCards(List<ParsedMenucard> menuCards) {
        mMenuCards = menuCards;
    }

    public List<Terminal> getTerminals() {
        return mTerminals;
    }

    public void setTerminals(List<Terminal> terminals) {
        mTerminals = terminals;
    }

    public List<Section> getSections() {
        return mSections;
    }

    public void setSections(List<Section> sections) {
        mSections = sections;
    }

    public List<FoodType> getFoodTypes() {
        return mFoodTypes;
    }

    public void setFoodTypes(List<FoodType> foodTypes) {
        mFoodTypes = foodTypes;
    }

    public List<Course> getCourses() {
        return mCourses;
    }

    public void setCourses(List<Course> courses) {
        mCourses = courses;
    }
}
