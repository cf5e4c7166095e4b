/*
 * Builds the archive commands: listing a table's archived orders, and cancelling, freeing, writing
 * off as loss or transferring orders. Each factory starts from the default request parameters
 * inherited from ACommandCreator, adds one entry, and wraps the parameters in the matching
 * command, which the caller then runs. The cancel and loss commands carry the serialized
 * OrderOption under the order-ids key, while the free and transfer commands use the data key.
 */
package at.ch.gastroorder.core.command.order.archive;

import android.content.Context;

import at.ch.gastroorder.core.command.ACommandCreator;
import at.ch.gastroorder.core.parser.model.order.OrderOption;
import at.ch.gastroorder.core.parser.model.order.Transfer;
import at.ch.gastroorder.core.request.parameter.ERequestParameterKey;
import at.ch.gastroorder.restaurant.table.TableCache;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class ArchiveCommandCreator extends ACommandCreator {

  public ArchiveCommandCreator(Context context) {
    super(context);
  }

  public ListArchiveCommand createListArchiveCommand() {
    RequestParams params = getDefaultRequestParams();
    // The table id comes from a TableCache built on the creator's context, so the list covers
    // whichever table that cache reports at call time.
    TableCache tableCache = new TableCache(mContext);
    params.put(ERequestParameterKey.Order.PARAMTABLEID.toString(), tableCache.getId());
    return new ListArchiveCommand(params);
  }

  public OrderCancelCommand createOrderCancelCommand(OrderOption orderOption) {
    RequestParams params =
        getRequestParameter(orderOption, ERequestParameterKey.Order.PARAMORDERIDS.toString());
    return new OrderCancelCommand(params);
  }

  public OrderFreeCommand createOrderFreeCommand(OrderOption orderOption) {
    RequestParams params =
        getRequestParameter(orderOption, ERequestParameterKey.Order.PARAMDATA.toString());
    return new OrderFreeCommand(params);
  }

  public OrderLossCommand createOrderLossCommand(OrderOption orderOption) {
    RequestParams params =
        getRequestParameter(orderOption, ERequestParameterKey.Order.PARAMORDERIDS.toString());
    return new OrderLossCommand(params);
  }

  /**
   * Shared by the three OrderOption commands: it serializes the option to a JSON string with Gson
   * and stores it under the given key. Put replaces any earlier value for that key.
   */
  private RequestParams getRequestParameter(OrderOption orderOption, String parameterKey) {
    RequestParams params = getDefaultRequestParams();
    Gson gson = new Gson();
    String json = null;
    if (gson instanceof Gson) {
      json = GsonInstrumentation.toJson(gson, orderOption);
    }
    else {
      json = gson.toJson(orderOption);
    }
    params.put(parameterKey, json);
    return params;
  }

  /**
   * Same serialization as getRequestParameter, but for a Transfer, and always under the data key.
   */
  public OrderTransferCommand createOrderTransferCommand(Transfer transfer) {
    RequestParams params = getDefaultRequestParams();
    Gson gson = new Gson();
    String json = null;
    if (gson instanceof Gson) {
      json = GsonInstrumentation.toJson(gson, transfer);
    }
    else {
      json = gson.toJson(transfer);
    }
    params.put(ERequestParameterKey.Order.PARAMDATA.toString(), json);
    return new OrderTransferCommand(params);
  }

}
