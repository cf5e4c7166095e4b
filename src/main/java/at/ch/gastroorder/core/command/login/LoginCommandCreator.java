/*
 * Builds the three login-stage commands. Unlike the bill and dashboard creators, each method here
 * starts from an empty RequestParams instead of the default parameters. Each fills it from a
 * different source: package and device information for the app version check, the stored token and
 * restaurant from GlobalCache for automatic login, and a LoginParameter for explicit login.
 */
package at.ch.gastroorder.core.command.login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.command.ACommandCreator;
import at.ch.gastroorder.core.request.parameter.ERequestParameterKey;
import at.ch.gastroorder.core.request.parameter.LoginParameter;

import com.loopj.android.http.RequestParams;

import java.util.Locale;

public class LoginCommandCreator extends ACommandCreator {

    /**
     * @param context The context
     */
    public LoginCommandCreator(final Context context) {
        super(context);
    }
    
    /**
     * @return the appVersionCommand
     */
    public AppVersionCommand getAppVersionCommand() {
        // Starts empty so that, if the package lookup throws NameNotFoundException, the request is
        // still built and both version fields are sent empty.
        String appVersion = "";

        try {
            appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0)
                    .versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final RequestParams params = new RequestParams();
        // The same version name string is sent under both the version key and the plain version
        // key.
        params.add(ERequestParameterKey.AppInfo.APPVERSION.toString(), appVersion);
        params.add(ERequestParameterKey.AppInfo.APPVERSIONPLAIN.toString(), appVersion);
        params.add(ERequestParameterKey.AppInfo.HARDWARE.toString(), Build.MODEL);
        // Only the language code of the default locale is sent, without its country part; for
        // example, a German locale gives "de".
        params.add(ERequestParameterKey.AppInfo.LANGUAGE.toString(), Locale.getDefault()
                .getLanguage());
        params.add(ERequestParameterKey.AppInfo.OS.toString(), "Android");
        // SDK_INT becomes a decimal string; for example, API level 28 is sent as "28".
        params.add(ERequestParameterKey.AppInfo.OSVERSION.toString(),
                String.valueOf(Build.VERSION.SDK_INT));
        // The testing field is fixed to "false" for every request built here.
        params.add(ERequestParameterKey.AppInfo.TESTING.toString(), "false");
        
        return new AppVersionCommand(params);
    }

    /**
     * @return the token authenticate command
     */
    public TokenAuthenticateCommand getTokenAuthenticateCommand() {
        final RequestParams params = new RequestParams();
        // A new GlobalCache is created on each call, so the token and restaurant sent are whatever
        // it returns at that moment. The token goes under the auto-login token key and the
        // restaurant under the domain key.
        final GlobalCache cache = new GlobalCache(mContext);

        params.add(ERequestParameterKey.AutoLogin.PARAMTOKEN.toString(), cache.getToken());
        params.add(ERequestParameterKey.AutoLogin.PARAMDOMAIN.toString(), cache.getRestaurant());

        return new TokenAuthenticateCommand(params);
    }
    
    /**
     * @return the loginCommand
     */
    public LoginCommand getLoginCommand(final LoginParameter loginParameter) {
        final RequestParams params = new RequestParams();
        
        params.add(ERequestParameterKey.Login.USERNAMEFIELDNAME.toString(), loginParameter.getUsername());
        params.add(ERequestParameterKey.Login.PASSWORDFIELDNAME.toString(), loginParameter.getPassword());
        params.add(ERequestParameterKey.Login.DOMAINFIELDNAME.toString(), loginParameter.getRestaurant());
        // String.valueOf turns the force flag into "true" or "false".
        params.add(ERequestParameterKey.Login.FORCEFIELDNAME.toString(), String.valueOf(loginParameter.isForce()));
        params.add(ERequestParameterKey.Login.PUSHTOKENNAME.toString(), loginParameter.getToken());
        params.add(ERequestParameterKey.Login.DEVICENAME.toString(), loginParameter.getDevice());

        return new LoginCommand(params);
    }
}
