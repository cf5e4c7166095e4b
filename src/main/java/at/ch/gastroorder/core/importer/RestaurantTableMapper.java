/*
 * Turns a table response into Area and Table objects for RestaurantTableImporter: each table
 * category of the response becomes an Area, and each of its tables becomes a Table linked to that
 * area. All results go into one MappedRestaurantTable, which the mapper creates once and returns.
 */
package at.ch.gastroorder.core.importer;

import at.ch.gastroorder.core.model.table.Area;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.core.parser.model.RestaurantTableImport;
import at.ch.gastroorder.core.parser.model.table.ParsedRestaurantArea;
import at.ch.gastroorder.core.parser.model.table.ParsedRestaurantTable;
import at.ch.gastroorder.core.response.Response;
import at.ch.gastroorder.util.Price;

import java.util.List;

public class RestaurantTableMapper {

    private String mCurrency;

    /**
     * Created with the mapper and never reset, so a second mapRestaurantTable call on the same
     * instance adds to the first result.
     */
    private MappedRestaurantTable mMappedRestaurantTable = new MappedRestaurantTable();


    public RestaurantTableMapper(String currency) {
        mCurrency = currency;
    }

    public MappedRestaurantTable mapRestaurantTable(Response<RestaurantTableImport> response) {

        for (ParsedRestaurantArea restaurantArea : response.getData().getTableCategories()) {

            Area area = new Area();
            // The area keeps the server id, and its tables are mapped right after it is added.
            area.setId(restaurantArea.getId());
            area.setName(restaurantArea.getName());
            mMappedRestaurantTable.addRestaurantArea(area);

            mapRestaurantTables(restaurantArea.getTables(), area);
        }

        return mMappedRestaurantTable;
    }

    private void mapRestaurantTables(List<ParsedRestaurantTable> tables, Area area) {

        for (ParsedRestaurantTable parsedRestaurantTable : tables) {
            Table table = new Table();
            table.setAssigned(parsedRestaurantTable.isAssigned());
            table.setId(parsedRestaurantTable.getId());
            // The invoice amount is stored as text, formatted with the currency given to the
            // constructor; each parsed table must carry a price here.
            table.setInvoiceAmount(Price.format(parsedRestaurantTable.getPrice().getValue(), mCurrency));
            table.setName(parsedRestaurantTable.getName());
            table.setUserName(parsedRestaurantTable.userToString());
            table.setIsMerged(parsedRestaurantTable.isMerged());
            table.setIsTemporaryTable(parsedRestaurantTable.isTemporaryTable());
            table.setRestaurantArea(area);
            mMappedRestaurantTable.addRestaurantTable(table);
        }
    }
}
