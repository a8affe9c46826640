/*
 * Gson model of one ressort entry, used in both the menu and the top menu lists. It carries an id,
 * title, url, type and premium flag, plus a list of child entries. multipleChoiceEnabled and
 * maxChoices are read straight from JSON, and a missing key leaves false or 0.
 */
package de.fenrevia.pp_newsapp.data.api.model.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiStructureRessort {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("multipleChoiceEnabled")
    @Expose
    private boolean multipleChoiceEnabled;
    @SerializedName("maxChoices")
    @Expose
    private int maxChoices;
    @SerializedName("children")
    @Expose
    private List<ApiStructureRessortChild> children;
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
