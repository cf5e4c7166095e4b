/*
 * Pages through a list of prebuilt views inside one FrameLayout. The views are handed over through
 * setLayoutViews before the fragment is shown. mPosition is shared by the back and next buttons
 * and by showPage, which also hides back on the first page and next on the last. Close removes the
 * fragment and then calls the host activity, which onAttach requires to implement
 * CloseHelpListener.
 */
package at.ch.gastroorder.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.BaseFragment;

import java.util.ArrayList;

/**
 * Shows the help pages of one screen one at a time, with back, next and close. Closing tells the
 * hosting activity through CloseHelpListener.
 */
public class HelpFragment extends BaseFragment {

    public interface CloseHelpListener {
        public void onCloseHelp();
    }

    private ArrayList<View> mLayoutViews;
    private CloseHelpListener mCloseHelpListener;
    private FrameLayout mPage;
    private View mBack;
    private View mNext;
    /**
     * Starts at 0 and keeps its value on the instance, so when the view is built again it shows
     * the page that was last displayed.
     */
    private int mPosition;

    public void setLayoutViews(ArrayList<View> layoutViews) {
        mLayoutViews = layoutViews;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CloseHelpListener) {
            mCloseHelpListener = (CloseHelpListener) activity;
        } else {
            // Attaching to an activity without the listener fails right away, instead of failing
            // at the first close.
            throw new IllegalStateException(activity.getClass().getSimpleName() + " has to implement " + CloseHelpListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pages are views and do not survive a recreated activity: a restored fragment shows
        // nothing and removes itself in onActivityCreated.
        if (mLayoutViews == null || mLayoutViews.isEmpty()) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        mPage = (FrameLayout) view.findViewById(R.id.fl_help_page);
        mBack = view.findViewById(R.id.bt_help_back);
        mNext = view.findViewById(R.id.bt_help_next);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is invisible on page 0 and next is invisible on the last page. Invisible
                // views take no clicks, so these handlers never pass an index outside the list.
                showPage(mPosition - 1);
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(mPosition + 1);
            }
        });
        view.findViewById(R.id.bt_help_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is committed before the listener runs. Because commit is
                // asynchronous, the fragment may still be attached while onCloseHelp executes.
                getFragmentManager().beginTransaction().remove(HelpFragment.this).commit();
                mCloseHelpListener.onCloseHelp();
            }
        });
        showPage(mPosition);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mLayoutViews == null || mLayoutViews.isEmpty()) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    private void showPage(int position) {
        mPosition = position;
        View page = mLayoutViews.get(position);
        // A page keeps its parent when the view is created again, so it is detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        mPage.removeAllViews();
        mPage.addView(page);
        mBack.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        // With three pages, position 0 hides back, position 1 shows both buttons and position 2
        // hides next. With a single page, both buttons are hidden.
        mNext.setVisibility(position < mLayoutViews.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
