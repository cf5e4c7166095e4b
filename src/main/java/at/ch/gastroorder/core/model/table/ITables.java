/*
 * Read contract for a restaurant table, with a checked flag that callers can also set.
 */
package at.ch.gastroorder.core.model.table;

public interface ITables {

    int getId();

    String getName();

    String getUserName();

    String getInvoiceAmount();

    boolean isAssigned();

    void setChecked(boolean isChecked);

    boolean isChecked();

    Area getRestaurantArea();
}
