package login;

/**
 * The login error snackbar's callback.
 */
public final class LoginSnackbar {

    private LoginSnackbar() {
    }

    public interface ClickListener {
        void onSnackbarClosed();
    }
}
