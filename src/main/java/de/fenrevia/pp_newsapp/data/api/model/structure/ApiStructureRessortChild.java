/*
 * Gson model of one child of a ressort, with its own id, title, url, type and premium flag, a
 * parentId string and an isDefault flag. A boolean key missing from the JSON stays false.
 */
package de.fenrevia.pp_newsapp.data.api.model.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiStructureRessortChild {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("parentId")
    @Expose
    private String parentId;
    @SerializedName("isDefault")
    @Expose
    private boolean isDefault;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("isPremium")
    @Expose
    private boolean isPremium;

}
