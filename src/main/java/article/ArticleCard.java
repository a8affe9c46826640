/*
 * Carries one article teaser's fields and moves them through a Parcel, for example as an intent
 * extra. The Parcel constructor reads the fields in the same order that writeToParcel writes them,
 * so the two must change together.
 */
package article;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article teaser of a ressort feed, as the feed JSON gives it.
 */
public class ArticleCard implements Parcelable {

    public String articleId;
    public String articleUrl;
    public boolean isPremium;
    public String title;
    public String topic;
    public String pictureUrl;

    public ArticleCard() {
    }

    protected ArticleCard(Parcel in) {
        articleId = in.readString();
        articleUrl = in.readString();
        // The flag travels as an int, 1 for true and 0 for false, and any non-zero value reads
        // back as true.
        isPremium = in.readInt() != 0;
        title = in.readString();
        topic = in.readString();
        pictureUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(articleUrl);
        dest.writeInt(isPremium ? 1 : 0);
        dest.writeString(title);
        dest.writeString(topic);
        dest.writeString(pictureUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleCard> CREATOR = new Creator<ArticleCard>() {
        @Override
        public ArticleCard createFromParcel(Parcel in) {
            return new ArticleCard(in);
        }

        @Override
        public ArticleCard[] newArray(int size) {
            return new ArticleCard[size];
        }
    };
}
