/*
 * Gson model of the menu, holding a list of ressort entries under "ressorts" and a list of
 * ApiMenuLink items under "links".
 */
package de.fenrevia.pp_newsapp.data.api.model.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiStructureMenu {
    @SerializedName("ressorts")
    @Expose
    private List<ApiStructureRessort> ressorts;
    @SerializedName("links")
    @Expose
    private List<ApiMenuLink> links;

}
