/*
 * Gson shape for a custom order line: unlike OrderParameter it has no dish id and carries its own
 * price, food type, section and terminal ids.
 */
package at.ch.gastroorder.core.request.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomOrderParameter {
    @SerializedName("note")
    private String mNote;

    /**
     * Primitive fields default to 0, so an unset course, food type, price or section is still sent
     * as 0 rather than left out.
     */
    @SerializedName("course")
    private int mCourse;

    @SerializedName("foodType")
    private int mFoodType;

    @SerializedName("price")
    private float mPrice;

    @SerializedName("section")
    private int mSection;

    @SerializedName("terminals")
    private ArrayList<Integer> mTerminals = new ArrayList<Integer>();

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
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

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float price) {
        mPrice = price;
    }

    public int getSection() {
        return mSection;
    }

    public void setSection(int section) {
        mSection = section;
    }

    /**
     * Returns the live list, so callers can add terminals directly; it starts empty and is
     * serialized as an empty array unless replaced.
     */
    public ArrayList<Integer> getTerminals() {
        return mTerminals;
    }

    public void setTerminals(ArrayList<Integer> terminals) {
        mTerminals = terminals;
    }
}
