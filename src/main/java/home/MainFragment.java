package home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import de.fenrevia.pp_newsapp.presentation.page.views.ToolbarLogo;
import de.fenrevia.pp_newsapp.util.ViewUtils;

/**
 * The home screen, tagged with its class name. The widget's all-headlines action opens it with the
 * ressort in its argument "id", which it keeps unread: the ressort screens are not part of this program.
 */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The top bar: the logo that the app settings configure.
        root.addView(new ToolbarLogo(inflater.getContext(), null), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(56), Gravity.TOP));
        return root;
    }
}
