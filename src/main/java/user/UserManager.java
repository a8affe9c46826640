package user;

import de.fenrevia.pp_newsapp.data.api.model.user.ApiUser;

import repository.SessionRepository;
import shared.SessionManager;

/**
 * The signed-in user of the restored session, if any, and whether the user may read everything
 * (an active subscription).
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public ApiUser getCurrentUser() {
        return SessionRepository.Companion.getInstance().getCurrentUser();
    }

    public boolean hasUserFullAccess() {
        return SessionManager.getInstance().userActiveSubscription;
    }
}
