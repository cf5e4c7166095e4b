/*
 * Gson shape for one dish ordered at a table, nesting optional fixings and attribute values as
 * objects; for example tableid 3, dishid 12 and fixing ids 1 and 2 serialize as
 * {"tableid":3,"dishid":12,"fixings":{"id":[1,2]},"course":0} when note and attribute values stay
 * null.
 */
package at.ch.gastroorder.core.request.parameter;

import com.google.gson.annotations.SerializedName;

public class OrderParameter {

    @SerializedName("tableid")
    private int mTableId;

    @SerializedName("dishid")
    private int mDishId;

    /**
     * Left null unless set, and Gson by default omits null fields, so an order without fixings or
     * attributes sends no such keys.
     */
    @SerializedName("fixings")
    private FixingParameter mFixingParameter;

    @SerializedName("attributevalues")
    private AttributeValueParameter mAttributeValueParameter;

    @SerializedName("note")
    private String mNote;

    @SerializedName("course")
    private int mCourse;

    public int getTableId() {
        return mTableId;
    }

    public void setTableId(int tableId) {
        mTableId = tableId;
    }

    public int getDishId() {
        return mDishId;
    }

    public void setDishId(int dishId) {
        mDishId = dishId;
    }

    public FixingParameter getFixingParameter() {
        return mFixingParameter;
    }

    public void setFixingParameter(FixingParameter fixingParameter) {
        mFixingParameter = fixingParameter;
    }

    public AttributeValueParameter getAttributeValueParameter() {
        return mAttributeValueParameter;
    }

    public void setAttributeValueParameter(AttributeValueParameter attributeValueParameter) {
        mAttributeValueParameter = attributeValueParameter;
    }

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
}
