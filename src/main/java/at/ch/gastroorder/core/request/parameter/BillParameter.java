/*
 * Plain holder for the values of a bill e-mail request: name, address, bill id and type. Each has
 * a getter and a setter, and nothing is checked.
 */
package at.ch.gastroorder.core.request.parameter;

/**
 * Values for sending a bill by e-mail. Type 2 sends the e-mail only, type 3 also subscribes.
 */
public class BillParameter {

    private String mFirstName;
    private String mLastName;
    private String mEmail;
    /**
     * Int fields stay 0 until they are set. A type of 0 is neither of the two documented types, so
     * setType must run before the values are sent.
     */
    private int mBillId;
    private int mType;

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public int getBillId() {
        return mBillId;
    }

    public void setBillId(int billId) {
        mBillId = billId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
