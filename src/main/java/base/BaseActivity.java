package base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import article.ArticleCard;
import de.fenrevia.pp_newsapp.R;
import home.MainFragment;
import logging.Logger;

/**
 * The app's activities: the fragment container, and opening what an intent or a deep link asks for.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Whether the current intent still waits to be opened. The launch intent does too. */
    public boolean newIntentPending = true;

    /**
     * Opens what the pending intent asks for (the headline widget's article, or its ressort on the main
     * screen), then the pending deep link, if any.
     */
    public void maybeOpenPushOrDeepLink() {
        Intent intent = getIntent();
        if (newIntentPending && intent != null) {
            newIntentPending = false;
            if ("openArticle".equals(intent.getAction())) {
                ArticleCard articleCard = intent.getParcelableExtra("articleCard");
                if (articleCard != null && articleCard.articleUrl != null) {
                    openUrl(Uri.parse(articleCard.articleUrl));
                }
            } else if ("openAllHeadlinesTeasers".equals(intent.getAction())) {
                Bundle args = new Bundle();
                args.putString("id", intent.getStringExtra("id"));
                popToFragment(MainFragment.class.getName());
                showMainFragment(args);
            }
        }
        Uri deepLink = getFirebaseDeepLink();
        if (deepLink != null) {
            openUrl(deepLink);
        }
    }

    /** The pending deep link, taken once; none here. */
    public Uri getFirebaseDeepLink() {
        return null;
    }

    public Fragment getTopFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    public void openMainFragment() {
        showMainFragment(null);
    }

    /** Pops the fragments opened over the one with the tag; the root fragment is not on the back stack. */
    public void popToFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.popBackStackImmediate(tag, 0) && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void showMainFragment(Bundle args) {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, MainFragment.class.getName())
                .commitNow();
    }

    private void openUrl(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Logger.logError(e, "No app opens " + uri);
        }
    }
}
