/*
 * Holds a user record that Gson maps to and from JSON. Each private field is bound to the JSON key
 * in its @SerializedName, so the Java names can differ from the keys; for example "isPur" fills
 * purchased and "userFirstName" fills firstName.
 */
package de.fenrevia.pp_newsapp.data.api.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiUser {

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("userFirstName")
    private String firstName;

    @Expose
    @SerializedName("userLastName")
    private String lastName;

    @Expose
    @SerializedName("isSubscribed")
    private boolean subscribed;

    @Expose
    @SerializedName("alertMessage")
    private String alertMessage;

    @Expose
    @SerializedName("testPeriodEndDate")
    private String testPeriodEndDate;

    @Expose
    @SerializedName("isPur")
    private boolean purchased;

}
