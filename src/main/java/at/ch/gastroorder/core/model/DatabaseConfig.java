/*
 * Its main method generates ORMLite's table configuration text file from the annotations of every
 * class in MODELS. OrmLiteConfigUtil does the work, and main only supplies the output name and the
 * class list. A model left out of MODELS gets no entry in the file.
 */
package at.ch.gastroorder.core.model;

import at.ch.gastroorder.core.model.attributes.Attribute;
import at.ch.gastroorder.core.model.attributes.AttributeValue;
import at.ch.gastroorder.core.model.attributes.Fixing;
import at.ch.gastroorder.core.model.dish.Dish;
import at.ch.gastroorder.core.model.dish.DishAttributeValue;
import at.ch.gastroorder.core.model.dish.DishCategory;
import at.ch.gastroorder.core.model.lookup.DishAttribute;
import at.ch.gastroorder.core.model.lookup.DishDishCategory;
import at.ch.gastroorder.core.model.lookup.DishFixing;
import at.ch.gastroorder.core.model.menucard.MenuCard;
import at.ch.gastroorder.core.model.order.Order;
import at.ch.gastroorder.core.model.order.OrderAttributeValue;
import at.ch.gastroorder.core.model.order.OrderFixing;
import at.ch.gastroorder.core.model.order.custom.Course;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.order.custom.FoodType;
import at.ch.gastroorder.core.model.order.custom.OrderingTerminal;
import at.ch.gastroorder.core.model.order.custom.Section;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.model.table.Area;
import at.ch.gastroorder.core.model.table.Table;
import at.ch.gastroorder.util.Price;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 *  Writes the ORMLite table configuration file for the database models.
 */
public class DatabaseConfig extends OrmLiteConfigUtil {

    //used for generation of ormlite_config.txt
    public static final Class<?>[] MODELS = {Table.class, Area.class,
            Dish.class, Fixing.class, MenuCard.class, DishCategory.class,
            DishDishCategory.class, DishFixing.class, Order.class,
            OrderFixing.class, Attribute.class, AttributeValue.class,
            Price.class, OrderAttributeValue.class, DishAttribute.class,
            DishAttributeValue.class, CustomOrdering.class, Course.class,
            FoodType.class, Section.class, Terminal.class, OrderingTerminal.class};

    /**
     * Generates ormlite_config.txt for all classes in {@link #MODELS}.
     */
    static public void main(String[] args) throws SQLException, IOException {
        // Given a bare file name, writeConfigFile looks for the project's res/raw directory
        // starting from the current working directory and writes the file there, so main has to be
        // run from within the project. The file must be regenerated after any change to a listed
        // model's annotated fields to stay in step with them.
        writeConfigFile("ormlite_config.txt", MODELS);
    }


}
