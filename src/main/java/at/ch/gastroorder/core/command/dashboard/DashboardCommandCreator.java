/*
 * Creates the dashboard commands, and both of them carry only the creator's default request
 * parameters with nothing added.
 */
package at.ch.gastroorder.core.command.dashboard;

import android.content.Context;

import at.ch.gastroorder.core.command.ACommandCreator;

import com.loopj.android.http.RequestParams;

public class DashboardCommandCreator extends ACommandCreator {

    /**
     * @param context The context
     */
    public DashboardCommandCreator(final Context context) {
        super(context);
    }

    /**
     * @return the chef message command
     */
    public ChefMessageCommand createChefMessageCommand() {
        final RequestParams requestParams = getDefaultRequestParams();
        return new ChefMessageCommand(requestParams);
    }

    /**
     * @return the logout command
     */
    public LogoutCommand createLogoutCommand() {
        // Logout needs no fields beyond the defaults, so its parameters are built exactly like
        // those of the chef message command.
        final RequestParams requestParams = getDefaultRequestParams();
        return new LogoutCommand(requestParams);
    }
}
