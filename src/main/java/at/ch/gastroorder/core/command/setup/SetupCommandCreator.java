/*
 * Builds the two setup commands, menu card import and table list import, each from the inherited
 * getDefaultRequestParams with nothing added, so both requests carry only the default parameters.
 */
package at.ch.gastroorder.core.command.setup;

import android.content.Context;

import at.ch.gastroorder.core.command.ACommandCreator;

import com.loopj.android.http.RequestParams;

public class SetupCommandCreator extends ACommandCreator {

    public SetupCommandCreator(Context context) {
        super(context);
    }

    public ImportMenuCardCommand createImportMenuCardCommand() {
        RequestParams requestParams = getDefaultRequestParams();
        return new ImportMenuCardCommand(requestParams);
    }

    public ImportRestaurantTableCommand createListRestaurantTableCommand() {
        RequestParams requestParams = getDefaultRequestParams();
        return new ImportRestaurantTableCommand(requestParams);
    }

}
