/*
 * Prepares the help overlay for a screen. One method appends a translucent full-size container to
 * a root view. The other builds a HelpFragment from an AHelpPrerequisite's views and records that
 * the help was shown.
 */
package at.ch.gastroorder.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import at.ch.gastroorder.R;
import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.lang.ref.SoftReference;

public class HelpManager {
   private SoftReference<Context> mContext;

   public HelpManager(Context context) {
      mContext = new SoftReference<Context>(context);
   }

   public ViewGroup addHelpViewContainer(ViewGroup rootView) {
      LinearLayout linearLayout = new LinearLayout(mContext.get());
      /* Set configuration */
      LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
      linearLayout.setLayoutParams(linearLayoutParams);
      linearLayout.setId(R.id.ll_help_fragment_container);
      linearLayout.setBackgroundResource(R.color.black_alpha);
      // Padding is 20 pixels on each side, not scaled by screen density.
      linearLayout.setPadding(20, 20, 20, 20);
      linearLayout.setGravity(Gravity.TOP);
      // The container becomes the root's last child; the same root view, not the container, is
      // returned.
      rootView.addView(linearLayout);
      return rootView;
   }

   public HelpFragment getHelpFragment(AHelpPrerequisite helpActivity) throws InitHelpViewException {
      /** Crate & Setup needed Help Views **/
      HelpFragment fragment = new HelpFragment();
      // initLayoutViews runs before getLayoutViews so the views exist when they are handed to the
      // fragment. If getLayoutViews throws InitHelpViewException, the flag below stays unchanged.
      helpActivity.initLayoutViews();
      fragment.setLayoutViews(helpActivity.getLayoutViews());

      /** reset the help flag stored under the activity name **/
      SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext.get());
      // commit writes false under the screen's name synchronously.
      sharedPreference.edit().putBoolean(helpActivity.getActivityName(), false).commit();

      return fragment;
   }
}
