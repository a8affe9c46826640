package article;

import java.util.List;

/**
 * One ressort's feed as the news API gives it: the ressort id and its article teasers.
 */
public class RessortFeed {
    public String id;
    public List<ArticleCard> articleCards;
}
