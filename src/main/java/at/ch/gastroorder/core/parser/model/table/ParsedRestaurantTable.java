/*
 * Holds one restaurant table as Gson reads it from a JSON response: its id and name, the merged,
 * temporary and assigned flags, the users at the table and its price. Apart from plain accessors,
 * userToString joins the users' names into one string, which is built on its first call and reused
 * until setUsers supplies a new list.
 */
package at.ch.gastroorder.core.parser.model.table;

import at.ch.gastroorder.core.parser.model.login.User;
import at.ch.gastroorder.core.parser.model.price.ParsedPrice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class to model a parsed RestaurantTable from the JSON response
 */
public class ParsedRestaurantTable {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("merged")
    private boolean mIsMerged;

    @SerializedName("temporaryTable")
    private boolean mIsTemporaryTable;

    @SerializedName("assigned")
    private boolean mIsAssigned;

    @SerializedName("users")
    private List<User> mUsers;

    @SerializedName("price")
    private ParsedPrice mPrice;

    /**
     * Cache for userToString, filled on its first call and cleared by setUsers.
     */
    private String mUsernames;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public boolean isMerged() {
        return mIsMerged;
    }

    public void setIsMerged(boolean isMerged) {
        this.mIsMerged = isMerged;
    }

    public List<User> getUsers() {
        return mUsers;
    }

    public void setUsers(List<User> users) {
        this.mUsers = users;
        mUsernames = null;
    }

    /**
     * Appends each user's name followed by ", " and then cuts the trailing separator, so users a
     * and b give "a, b". A null or empty list yields "", and that empty string is also cached, so
     * later calls return it until setUsers is called.
     */
    public String userToString() {
        if (mUsernames == null) {
            mUsernames = "";
            if (mUsers != null) {
                for (User user: mUsers) {
                    mUsernames += user.getUsername() + ", ";
                }
                // The last two characters are cut only when at least one name was appended, so an
                // empty list never gets a negative substring end.
                if (!mUsernames.equals("")) {
                    mUsernames = mUsernames.substring(0, mUsernames.length() - 2);
                }
            }
        }
        return mUsernames;
    }

    public boolean isAssigned() {
        return mIsAssigned;
    }

    public void setAssigned(boolean isAssigned) {
        this.mIsAssigned = isAssigned;
    }
    
    public boolean isTemporaryTable(){
        return mIsTemporaryTable;
    }

    public void setIsTemporaryTable(boolean isTemporaryTable){
        this.mIsTemporaryTable = isTemporaryTable;
    }

    public ParsedPrice getPrice() {
        return mPrice;
    }

    public void setPrice(ParsedPrice price) {
        this.mPrice = price;
    }
}
