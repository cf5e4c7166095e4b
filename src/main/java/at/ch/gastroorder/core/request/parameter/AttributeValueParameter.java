/*
 * Gson body part holding attribute value ids under the JSON key id; the list starts empty, addId
 * appends to it, and setId replaces it outright.
 */
package at.ch.gastroorder.core.request.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AttributeValueParameter {

    @SerializedName("id")
    private List<Integer> mIds = new ArrayList<Integer>();

    public List<Integer> getId() {
        return mIds;
    }

    public void setId(List<Integer> ids) {
        mIds = ids;
    }

    public void addId(int id) {
        mIds.add(id);
    }
}
