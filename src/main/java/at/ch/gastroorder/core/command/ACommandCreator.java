package at.ch.gastroorder.core.command;

import android.content.Context;

import at.ch.gastroorder.core.cache.GlobalCache;
import at.ch.gastroorder.core.request.parameter.ERequestParameterKey;

import com.loopj.android.http.RequestParams;

/**
 * Command Creator to get the default parameter list.
 */
public abstract class ACommandCreator {

    protected Context mContext;

    protected ACommandCreator(Context context) {
        mContext = context;
    }

    /**
     * Gets the default request params.
     *
     * @return requestparams with default values.
     */
    protected RequestParams getDefaultRequestParams() {
        GlobalCache globalCache = new GlobalCache(mContext);
        RequestParams requestParams = new RequestParams();
        // Reads the token from the cache on every call. Whatever getToken returns, even
        // undecrypted text, is sent as the token.
        requestParams.put(ERequestParameterKey.Global.PARAMTOKEN.toString(), globalCache.getToken());
        return requestParams;
    }
}
