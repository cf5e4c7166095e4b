/*
 * Builds the two bill commands. Each one starts from the creator's default request parameters,
 * adds its bill-specific fields and wraps the result in a command that is ready for sendRequest.
 */
package at.ch.gastroorder.core.command.bill;

import android.content.Context;

import at.ch.gastroorder.core.command.ACommandCreator;
import at.ch.gastroorder.core.request.parameter.BillParameter;
import at.ch.gastroorder.core.request.parameter.ERequestParameterKey;

import com.loopj.android.http.RequestParams;

public class BillCommandCreator extends ACommandCreator {

    /**
     * @param context The context
     */
    public BillCommandCreator(final Context context) {
        super(context);
    }
    
    /**
     * Adds only the bill id, under the order key set, so a reclaim request carries the defaults
     * plus one field; for example, billId 42 goes out through the int overload of put as the bill
     * id parameter with value 42.
     */
    public BillReclaimCommand createBillReclaimCommand(final int billId) {
        final RequestParams requestParams = getDefaultRequestParams();
        requestParams.put(ERequestParameterKey.Order.PARAMORDERBILLID.toString(), billId);
        return new BillReclaimCommand(requestParams);
    }

    public BillSendCommand createBillSendCommand(final BillParameter billParameter) {
        final RequestParams requestParams = getDefaultRequestParams();
        
        // The recipient's first name, last name and email, the bill id and the type are all filed
        // under the subscribe key set, not the order key set used for reclaim.
        requestParams.put(ERequestParameterKey.Subscribe.PARAMFIRSTNAME.toString(), billParameter.getFirstName());
        requestParams.put(ERequestParameterKey.Subscribe.PARAMLASTNAME.toString(), billParameter.getLastName());
        requestParams.put(ERequestParameterKey.Subscribe.PARAMEMAIL.toString(), billParameter.getEmail());
        requestParams.put(ERequestParameterKey.Subscribe.PARAMBID.toString(), billParameter.getBillId());
        requestParams.put(ERequestParameterKey.Subscribe.PARAMTYPE.toString(), billParameter.getType());

        return new BillSendCommand(requestParams);
    }
}
