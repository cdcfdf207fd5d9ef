/*
 * Shows a ranking list for one selected type, loaded in a single unpaged request. setFhbType
 * stores the type and triggers refresh. getUrl returns null while no type is set, and getBodyMap
 * sends the type's id as typeId. Tapping a row opens that user's detail page.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.fhl.FhbType;
import com.md.fhl.bean.fhl.PhbVo;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FhbRankFragment extends BaseListFragment<PhbVo> {


    public FhbType fhbType;

    public static FhbRankFragment newInstance() {
        return new FhbRankFragment();
    }

    public FhbRankFragment() {
        fhbType = null;

    }

    public void setFhbType(FhbType fhbType1) {
        // Choosing a type with the same id as the current one does nothing, so repeated selection
        // does not reload; the first selection always refreshes.
        if (fhbType != null) {
            if (fhbType.id == fhbType1.id) {
                return;
            }
        }
        fhbType = fhbType1;
        refresh();

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Set after the base setup; the response is read as a plain list, see getType.
        isNoPage = true;

    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<PhbVo> mList) {
        return new PhbAdapter(getActivity().getApplicationContext(), mList);
    }

    @Override
    public void getParams(Bundle args) {

    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String,Object> map = new HashMap<>();
        // fhbType must already be set when the body is built.
        map.put("typeId",fhbType.id);

        return map;
    }

    @Override
    public ItemListener<PhbVo> getListener() {
        return new ItemListener<PhbVo>() {
            @Override
            public void onItemClickListener(PhbVo fhbVo) {
                UserDetailActivity.startForUid(getActivity(),fhbVo.userId);

            }

            @Override
            public void onItemLongClickListener(PhbVo dich) {

            }

        };
    }

    @Override
    public Type getType() {

        return new TypeToken<List<PhbVo>>(){}.getType();
    }

    @Override
    public String getUrl() {
        // No url is given until a type has been chosen.
        if(fhbType==null){
            return null;
        }
        return "/fhl/rank/getFhlRank";
    }

}
