package unnamed;

/**
 * The backend path of a search: type 1 searches by the game's token (令牌), any other type the
 * poem library.
 */
public class SearchApi {
    public static String getPath(int searchType) {
        if (searchType == 1) {
            return "/fhl/search/search";
        }
        return "/shici/search/search";
    }
}
