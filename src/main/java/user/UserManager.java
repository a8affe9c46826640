package user;

import de.fenrevia.pp_newsapp.data.api.model.user.ApiUser;

/**
 * The signed-in user, if any, and whether that user may read everything.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private ApiUser currentUser;
    private boolean userFullAccess;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public ApiUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(ApiUser currentUser) {
        this.currentUser = currentUser;
    }

    public boolean hasUserFullAccess() {
        return userFullAccess;
    }

    public void setUserFullAccess(boolean userFullAccess) {
        this.userFullAccess = userFullAccess;
    }
}
