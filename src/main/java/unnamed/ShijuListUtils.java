/*
 * Chooses one of StringTools' split methods by a numeric type to turn a raw shiju string into a
 * list.
 */
package unnamed;

import com.md.fhl.utils.StringTools;

import java.util.List;

public class ShijuListUtils {

    /**
     * 根据type来获取对应的shijulist
     */
    public static List<String> getShijuListByType(int type, String originalshiju){
        List<String> shijuList = null;
        // Types 0 and 1 share getHalfList, types 2 and 3 differ only in the last flag, and type 4
        // splits on "#".
        switch(type){
            case 0:
            case 1:
                shijuList = StringTools.getHalfList(originalshiju);
                break;
            case 2:
                shijuList = StringTools.getWholeShijuList(originalshiju,true,true);
                break;
            case 3:
                shijuList = StringTools.getWholeShijuList(originalshiju,true,false);
                break;
            case 4:
                shijuList = StringTools.getShijuListWithStr(originalshiju,"#");
                break;
        }
        // Any other type leaves the list null, so callers get null rather than an empty list.
        return shijuList;
    }

}
