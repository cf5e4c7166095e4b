/*
 * Shows one fragment per action bar tab. On selection it reuses the fragment registered under its
 * tag or creates one from the given class and adds it to the tab content container. On unselection
 * it detaches the fragment, so the fragment manager keeps it for the next selection. Each
 * selection also shows the help for that tag when OrderHelp reports it is due.
 */
package at.ch.gastroorder.restaurant.order;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import at.ch.gastroorder.R;
import at.ch.gastroorder.restaurant.order.help.OrderHelp;

public class TabListener<T extends Fragment> implements ActionBar.TabListener {

    private final Activity mActivity;
    private final String mTag;
    private final Class<T> mClass;
    private Fragment mFragment;

    private OrderHelp mOrderHelp;

    public TabListener(Activity activity, String tag, Class<T> clz) {
        mActivity = activity;
        mTag = tag;
        mClass = clz;
        mOrderHelp = new OrderHelp(activity);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The lookup runs on every selection instead of trusting mFragment, so a fragment the
        // manager restored after recreation is attached again rather than added twice.
        mFragment = mActivity.getFragmentManager().findFragmentByTag(mTag);

        tab.setTag(mTag);

        if (mFragment == null) {
            mFragment = Fragment.instantiate(mActivity, mClass.getName());
            mFragment.setHasOptionsMenu(true);
            ft.add(R.id.ll_tab_content, mFragment, mTag);
        } else {
            ft.attach(mFragment);
        }

        if (mOrderHelp.hasToShowHelp(mTag)) {
            mOrderHelp.show(mTag);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        mFragment = mActivity.getFragmentManager().findFragmentByTag(mTag);
        if (mFragment != null) {
            ft.detach(mFragment);
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) { }

    public boolean hasOptionsMenu() {
        return mTag.equals(OrderTabActivity.TAG_FRAGMENT_ORDER_INVOICE)
                || mTag.equals(OrderTabActivity.TAG_FRAGMENT_ORDER_REVIEW);
    }
}
