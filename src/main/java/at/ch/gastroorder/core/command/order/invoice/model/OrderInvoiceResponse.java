/*
 * Carries the list result to its receivers: the payment types, the grouped invoice lines and the
 * table price. All three are set in the constructor and returned as given.
 */
package at.ch.gastroorder.core.command.order.invoice.model;

import at.ch.gastroorder.core.parser.model.order.PaymentType;
import at.ch.gastroorder.core.parser.model.price.ParsedPrice;

import java.util.List;

public class OrderInvoiceResponse {

    private List<PaymentType> mPaymentTypes;
    private List<OrderInvoice> mOrderInvoices;
    /**
     * The table price stays a ParsedPrice, while each OrderInvoice keeps a plain double.
     */
    private ParsedPrice mTablePrice;

    public OrderInvoiceResponse(List<PaymentType> paymentTypes, List<OrderInvoice> orderInvoices, ParsedPrice tablePrice) {
        mPaymentTypes = paymentTypes;
        mOrderInvoices = orderInvoices;
        mTablePrice = tablePrice;
    }

    public List<PaymentType> getPaymentTypes() {
        return mPaymentTypes;
    }

    public List<OrderInvoice> getOrderInvoices() {
        return mOrderInvoices;
    }

    public ParsedPrice getTablePrice() {
        return mTablePrice;
    }
}
