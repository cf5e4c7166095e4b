/*
 * Robolectric tests of how GlobalCache stores values in its private SharedPreferences file. Values
 * are written encrypted and read back in clear. Values written earlier with Security and the fixed
 * key seed still read, and absent values read as empty.
 */
package at.ch.gastroorder.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import at.ch.gastroorder.core.parser.model.login.Login;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalCacheTest {

    @Test
    public void storedLoginIsEncryptedAndReadBackInClear() {
        Context context = RuntimeEnvironment.getApplication();
        // Login parsed from JSON with user id 7, token tok-123, restaurant demo and currency
        // symbol €.
        Login login = new Gson().fromJson("{\"user\":{\"id\":7,\"username\":\"anna\",\"securityToken\":\"tok-123\","
                + "\"domain\":\"demo\"},\"domain\":{\"currency\":{\"code\":\"EUR\",\"symbol\":\"€\"}}}", Login.class);

        GlobalCache cache = new GlobalCache(context);
        cache.storeLogin(login);

        // Reads the raw stored value, bypassing GlobalCache, to show that the token is not kept as
        // given.
        String stored = context.getSharedPreferences(GlobalCache.TAG, Context.MODE_PRIVATE).getString("token", "");
        assertNotEquals("tok-123", stored);
        assertEquals("tok-123", cache.getToken());
        assertEquals("anna", cache.getUserName());
        // The numeric id 7 comes back as the string "7".
        assertEquals("7", cache.getId());
        assertEquals("demo", cache.getRestaurant());
        assertEquals("€", cache.getCurrency().getSymbol());
    }

    /**
     * Returns null when decryption throws, so the assertNotEquals checks pass both when the key
     * fails and when it yields other text.
     */
    private static String decryptWithConstant(String stored) {
        try {
            return Security.decrypt("seed", stored);
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void seedIsNoConstantAndEarlierValuesStillRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(GlobalCache.TAG, Context.MODE_PRIVATE);
        // Plants a value encrypted with the fixed key before GlobalCache is created; commit writes
        // it synchronously.
        prefs.edit().putString("token", Security.encrypt("seed", "tok-old")).commit();

        GlobalCache cache = new GlobalCache(context);
        assertEquals("tok-old", cache.getToken());
        cache.storeUserName("anna");
        assertEquals("anna", cache.getUserName());
        // After the cache has been used, neither the old token nor the new username decrypts to
        // its clear value with the fixed key.
        assertNotEquals("tok-old", decryptWithConstant(prefs.getString("token", "")));
        assertNotEquals("anna", decryptWithConstant(prefs.getString("username", "")));
    }

    @Test
    public void missingValueReadsAsEmpty() {
        GlobalCache cache = new GlobalCache(RuntimeEnvironment.getApplication());
        assertTrue(cache.getToken().isEmpty());
    }
}
