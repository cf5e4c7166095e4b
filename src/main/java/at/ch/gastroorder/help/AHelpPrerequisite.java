/*
 * Base for a screen's help content: subclasses name the screen, say whether help is active, and
 * build their help views with the shared HelpViewFactory into mLayoutViews to hand them out.
 */
package at.ch.gastroorder.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import at.ch.gastroorder.help.exception.InitHelpViewException;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public abstract class AHelpPrerequisite {
   protected SoftReference<Context> mContext;
   protected SharedPreferences mSharedPrefences;
   protected HelpViewFactory mHelpViewFactory;

   protected ArrayList<View> mLayoutViews;

   public AHelpPrerequisite(Context context) {
      mSharedPrefences = PreferenceManager.getDefaultSharedPreferences(context);
      mContext = new SoftReference<Context>(context);
      mLayoutViews = new ArrayList<View>();
      // The soft reference is read right after being made from the parameter, which is still held,
      // so the factory gets a non-null context.
      mHelpViewFactory = new HelpViewFactory(mContext.get());
   }

   public abstract String getActivityName();

   public abstract boolean isActive();

   public abstract ArrayList<View> getLayoutViews() throws InitHelpViewException;

   public abstract void initLayoutViews();
}
