/*
 * Gson model of the structure payload: an int version, the menu object and a topmenu list of
 * ressort entries.
 */
package de.fenrevia.pp_newsapp.data.api.model.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiStructure {
    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("menu")
    @Expose
    private ApiStructureMenu menu;
    @SerializedName("topmenu")
    @Expose
    private List<ApiStructureRessort> topmenu;

}
