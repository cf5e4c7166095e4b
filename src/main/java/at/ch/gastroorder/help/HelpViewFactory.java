/*
 * Builds the help page views. Each method inflates one help layout without a parent, finds its
 * text and image views by id, and fills them from string and drawable resource ids. Every resource
 * is resolved through a softly held context, while the inflater is fetched once in the
 * constructor.
 */
package at.ch.gastroorder.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.ch.gastroorder.R;

import java.lang.ref.SoftReference;

public class HelpViewFactory {
   private LayoutInflater mLayoutInflater;
   private SoftReference<Context> mContext;

   public HelpViewFactory(Context context) {
      // The inflater is obtained once here and reused by every create method.
      mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mContext = new SoftReference<Context>(context);
   }

   /**
    * All three arguments are resource ids, two for strings and one for a drawable; a value that is
    * no resource id makes the lookups throw Resources.NotFoundException.
    */
   public View createTextImageLayout(int title, int content, int image) {
      View view = this.mLayoutInflater.inflate(R.layout.fragment_help_text_image, null);
      /** init components **/
      TextView titleView = (TextView) view.findViewById(R.id.tv_help_title);
      TextView contentView = (TextView) view.findViewById(R.id.tv_help_content);
      ImageView imageView = (ImageView) view.findViewById(R.id.iv_help_image);

      /** Set Resources **/
      titleView.setText(mContext.get().getString(title));
      contentView.setText(mContext.get().getString(content));
      imageView.setImageDrawable(mContext.get().getResources().getDrawable(image));
      return view;
   }

   /**
    * All three arguments are string ids; only the title, upper and lower texts are set.
    */
   public View createImageBottomLayout(int title, int contentTop, int contentBottom) {
      View view = this.mLayoutInflater.inflate(R.layout.fragment_help_text_image_bottom, null);
      /** init components **/
      TextView titleView = (TextView) view.findViewById(R.id.tv_help_title);
      TextView contentViewTop = (TextView) view.findViewById(R.id.tv_help_content_top);
      TextView contentViewBottom = (TextView) view.findViewById(R.id.tv_help_content_bottom);
      /** set resources **/
      titleView.setText(mContext.get().getString(title));
      contentViewTop.setText(mContext.get().getString(contentTop));
      contentViewBottom.setText(mContext.get().getString(contentBottom));
      return view;
   }

   /**
    * A plain title and content page; both arguments are string ids.
    */
   public View createTextLayout(int title, int content) {
      View view = this.mLayoutInflater.inflate(R.layout.fragment_help_text, null);
      /** init components **/
      TextView titleView = (TextView) view.findViewById(R.id.tv_help_title);
      TextView contentView = (TextView) view.findViewById(R.id.tv_help_content);
      /** set ressources **/
      titleView.setText(mContext.get().getString(title));
      contentView.setText(mContext.get().getString(content));
      return view;
   }

   /**
    * Uses its own layout with arrow-specific view ids, so the title and content ids differ from
    * the other pages.
    */
   public View createTextArrowTopRightLayout(int title, int content) {
      View view = this.mLayoutInflater.inflate(R.layout.fragment_help_arrow_image_top, null);
      /** init components **/
      TextView titleView = (TextView) view.findViewById(R.id.tv_help_arrow_top_title);
      TextView contentView = (TextView) view.findViewById(R.id.tv_help_arrow_top_content);
      /** set ressources **/
      titleView.setText(mContext.get().getString(title));
      contentView.setText(mContext.get().getString(content));
      return view;
   }

}
