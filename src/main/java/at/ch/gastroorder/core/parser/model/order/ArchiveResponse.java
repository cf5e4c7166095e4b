/*
 * Groups archived orderings by state: Gson reads the closed, open, lost and canceled arrays into
 * four separate Archive lists. None has a default, so a missing array gives null rather than an
 * empty list.
 */
package at.ch.gastroorder.core.parser.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArchiveResponse {

    @SerializedName("closedOrderings")
    private List<Archive> mClosed;
    @SerializedName("openOrderings")
    private List<Archive> mOpen;
    @SerializedName("lostOrderings")
    private List<Archive> mLost;
    @SerializedName("canceledOrderings")
    private List<Archive> mCanceled;

    public List<Archive> getClosed() {
        return mClosed;
    }

    public List<Archive> getOpen() {
        return mOpen;
    }

    public List<Archive> getLost() {
        return mLost;
    }

    public List<Archive> getCanceled() {
        return mCanceled;
    }
}
