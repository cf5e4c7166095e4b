package at.ch.gastroorder.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import at.ch.gastroorder.core.parser.model.login.Currency;
import at.ch.gastroorder.core.parser.model.login.Login;

import java.security.SecureRandom;

/**
 * Class can be used to save and get data from/to the shared preferences with key-value pairs.
 */
public class GlobalCache {

    /**
     * Definition of value identifier.
     */
    public enum ELogin {

        /**
         * Entitit id.
         */
        ID("id"),

        /**
         * User name.
         */
        USERNAME("username"),

        /**
         * Restaurant domain.
         */
        RESTAURANT("restaurant"),

        /**
         * Security token.
         */
        TOKEN("token"),

        /**
         * Security seed.
         */
        SEED("seed"),

        /**
         * Currency symbol.
         */
        CURRENCY_SYMBOL("currency_symbol"),

        /**
         * Currency code.
         */
        CURRENCY_CODE("currency_code");

        /**
         * String value.
         */
        String value;

        /**
         * Constructor.
         *
         * @param pValue String value
         */
        private ELogin(String pValue) {
            value = pValue;
        }

        /**
         * Overriden toString method.
         *
         * @return Current enum value as String
         */
        @Override
        public String toString() {
            // These values are the SharedPreferences keys. Changing one makes entries already
            // stored under the old key unreachable.
            return value;
        }
    }

    /**
     * Tag of this class can be used as SharedPreferences name.
     */
    public static final String TAG = GlobalCache.class.getSimpleName();

    /**
     * Application context.
     */
    private Context mContext;

    /**
     * Seed of this install for the encrypted fields.
     */
    private String mSeed;


    /**
     * Constructor.
     *
     * @param pContext Application context
     */
    public GlobalCache(Context pContext) {
        mContext = pContext;
        mSeed = getSeed();
    }

    /**
     * Method to store the login data.
     *
     * @param pLogin pLogin data object
     */
    public void storeLogin(Login pLogin) {
        SharedPreferences.Editor editor = getGlobalCache().edit();
        try {
            // mSeed is the seed for every encrypted field. The getters decrypt with the same seed,
            // so both sides must stay in step.
            editor.putString(ELogin.ID.toString(), Security.encrypt(mSeed, String.valueOf(pLogin.getUser().getId())));
            editor.putString(ELogin.USERNAME.toString(), Security.encrypt(mSeed, pLogin.getUser().getUsername()));
            editor.putString(ELogin.TOKEN.toString(), Security.encrypt(mSeed, pLogin.getUser().getSecurityToken()));
            editor.putString(ELogin.RESTAURANT.toString(), Security.encrypt(mSeed, pLogin.getUser().getDomain()));
            // Currency fields are stored unencrypted and read back directly by getCurrency.
            editor.putString(ELogin.CURRENCY_SYMBOL.toString(), pLogin.getRestaurant().getCurrency().getSymbol());
            editor.putString(ELogin.CURRENCY_CODE.toString(), pLogin.getRestaurant().getCurrency().getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit writes synchronously, unlike the apply calls in the remove methods.
        editor.commit();
    }

    /**
     * Method to store a user name.
     *
     * @param pUserName pUserName to be stored
     */
    public void storeUserName(String pUserName) {
        SharedPreferences.Editor editor = getGlobalCache().edit();
        try {
            // On failure the previous username stays stored and the error is silently ignored.
            editor.putString(ELogin.USERNAME.toString(), Security.encrypt(mSeed, pUserName));
        } catch (Exception e) {
        }
        editor.commit();
    }

    /**
     * Method to store the restaurant.
     *
     * @param pRestaurant restaurant to be stored
     */
    public void storeRestaurant(String pRestaurant) {
        SharedPreferences.Editor editor = getGlobalCache().edit();
        try {
            editor.putString(ELogin.RESTAURANT.toString(), Security.encrypt(mSeed, pRestaurant));
        } catch (Exception e) {
        }
        editor.commit();
    }

    /**
     * Getter method for the user name.
     *
     * @return String user name
     */
    public String getUserName() {
        String name = getGlobalCache().getString(ELogin.USERNAME.toString(), "");
        try {
            // When the key is missing, decryption is tried on the default. If it throws, the
            // stored text is returned undecrypted.
            name = Security.decrypt(mSeed, name);
        } catch (Exception e1) {
        }
        return name;
    }

    /**
     * Getter method for the id.
     *
     * @return id as string
     */
    public String getId() {
        String id = getGlobalCache().getString(ELogin.ID.toString(), "");
        try {
            id = Security.decrypt(mSeed, id);
        } catch (Exception e1) {
        }
        return id;
    }

    /**
     * Getter method for the token.
     *
     * @return token
     */
    public String getToken() {
        String token = getGlobalCache().getString(ELogin.TOKEN.toString(), "");
        try {
            token = Security.decrypt(mSeed, token);
        } catch (Exception e1) {
        }
        return token;
    }

    /**
     * Getter method for the restaurant name.
     *
     * @return String restaurant
     */
    public String getRestaurant() {
        String restaurant = getGlobalCache().getString(ELogin.RESTAURANT.toString(), "");
        try {
            restaurant = Security.decrypt(mSeed, restaurant);
        } catch (Exception e1) {
        }
        return restaurant;
    }

    /**
     * Getter method for the currency.
     *
     * @return cached currency
     */
    public Currency getCurrency() {
        Currency currency = new Currency();
        // Either field is empty if storeLogin never ran or failed before writing it.
        currency.setCode(getGlobalCache().getString(ELogin.CURRENCY_CODE.toString(), ""));
        currency.setSymbol(getGlobalCache().getString(ELogin.CURRENCY_SYMBOL.toString(), ""));
        return currency;
    }

    /**
     * Method to remove just the username from the cache.
     */
    public void removeUsername() {
        // apply updates memory at once and writes to disk asynchronously.
        getGlobalCache().edit().remove(ELogin.USERNAME.toString()).apply();
    }

    /**
     * Method to remove just the token from the cache.
     */
    public void removeToken() {
        getGlobalCache().edit().remove(ELogin.TOKEN.toString()).apply();
    }

    /**
     * Verification for user and token in the cache.
     *
     * @return true or false depending an user and token
     */
    public boolean existsTokenAndUsername() {
        // Only the keys' presence is checked. Stored values are neither decrypted nor validated.
        return getGlobalCache().contains(ELogin.USERNAME.toString()) && getGlobalCache().contains(ELogin.TOKEN.toString());
    }

    /**
     * Seed for every encrypted field: made at random once per install and kept in this cache
     * under SEED. Fields stored before it existed were encrypted with SEED's own string value;
     * they are encrypted again with the new seed.
     *
     * @return seed of this install
     */
    private String getSeed() {
        String seed = getGlobalCache().getString(ELogin.SEED.toString(), null);
        if (seed == null) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            seed = Base64.encodeToString(random, Base64.NO_WRAP);
            SharedPreferences.Editor editor = getGlobalCache().edit().putString(ELogin.SEED.toString(), seed);
            for (ELogin field : new ELogin[]{ELogin.ID, ELogin.USERNAME, ELogin.TOKEN, ELogin.RESTAURANT}) {
                try {
                    editor.putString(field.toString(), Security.encrypt(seed, Security.decrypt(ELogin.SEED.toString(), getGlobalCache().getString(field.toString(), ""))));
                } catch (Exception e) {
                }
            }
            editor.commit();
        }
        return seed;
    }

    /**
     * Retrieves data from the shared preferences named after this class.
     *
     * @return Cached data
     */
    private SharedPreferences getGlobalCache() {
        // The file name is the class's simple name, so renaming this class detaches existing data.
        return mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }
}
