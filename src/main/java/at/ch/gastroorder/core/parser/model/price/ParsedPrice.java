package at.ch.gastroorder.core.parser.model.price;

import com.google.gson.annotations.SerializedName;

/**
 * Class to model a parsed Price from the JSON response
 */
public class ParsedPrice {

    /**
     * Filled by Gson from the "value" key; if the key is missing, the value stays 0.0.
     */
    @SerializedName("value")
    private double mValue;

    public double getValue() {
        return mValue;
    }

    public void setValue(double value) {
        this.mValue = value;
    }
}
