/*
 * Gson wrapper for a JSON object whose "structure" key holds the ApiStructure returned by
 * getStructure.
 */
package de.fenrevia.pp_newsapp.data.api.model.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiRootStructure {
    @SerializedName("structure")
    @Expose
    private ApiStructure structure;

    public ApiStructure getStructure() {
        return structure;
    }
}
