/*
 * Builds a focusable PopupWindow around a vertical LinearLayout. Each action item adds one
 * TextView, with a bold header TextView above it when the item has a header title. Items appear in
 * the order addActionItem is called. show places the window as a drop-down below the anchor, and
 * because the window wraps its content, its size follows the longest title and the number of rows.
 */
package at.ch.gastroorder.core.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import at.ch.gastroorder.R;

/**
 * Popup below an anchor view that lists action items, each under its header title if it has one.
 * A touch outside closes it.
 */
public class QuickAction {

    private Context mContext;
    private LinearLayout mContainer;
    private PopupWindow mWindow;

    /**
     * Kept as given; the popup uses the platform's default animation.
     */
    private int mAnimStyle;

    public QuickAction(Context context) {
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(context.getResources().getColor(R.color.white));

        mWindow = new PopupWindow(mContainer, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With outside touches enabled and a background drawable set, a touch outside the window
        // dismisses it. Older platform levels need the background drawable for that to work.
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    public void addActionItem(ActionItem actionItem) {
        if (actionItem.getHeaderTitle() != null) {
            TextView header = createTextView(actionItem.getHeaderTitle());
            header.setTypeface(Typeface.DEFAULT_BOLD);
            mContainer.addView(header);
        }
        TextView item = createTextView(actionItem.getTitle());
        // A null icon draws no drawable, so an item without an icon shows only its text.
        item.setCompoundDrawablesWithIntrinsicBounds(actionItem.getIcon(), null, null, null);
        mContainer.addView(item);
    }

    public void show(View anchor) {
        mWindow.showAsDropDown(anchor);
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(mContext);
        // 8 dp converted to pixels. At a density of 2.0 this gives 16 px of horizontal and 8 px of
        // vertical padding.
        int padding = Math.round(8 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextColor(mContext.getResources().getColor(R.color.black));
        textView.setText(text);
        return textView;
    }
}
