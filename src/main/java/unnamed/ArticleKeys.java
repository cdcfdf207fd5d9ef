/*
 * Holds one public static, non-final string that any class in the package can read or reassign as
 * a shared key.
 */
package unnamed;

public class ArticleKeys {
    public static String articleKey = "key_article";
}
