/*
 * Edits the field that CustomOrderData marks as current and writes the result straight into the
 * shared ordering. The field's list type decides the input. Description and price use the text box
 * and are saved by the action bar button. The other types show a ValueListFragment, whose taps
 * arrive in onItemSelected: a course, food type or section is set and the screen closes, while
 * terminals are toggled in place.
 */
package at.ch.gastroorder.restaurant.order.placement.custom;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.model.order.custom.Course;
import at.ch.gastroorder.core.model.order.custom.CustomOrdering;
import at.ch.gastroorder.core.model.order.custom.FoodType;
import at.ch.gastroorder.core.model.order.custom.IBaseValues;
import at.ch.gastroorder.core.model.order.custom.Section;
import at.ch.gastroorder.core.model.order.custom.Terminal;
import at.ch.gastroorder.core.view.CustomActionBar;
import at.ch.gastroorder.restaurant.order.placement.custom.fragment.ValueListFragment;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.CustomOrderData;
import at.ch.gastroorder.restaurant.order.placement.custom.helper.ECustomOrderType;

/**
 * Edits one field of the custom order: a text for description and price, otherwise a choice from
 * the list of values.
 */
public class CustomOrderValueActivity extends Activity implements ValueListFragment.Callbacks {

    public static final String TAG = CustomOrderValueActivity.class.getSimpleName();
    /**
     * Used to find the list fragment again when a terminal toggle needs a redraw.
     */
    public static final String TAG_FRAGMENT_VALUES = TAG + "/fragment/values";

    /**
     * The ECustomOrderType ordinal of the field being edited, compared against in every branch.
     */
    private int mType;
    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order_value);
        // Requires that the current item was set before this screen started, as the list screen
        // does on a row click.
        mType = CustomOrderData.getInstance().getCurrentItem().getListType();

        CustomActionBar customActionBar = new CustomActionBar(this, getActionBar());
        customActionBar.setTitle(CustomOrderData.getInstance().getCurrentItem().getLabel());
        customActionBar.setActionItemLabel(getString(R.string.tx_actionbar_button_done));
        customActionBar.hideBackButton();

        mEditText = (EditText) findViewById(R.id.ed_custom_order_value);
        // Description and price are typed in, the other fields are picked from a list.
        if (mType == ECustomOrderType.DESCRIPTION.ordinal() || mType == ECustomOrderType.PRICE.ordinal()) {
            if (mType == ECustomOrderType.PRICE.ordinal()) {
                // Brings up a numeric keyboard that allows a decimal point for the price.
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            // Prefills the box with the field's current value; a field with no value yet leaves
            // the box empty.
            mEditText.setText(CustomOrderData.getInstance().getValueForType(mType));
        } else {
            mEditText.setVisibility(View.GONE);
            // After a recreation the fragment manager restores the list fragment, so adding it
            // again would stack a second list.
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction().add(R.id.fl_custom_order_value, new ValueListFragment(), TAG_FRAGMENT_VALUES).commit();
            }
        }
    }

    @Override
    public void onItemSelected(IBaseValues item) {
        CustomOrdering ordering = CustomOrderData.getInstance().getCustomOrdering();
        if (mType == ECustomOrderType.TERMINAL.ordinal()) {
            // Several terminals can be chosen, so a tap toggles one and the list stays open.
            if (ordering.getTerminals().contains(item)) {
                ordering.getTerminals().remove(item);
            } else {
                ordering.getTerminals().add((Terminal) item);
            }
            // The list redraws so that it shows the new set of chosen terminals.
            ValueListFragment fragment = (ValueListFragment) getFragmentManager().findFragmentByTag(TAG_FRAGMENT_VALUES);
            ((BaseAdapter) fragment.getListAdapter()).notifyDataSetChanged();
            return;
        }
        if (mType == ECustomOrderType.COURSE.ordinal()) {
            ordering.setCourse((Course) item);
        } else if (mType == ECustomOrderType.FOOD_TYPE.ordinal()) {
            ordering.setFoodType((FoodType) item);
        } else if (mType == ECustomOrderType.TAX.ordinal()) {
            ordering.setSection((Section) item);
        }
        finish();
    }

    /**
     * For list-type fields neither branch matches, so the button just closes the screen.
     */
    public void onActionbarItemClick(View view) {
        CustomOrdering ordering = CustomOrderData.getInstance().getCustomOrdering();
        String text = mEditText.getText().toString().trim();
        if (mType == ECustomOrderType.DESCRIPTION.ordinal()) {
            // The description is trimmed first, so a blank or spaces-only text is rejected and the
            // screen stays open.
            if (text.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.tx_custom_order_required_missing), Toast.LENGTH_SHORT).show();
                return;
            }
            ordering.setDescription(text);
        } else if (mType == ECustomOrderType.PRICE.ordinal()) {
            try {
                // A comma is read as a decimal point: "12,50" becomes "12.50" and is stored as
                // 12.5. An empty text or "1.234,5", which becomes "1.234.5", throws, so a toast is
                // shown and the screen stays open.
                ordering.setPrice(Float.parseFloat(text.replace(',', '.')));
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), getString(R.string.tx_custom_order_price_invalid), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        finish();
    }
}
