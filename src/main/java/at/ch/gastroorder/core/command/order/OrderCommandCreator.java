/*
 * Builds the command that posts a new order: the caller's JSON string is added to the creator's
 * default request parameters under the order data key, and the command is returned unsent.
 */
package at.ch.gastroorder.core.command.order;

import android.content.Context;

import at.ch.gastroorder.core.command.ACommandCreator;
import at.ch.gastroorder.core.request.parameter.ERequestParameterKey;

import com.loopj.android.http.RequestParams;

public class OrderCommandCreator extends ACommandCreator {

	public OrderCommandCreator(Context context) {
		super(context);
	}

	/**
	 * The json argument is added as given; nothing here checks or parses it.
	 */
	public SendOrderCommand createSendOrderCommand(String json) {
		RequestParams params = getDefaultRequestParams();
		params.add(ERequestParameterKey.Order.PARAMDATA.toString(), json);
		return new SendOrderCommand(params);
	}

}
