/*
 * Builds the two invoice commands on top of the default request parameters. The pay command
 * carries the chosen order ids and payment type, and the list command carries the table id read
 * from the table cache.
 */
package at.ch.gastroorder.core.command.order.invoice;

import android.content.Context;

import at.ch.gastroorder.core.command.ACommandCreator;
import at.ch.gastroorder.core.request.parameter.ERequestParameterKey;
import at.ch.gastroorder.restaurant.table.TableCache;

import com.loopj.android.http.RequestParams;

public class OrderInvoiceCommandCreator extends ACommandCreator {

    public OrderInvoiceCommandCreator(Context context) {
        super(context);
    }

    /**
     * orderIds goes into the request as a single string value and paymentType as an int, under the
     * order parameter keys.
     */
    public OrderPayCommand createOrderPayCommand(String orderIds, int paymentType) {
        RequestParams requestParams = getDefaultRequestParams();

        requestParams.put(ERequestParameterKey.Order.PARAMORDERIDS.toString(), orderIds);
        requestParams.put(ERequestParameterKey.Order.PARAMPAYMENTTYPE.toString(), paymentType);

        return new OrderPayCommand(requestParams);
    }

    public OrderListCommand createOrderListCommand() {
        RequestParams requestParams = getDefaultRequestParams();

        // The table id is read from a TableCache built on the stored context at the moment the
        // command is created.
        TableCache tableCache = new TableCache(mContext);
        requestParams.put(ERequestParameterKey.Order.PARAMTABLEID.toString(), tableCache.getId());

        return new OrderListCommand(requestParams);
    }
}
