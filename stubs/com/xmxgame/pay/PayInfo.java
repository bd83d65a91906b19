// Stand-in for the XMX billing SDK's PayInfo (the SDK is not served): the order that
// XMXPayManager.pay is given.
package com.xmxgame.pay;

import org.json.JSONObject;

public class PayInfo {
    private JSONObject customData;
    private String name;
    private int quantity;
    private double price;

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /** The billing service's order id; this stand-in has no service, so it is the custom data's custOrderId. */
    public String getCallbackOrderID() {
        return customData == null ? null : customData.optString("custOrderId", null);
    }

    @Override
    public String toString() {
        return "name=" + name + " quantity=" + quantity + " price=" + price + " customData=" + customData;
    }
}
