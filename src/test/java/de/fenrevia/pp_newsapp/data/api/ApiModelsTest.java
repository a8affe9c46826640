/*
 * Gson tests of the API models. Each test parses a JSON string into a model and turns the model
 * back into a JsonObject, so fields are checked under their JSON names without using getters. They
 * cover the nested menu structure, the login error, the login reply and the user reply.
 */
package de.fenrevia.pp_newsapp.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.fenrevia.pp_newsapp.data.api.model.login.ApiLogin;
import de.fenrevia.pp_newsapp.data.api.model.login.ApiLoginError;
import de.fenrevia.pp_newsapp.data.api.model.structure.ApiRootStructure;
import de.fenrevia.pp_newsapp.data.api.model.user.ApiUser;

import org.junit.Test;

public class ApiModelsTest {

    private final Gson gson = new Gson();

    @Test
    public void structureReadsNestedRessortsAndMenuLinks() {
        // The first link leaves out openInApp and the second sets it to false. This tests the
        // value a link gets when the key is missing.
        String json = "{\"structure\":{\"version\":3,\"topmenu\":[{\"id\":\"t\",\"title\":\"Top\"}],"
                + "\"menu\":{\"ressorts\":[{\"id\":\"r\",\"maxChoices\":2,\"children\":[{\"id\":\"c\",\"isDefault\":true}]}],"
                + "\"links\":[{\"id\":\"l\",\"url\":\"https://x\"},{\"id\":\"m\",\"openInApp\":false}]}}}";
        ApiRootStructure root = gson.fromJson(json, ApiRootStructure.class);
        // Serialising the parsed structure back to a tree lets the nested ressorts and links be
        // walked by key.
        JsonObject structure = gson.toJsonTree(root.getStructure()).getAsJsonObject();

        assertEquals(3, structure.get("version").getAsInt());
        JsonObject menu = structure.getAsJsonObject("menu");
        assertEquals("c", menu.getAsJsonArray("ressorts").get(0).getAsJsonObject()
                .getAsJsonArray("children").get(0).getAsJsonObject().get("id").getAsString());
        // The link without openInApp reads back true, so the model supplies true when the key is
        // absent.
        assertEquals(true, menu.getAsJsonArray("links").get(0).getAsJsonObject().get("openInApp").getAsBoolean());
        assertEquals(false, menu.getAsJsonArray("links").get(1).getAsJsonObject().get("openInApp").getAsBoolean());
        // With no "structure" key, getStructure returns null.
        assertNull(gson.fromJson("{}", ApiRootStructure.class).getStructure());
    }

    @Test
    public void loginAndUserResponsesRead() {
        ApiLoginError error = gson.fromJson("{\"error\":\"invalid_grant\"}", ApiLoginError.class);
        assertEquals("invalid_grant", error.error);
        // A reply holding only "error" leaves getMessage null.
        assertNull(error.getMessage());

        JsonObject login = gson.toJsonTree(gson.fromJson(
                "{\"access_token\":\"a\",\"token_type\":\"Bearer\",\"expires_in\":3600}", ApiLogin.class)).getAsJsonObject();
        // getAsString gives "3600" for a JSON number or a JSON string alike, so this holds however
        // the model stores the value.
        assertEquals("3600", login.get("expires_in").getAsString());

        JsonObject user = gson.toJsonTree(gson.fromJson(
                "{\"userId\":\"u1\",\"isSubscribed\":true,\"isPur\":true}", ApiUser.class)).getAsJsonObject();
        // Both booleans come back under the same names they were read from.
        assertEquals(true, user.get("isSubscribed").getAsBoolean());
        assertEquals(true, user.get("isPur").getAsBoolean());
    }
}
