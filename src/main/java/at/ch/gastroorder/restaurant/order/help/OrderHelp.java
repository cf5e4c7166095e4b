/*
 * Places a help overlay into the order screen's root layout for whichever tab fragment is active.
 * show first ensures a fresh help container exists, removing any old one, then picks a help model
 * by fragment tag and replaces the container's content with the HelpFragment built from it. If
 * building fails, the container is removed again. hasToShowHelp asks the same kind of model
 * whether it is active, and remove detaches the container from the root.
 */
package at.ch.gastroorder.restaurant.order.help;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.AHelpPrerequisite;
import at.ch.gastroorder.help.HelpFragment;
import at.ch.gastroorder.help.HelpManager;
import at.ch.gastroorder.help.exception.InitHelpViewException;
import at.ch.gastroorder.help.model.HelpArchive;
import at.ch.gastroorder.help.model.HelpOrderOverview;
import at.ch.gastroorder.help.model.HelpPayment;
import at.ch.gastroorder.restaurant.order.OrderTabActivity;

public class OrderHelp {

    private Activity mOrderTabActivity;

    public OrderHelp(Activity orderTabActivity) {
        mOrderTabActivity = orderTabActivity;
    }

    public void show(String activeFragment) {

        ViewGroup view = (ViewGroup) mOrderTabActivity.findViewById(R.id.fl_order_root);

        HelpManager manager = new HelpManager(mOrderTabActivity.getApplicationContext());

        // An existing container is removed before a new one is added, so repeated show calls don't
        // leave old containers in the root.
        if (view.findViewById(R.id.ll_help_fragment_container) == null) {
            manager.addHelpViewContainer(view);
        } else {
            this.remove();
            manager.addHelpViewContainer(view);
        }
        try {

            // The model chosen from the fragment tag decides what content the help fragment gets.
            HelpFragment fragment = manager.getHelpFragment(this.getView(activeFragment));

            FragmentTransaction ft = mOrderTabActivity.getFragmentManager().beginTransaction();
            ft.replace(R.id.ll_help_fragment_container, fragment);
            ft.commit();

        } catch (InitHelpViewException e) {

            // When the help view can't be built, the container just added is removed so no empty
            // help area stays in the root.
            this.remove();
            e.printStackTrace();
        }
    }

    public void remove() {
        ViewGroup view = (ViewGroup) mOrderTabActivity.findViewById(R.id.fl_order_root);
        view.removeView(mOrderTabActivity.findViewById(R.id.ll_help_fragment_container));
    }

    public boolean hasToShowHelp(String activeFragment) {

        return this.getView(activeFragment).isActive();
    }

    /**
     * Maps a tag to a help model: order review gives overview help, archive gives archive help,
     * invoice gives payment help; any other tag returns null.
     */
    private AHelpPrerequisite getView(String activeFragment) {

        AHelpPrerequisite helpActivity = null;

        if (activeFragment.equals(OrderTabActivity.TAG_FRAGMENT_ORDER_REVIEW)) {

            helpActivity = new HelpOrderOverview(mOrderTabActivity.getApplicationContext());

        } else if (activeFragment.equals(OrderTabActivity.TAG_FRAGMENT_ORDER_ARCHIVE)) {

            helpActivity = new HelpArchive(mOrderTabActivity.getApplicationContext());

        } else if (activeFragment.equals(OrderTabActivity.TAG_FRAGMENT_ORDER_INVOICE)) {

            helpActivity = new HelpPayment(mOrderTabActivity.getApplicationContext());
        }

        return helpActivity;
    }
}
