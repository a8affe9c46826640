package widget;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import article.ArticleCard;

public final class IntentCardExtractor {

    private IntentCardExtractor() {
    }

    /**
     * The "articleCard" extra, read with the typed getter of API 33.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    public static ArticleCard getArticleCard(Intent intent) {
        return intent.getParcelableExtra("articleCard", ArticleCard.class);
    }
}
