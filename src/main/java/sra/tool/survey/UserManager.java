package sra.tool.survey;

import sra.tool.models.User;

/**
 * Holds the one current user, who is named on every answer given.
 */
public class UserManager {

    /**
     * Created once, eagerly. The current user is null until setCurrentUser is called.
     */
    private static final UserManager INSTANCE = new UserManager();

    private User currentUser;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * Only later answers carry the new user, and earlier records keep the name they were given.
     */
    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }
}
