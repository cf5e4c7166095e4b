package at.ch.gastroorder.core.model.order.custom;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Section read from JSON through Gson and stored locally. The name is a translation key.
 */
@DatabaseTable(tableName = "chdbsection")
public class Section extends ABaseValues {
}
