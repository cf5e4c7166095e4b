/*
 * Holds a currency's code and symbol, which Gson fills from the JSON keys "code" and "symbol". The
 * setters let code fill it as well.
 */
package at.ch.gastroorder.core.parser.model.login;

import com.google.gson.annotations.SerializedName;

public class Currency {
    @SerializedName("code")
    private String mCode;
    @SerializedName("symbol")
    private String mSymbol;

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setSymbol(String symbol) {
        this.mSymbol = symbol;
    }

    public String getCode() {
        return mCode;
    }

    public String getSymbol() {
        return mSymbol;
    }
}
