/*
 * Collects mapped areas and tables in two separate lists that start empty, are filled by the add
 * methods and are read back through the getters. ImportEventHandler takes an instance from the
 * table mapper and passes it to the table importer.
 */
package at.ch.gastroorder.core.importer;

import at.ch.gastroorder.core.model.table.Area;
import at.ch.gastroorder.core.model.table.Table;

import java.util.ArrayList;

public class MappedRestaurantTable {

    private ArrayList<Area> mRestaurantAreas;

    private ArrayList<Table> mRestaurantTables;

    public MappedRestaurantTable() {
        mRestaurantAreas = new ArrayList<>();
        mRestaurantTables = new ArrayList<>();
    }

    public void addRestaurantTable(Table table) {
        mRestaurantTables.add(table);
    }

    public ArrayList<Table> getRestaurantTables() {
        // Returns the live list rather than a copy, so any change a caller makes to it also
        // changes this holder.
        return mRestaurantTables;
    }

    public void addRestaurantArea(Area area) {
        mRestaurantAreas.add(area);
    }

    public ArrayList<Area> getRestaurantAreas() {
        return mRestaurantAreas;
    }
}
