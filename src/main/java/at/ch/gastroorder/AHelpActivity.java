/*
 * Builds each subclass's screen from the layout the subclass supplies. If the subclass's help
 * prerequisite is active, the layout is wrapped in a help container and a help fragment is placed
 * there. onCreate first writes true for two boolean preferences when they are absent, then picks
 * the wrapped or the plain layout. onCloseHelp later removes the help container from the stored
 * root view. Subclasses supply getHelpType and getContentLayout, and both are called during
 * onCreate, so they must work before the content view exists.
 */
package at.ch.gastroorder;

import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Toast;

import at.ch.gastroorder.core.BaseActivity;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.HelpFragment;
import at.ch.gastroorder.help.HelpManager;
import at.ch.gastroorder.help.exception.InitHelpViewException;

public abstract class AHelpActivity extends BaseActivity implements HelpFragment.CloseHelpListener {

    /**
     * Root view of the help branch: the wrapper from HelpManager, or the plain layout if wrapping
     * throws. It is assigned only in the help branch, and onCloseHelp removes the container from
     * it.
     */
    protected ViewGroup mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes the defaults (help active, sound active, both true) only when the key is absent,
        // so a value the user already chose is kept; commit writes synchronously.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if(!preferences.contains(getString(R.string.tx_help_active))) {
            preferences.edit().putBoolean(getString(R.string.tx_help_active), true).commit();
        }
        if(!preferences.contains(getString(R.string.tx_setting_sound_active))) {
            preferences.edit().putBoolean(getString(R.string.tx_setting_sound_active), true).commit();
        }

        // getHelpType is called twice here, and a subclass may return a new object on each call.
        if(getHelpType()!=null && getHelpType().isActive()) {
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if(!shared.contains(getString(R.string.tx_help_active))) {
                shared.edit().putBoolean(getString(R.string.tx_help_active), true).commit();
            }
            HelpManager helpManager = new HelpManager(getApplicationContext());
            try {
                mContentLayout = helpManager.addHelpViewContainer(getContentLayout());
            }catch (NullPointerException e) {
                // Without the help container there is no place for the help fragment.
                mContentLayout = getContentLayout();
                setContentView(mContentLayout);
                return;
            }
            // The content view must be set before the fragment transaction so that
            // ll_help_fragment_container is in the view hierarchy for replace.
            setContentView(mContentLayout);

            try {
                HelpFragment helpFragment = helpManager.getHelpFragment(getHelpType());
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.ll_help_fragment_container, helpFragment);
                ft.commit();
            } catch (InitHelpViewException e) {
                // On a load error a toast is shown and the layout keeps its empty help container.
                Toast.makeText(getApplicationContext(), getString(R.string.tx_error_loading_error), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (NullPointerException e) {
                // This swaps in a freshly inflated plain layout, while mContentLayout still points
                // at the wrapper.
                setContentView(getContentLayout());
            }

        } else {
            setContentView(getContentLayout());
        }

    }

    @Override
    public void onCloseHelp() {

        // Removes the help container found by id, then requests a redraw both directly and through
        // the UI queue.
        mContentLayout.removeView(this.findViewById(R.id.ll_help_fragment_container));
        mContentLayout.invalidate();
        mContentLayout.postInvalidate();
    }

    protected abstract AHelpPrerequisite getHelpType();

    protected abstract ViewGroup getContentLayout();
}
