/*
 * Gson model of a login token response, reading access_token, token_type and expires_in into
 * private String fields.
 */
package de.fenrevia.pp_newsapp.data.api.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiLogin {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    @SerializedName("expires_in")
    @Expose
    private String expiresIn;

}
