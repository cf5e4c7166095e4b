/*
 * Groups parsed orders into invoice lines. Orders with the same price, dish name, fixings and
 * attribute values are merged into one OrderInvoice that holds all their ids. Each id is filed as
 * selected or unselected depending on whether OrderInvoiceSingleton already lists it, so a
 * selection made earlier is kept when the list is rebuilt. Merged orders are tracked through the
 * processed flag on the input ParsedOrder objects themselves. A second import over the same list
 * therefore returns an empty result.
 */
package at.ch.gastroorder.core.command.order.invoice;

import android.text.TextUtils;

import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoice;
import at.ch.gastroorder.core.command.order.invoice.model.OrderInvoiceSingleton;
import at.ch.gastroorder.core.parser.model.attribute.ParsedAttributeValue;
import at.ch.gastroorder.core.parser.model.dish.ParsedFixing;
import at.ch.gastroorder.core.parser.model.order.ParsedOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderInvoiceImporter {

    /**
     * The list is kept as given, and importing sets the processed flag on its orders.
     */
    private List<ParsedOrder> mParsedOrders;

    public OrderInvoiceImporter(List<ParsedOrder> parsedOrders) {
        mParsedOrders = parsedOrders;
    }

    /**
     * Pairwise scan. Example: soup at 3.5, soup at 3.5, bread at 2. At i=0 the second soup is
     * merged and marked processed, then the first soup's id is added after it. At i=1 the order is
     * already processed and is skipped. At i=2 bread forms its own line. The result is soup with
     * quantity 2 and bread with quantity 1, with the matched ids placed before the leading order's
     * id.
     */
    public List<OrderInvoice> importParsedOrders() {
        List<OrderInvoice> invoices = new ArrayList<>();

        for (int i = 0; i < mParsedOrders.size(); i++) {
            ParsedOrder order = mParsedOrders.get(i);
            // A new invoice is made on every pass, but it is only added to the result when the
            // outer order has not been processed yet.
            OrderInvoice invoice = new OrderInvoice();

            for (int j = i + 1; j < mParsedOrders.size(); j++) {
                ParsedOrder nextOrder = mParsedOrders.get(j);

                // An outer order that is already processed was merged into an earlier line, so it
                // is not searched for matches.
                if (order.isProcessed())
                    break;

                // Prices must be exactly equal. The two lists are compared by membership, so their
                // order does not matter. A later order already merged into another line is left out.
                if (!nextOrder.isProcessed() &&
                        order.getPrice().getValue() == nextOrder.getPrice().getValue() &&
                        order.getDish().getName().equals(nextOrder.getDish().getName()) &&
                        areFixingsEqual(order.getFixings(), nextOrder.getFixings()) &&
                        areAttributeValuesEqual(order.getAttributeValues(), nextOrder.getAttributeValues())) {

                    // Check if this item was selected before
                    if (OrderInvoiceSingleton.getInstance().getIds().contains(nextOrder.getId())) {
                        invoice.addSelectedId(nextOrder.getId());
                    } else {
                        invoice.addId(nextOrder.getId());
                    }

                    // Mark this order as processed
                    nextOrder.setProcessed(true);
                }
            }

            // Orders already merged into an earlier invoice are skipped
            if (!order.isProcessed()) {
                // Name, price and texts are taken from the first order of the group; the merged
                // orders match it on all of these.
                mapOrderToOrderInvoice(order, invoice);

                // Check if this item was selected before
                if (OrderInvoiceSingleton.getInstance().getIds().contains(order.getId())) {
                    invoice.addSelectedId(order.getId());
                } else {
                    invoice.addId(order.getId());
                }

                invoices.add(invoice);
                order.setProcessed(true);
            }
        }

        return invoices;
    }

    /**
     * Fixings are joined as "a, b". Attribute values are joined as "belongsTo: name" pairs, for
     * example "Size: Large, Sauce: Garlic". A null list leaves that field null, and an empty list
     * gives an empty string.
     */
    private void mapOrderToOrderInvoice(ParsedOrder order, OrderInvoice invoice) {
        invoice.setName(order.getDish().getName());
        invoice.setPrice(order.getPrice().getValue());

        if (order.getFixings() != null) {
            List<String> fixingNames = new ArrayList<>();

            for (ParsedFixing fixing : order.getFixings()) {
                fixingNames.add(fixing.getName());
            }

            invoice.setFixings(TextUtils.join(", ", fixingNames));
        }

        if (order.getAttributeValues() != null) {
            List<String> attributeValues = new ArrayList<>();

            for (ParsedAttributeValue parsedAttributeValue : order.getAttributeValues()) {
                attributeValues.add(parsedAttributeValue.getBelongsTo() + ": " + parsedAttributeValue.getName());
            }

            invoice.setAttributeValues(TextUtils.join(", ", attributeValues));
        }
    }

    /**
     * Returns true when both lists are null. A NullPointerException, for example from size() when
     * only one list is null, counts as unequal. Otherwise the sizes must match and each fixing
     * must be found in the other list by equals.
     */
    private boolean areFixingsEqual(List<ParsedFixing> fixings, List<ParsedFixing> compareFixings) {
        try {
            if ((fixings == null) && (compareFixings == null)) {
                return true;
            }
            if (fixings.size() == compareFixings.size()) {
                for (ParsedFixing fixing : fixings) {
                    if (!compareFixings.contains(fixing)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (NullPointerException nullException) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same rules as areFixingsEqual: both null is equal, a NullPointerException is
     * unequal, and otherwise equal sizes with each value found by equals.
     */
    private boolean areAttributeValuesEqual(List<ParsedAttributeValue> attributeValues, List<ParsedAttributeValue> compareAttributeValues) {
        try {
            if ((attributeValues == null) && (compareAttributeValues == null)) {
                return true;
            }
            if (attributeValues.size() == compareAttributeValues.size()) {
                for (ParsedAttributeValue attributeValue : attributeValues) {
                    if (!compareAttributeValues.contains(attributeValue)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (NullPointerException nullException) {
            return false;
        }
        return true;
    }
}
