/*
 * Read-only Gson model for one tab: four fields filled from JSON with getters only, where the
 * primitive id and type stay 0 when their keys are absent.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models;

import com.google.gson.annotations.SerializedName;

public class TabsListModel {

    private int id;

    @SerializedName("tab_name")
    private String tabName;

    @SerializedName("tab_color")
    private String tabColor;

    @SerializedName("type")
    private int type;

    public int getId() {
        return id;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabColor() {
        return tabColor;
    }

    public int getType() {
        return type;
    }
}
