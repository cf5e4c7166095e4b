package at.ch.gastroorder.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
        Login login = new Gson().fromJson("{\"user\":{\"id\":7,\"username\":\"anna\",\"securityToken\":\"tok-123\","
                + "\"domain\":\"demo\"},\"domain\":{\"currency\":{\"code\":\"EUR\",\"symbol\":\"€\"}}}", Login.class);

        GlobalCache cache = new GlobalCache(context);
        cache.storeLogin(login);

        String stored = context.getSharedPreferences(GlobalCache.TAG, Context.MODE_PRIVATE).getString("token", "");
        assertNotEquals("tok-123", stored);
        assertEquals("tok-123", cache.getToken());
        assertEquals("anna", cache.getUserName());
        assertEquals("7", cache.getId());
        assertEquals("demo", cache.getRestaurant());
        assertEquals("€", cache.getCurrency().getSymbol());
    }

    @Test
    public void missingValueReadsAsEmpty() {
        GlobalCache cache = new GlobalCache(RuntimeEnvironment.getApplication());
        assertTrue(cache.getToken().isEmpty());
    }
}
