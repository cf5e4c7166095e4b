package at.ch.gastroorder.tmpdbg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import at.ch.gastroorder.LoginActivity;
import at.ch.gastroorder.R;
import at.ch.gastroorder.TestBackend;
import at.ch.gastroorder.help.model.HelpLogin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginDbgTest {
    static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void dbg() {
        TestBackend.backend().reset();
        System.out.println("DBG active before " + new HelpLogin(RuntimeEnvironment.getApplication()).isActive());
        android.content.Context c = RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(c.getString(R.string.tx_help_active), true).commit();
        System.out.println("DBG active after " + new HelpLogin(c).isActive());
        try { new at.ch.gastroorder.help.HelpManager(c).getHelpFragment(new HelpLogin(c)); } catch (Throwable t) { t.printStackTrace(System.out); }
        android.preference.PreferenceManager.getDefaultSharedPreferences(c).edit().clear().commit();
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestBackend.await(() -> a.findViewById(R.id.bt_login_option_help).getVisibility() == View.VISIBLE);
        dump(a.findViewById(android.R.id.content), "");
        System.out.println("DBG frags " + a.getFragmentManager().getFragments());
    }
}
