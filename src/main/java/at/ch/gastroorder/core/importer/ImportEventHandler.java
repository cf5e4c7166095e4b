/*
 * Bus subscriber that turns parsed setup responses into stored data. A menu card response is
 * imported directly. A table list response is first mapped with the currency symbol and then
 * imported. Both handlers use the database manager and currency fixed at construction. The menu
 * card path always ends by posting one success or error event; the table path can instead let an
 * unchecked exception escape without posting either.
 */
package at.ch.gastroorder.core.importer;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.event.error.ErrorEvent;
import at.ch.gastroorder.core.event.setup.MenuCardImportSuccessEvent;
import at.ch.gastroorder.core.event.setup.MenuCardSuccessEvent;
import at.ch.gastroorder.core.event.setup.TableImportSuccessEvent;
import at.ch.gastroorder.core.event.setup.TableListSuccessEvent;
import at.ch.gastroorder.core.model.DatabaseManager;
import at.ch.gastroorder.core.parser.model.login.Currency;

import com.squareup.otto.Subscribe;

import java.sql.SQLException;

public class ImportEventHandler {

    private DatabaseManager mDatabaseManager;

    /**
     * Only its symbol is used, handed to the table mapper, so it must be non-null by the time a
     * table list event arrives.
     */
    private Currency mCurrency;

    public ImportEventHandler(DatabaseManager databaseManager, Currency currency) {
        mDatabaseManager = databaseManager;
        mCurrency = currency;
    }

    @Subscribe
    public void handleMenuCardImportEvent(MenuCardSuccessEvent event) {
        // Calls getResponse().getData() without a null check, so an event that has no response or
        // no data fails here, before the try block, and no error event is posted.
        MenuCardImporter importer = new MenuCardImporter(mDatabaseManager, event.getResponse().getData());
        // A failed import posts an error event instead of the success event below.
        try {
            importer.importMenuCard();
        } catch (Exception e) {
            e.printStackTrace();
            // Both failure paths use the same parsing-error text and label resources, so the user
            // cannot tell a menu card failure from a table failure.
            ErrorEvent errorEvent = new ErrorEvent(R.string.tx_error_parsing, R.string.tx_error_label);
            GastroOrderApplication.dispatchMainThreadEvent(errorEvent);
            return;
        }
        // Reached only when importMenuCard returned normally, because the catch block returns
        // early.
        MenuCardImportSuccessEvent successEvent = new MenuCardImportSuccessEvent();
        GastroOrderApplication.dispatchMainThreadEvent(successEvent);
    }

    @Subscribe
    public void handleTableImportEvent(TableListSuccessEvent event) {
        RestaurantTableMapper mapper = new RestaurantTableMapper(mCurrency.getSymbol());
        MappedRestaurantTable mappedRestaurantTable = mapper.mapRestaurantTable(event.getResponse());
        RestaurantTableImporter importer = new RestaurantTableImporter(mDatabaseManager, mappedRestaurantTable);
        // An import error arrives as SQLException and posts an error event instead of the success
        // event; a runtime exception from mapping propagates, and then no event is sent.
        try {
            importer.importRestaurantTables();
        } catch (SQLException e) {
            e.printStackTrace();
            ErrorEvent errorEvent = new ErrorEvent(R.string.tx_error_parsing, R.string.tx_error_label);
            GastroOrderApplication.dispatchMainThreadEvent(errorEvent);
            return;
        }
        TableImportSuccessEvent successEvent = new TableImportSuccessEvent();
        GastroOrderApplication.dispatchMainThreadEvent(successEvent);
    }

}
