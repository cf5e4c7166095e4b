/*
 * Wraps the "chefMessages" JSON array so Gson can read it into a list of ChefMessage. The list is
 * null if the key is absent.
 */
package at.ch.gastroorder.core.parser.model.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChefMessages {
    @SerializedName("chefMessages")
    private List<ChefMessage> mChefMessages;

    public List<ChefMessage> getChefMessages() {
        return mChefMessages;
    }

    public void setChefMessages(List<ChefMessage> chefMessages) {
        this.mChefMessages = chefMessages;
    }
}
