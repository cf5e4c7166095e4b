/*
 * Builds a segmented row of payment radio buttons from the given payment types and writes the
 * chosen type id into OrderInvoiceSingleton whenever the checked button changes. showPaymentTypes
 * works out the default button first, then sets the listener, clears the group and adds one button
 * per known type, checking the default as it is added. Only ids 1, 2 and 3 get a button; other ids
 * are skipped.
 */
package at.ch.gastroorder.restaurant.order.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import at.ch.gastroorder.R;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceSingleton;
import at.ch.gastroorder.core.parser.model.order.PaymentType;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

public class PaymentTypes {

    /**
     * Ids as returned by PaymentType.getId(); each maps to one radio button id, both here and in
     * the listener.
     */
    public static final int PAYMENT_TYPE_CASH = 1;
    public static final int PAYMENT_TYPE_CREDIT_CARD = 2;
    public static final int PAYMENT_TYPE_TRANSFER = 3;

    private SegmentedGroup mSegmentedGroup;
    private List<PaymentType> mPaymentTypes;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int mDefaultPaymentId;

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button back to its type id; any other id leaves the singleton
            // unchanged.
            switch (checkedId) {
                case R.id.payment_type_cash:
                    OrderInvoiceSingleton.getInstance().setPaymentType(PAYMENT_TYPE_CASH);
                    break;
                case R.id.payment_type_credit_card:
                    OrderInvoiceSingleton.getInstance().setPaymentType(PAYMENT_TYPE_CREDIT_CARD);
                    break;
                case R.id.payment_type_transfer:
                    OrderInvoiceSingleton.getInstance().setPaymentType(PAYMENT_TYPE_TRANSFER);
                    break;
            }
        }
    };

    public PaymentTypes(Context context, SegmentedGroup segmentedGroup, List<PaymentType> paymentTypes) {
        mSegmentedGroup = segmentedGroup;
        mPaymentTypes = paymentTypes;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    public void showPaymentTypes() {
        // Must be computed before any button is added, since addRadioButton compares each id
        // against it.
        mDefaultPaymentId = getDefaultPaymentId();
        mSegmentedGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // Clears buttons left by an earlier call, so showing the types again does not duplicate
        // them.
        mSegmentedGroup.removeAllViews();
        for (PaymentType paymentType : mPaymentTypes) {
            if (paymentType.getId() == PAYMENT_TYPE_CASH) {
                addRadioButton(mContext.getString(R.string.tx_payment_option_cash), R.id.payment_type_cash);
            } else if (paymentType.getId() == PAYMENT_TYPE_CREDIT_CARD) {
                addRadioButton(mContext.getString(R.string.tx_payment_option_creditcard), R.id.payment_type_credit_card);
            } else if (paymentType.getId() == PAYMENT_TYPE_TRANSFER) {
                addRadioButton(mContext.getString(R.string.tx_payment_option_transfer), R.id.payment_type_transfer);
            }
        }
        // Called once after all buttons are added, so the group styles its segments for the final
        // set of buttons.
        mSegmentedGroup.updateBackground();
    }

    private void addRadioButton(String paymentLabel, int id) {
        // Inflated without a parent; addView then makes the group its parent.
        RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(R.layout.radio_button_payment, null);
        radioButton.setText(paymentLabel);
        radioButton.setId(id);
        // Only the default button starts checked; with cash and transfer offered, cash is checked.
        radioButton.setChecked(mDefaultPaymentId == id);
        mSegmentedGroup.addView(radioButton);
    }

    // Prefers cash, then credit card, then transfer; falls back to cash.
    private int getDefaultPaymentId() {
        // Three passes make the priority independent of list order: for ids [3, 2] the result is
        // the credit card button.
        for (PaymentType paymentType : mPaymentTypes) {
            if (paymentType.getId() == PAYMENT_TYPE_CASH) {
                return R.id.payment_type_cash;
            }
        }
        for (PaymentType paymentType : mPaymentTypes) {
            if (paymentType.getId() == PAYMENT_TYPE_CREDIT_CARD) {
                return R.id.payment_type_credit_card;
            }
        }
        for (PaymentType paymentType : mPaymentTypes) {
            if (paymentType.getId() == PAYMENT_TYPE_TRANSFER) {
                return R.id.payment_type_transfer;
            }
        }
        // With none of the three ids present, the cash id is returned although no cash button was
        // added, so no button starts checked.
        return R.id.payment_type_cash;
    }

}
