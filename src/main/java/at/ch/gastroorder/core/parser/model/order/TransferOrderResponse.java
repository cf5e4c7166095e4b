/*
 * Wraps a transfer reply, whose "tablePrices" object Gson reads into one TransferOrder.
 */
package at.ch.gastroorder.core.parser.model.order;

import com.google.gson.annotations.SerializedName;

public class TransferOrderResponse {
    @SerializedName("tablePrices")
    private TransferOrder mTransferOrder;

    public TransferOrder getTransferOrder() {
        return mTransferOrder;
    }
}
