/*
 * onAttach keeps the HzDetailActivity host and the flag argument, onCreateView builds the list and
 * wraps the items list in an HzInfoAdapter, and loadDetail later appends rows for the chosen flag
 * and notifies the adapter. Flag 1 gives the zi shiYi row and then yunBu, pingZi and shengDiao for
 * newYun and for oldYun; 2 gives yanBian and getCysy(); 3 gives getCy(); any other value adds
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.md.fhl.activity.shici.HzDetailActivity;
import com.md.fhl.adapter.fhl.HzInfoAdapter;
import com.md.fhl.bean.fhl.HzBaseInfo;
import com.md.fhl.bean.fhl.HzDetail;
import com.md.fhl.bean.fhl.YunPz;
import com.md.fhl.bean.fhl.ZiVo;
import com.md.fhl.init.Init;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one section of a character's details, chosen by the "flag" argument.
 */
public class HzDetailFragment extends Fragment {

    public final String TAG = HzDetailFragment.class.getSimpleName();

    public HzDetailActivity activity;

    public ListView listView;

    public HzInfoAdapter adapter;

    /**
     * Stays 1 when the argument is never read.
     */
    public int flag= 1;

    public List<HzBaseInfo> items = new ArrayList<HzBaseInfo>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast comes first, so a host of another type is logged and leaves both activity
            // null and flag at 1.
            this.activity = (HzDetailActivity) activity;
            flag = getArguments().getInt("flag");
        } catch (ClassCastException cce) {
            Log.e(TAG, "onAttach", cce);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.fragment_hz_detail,container, false);
        listView = (ListView) rootView.findViewById(R.id.list);

        initAdapter();

        return rootView;
    }

    public final void initAdapter(){
        adapter =new HzInfoAdapter(Init.mContext,items);

        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call appends without clearing items, so calling it twice repeats every row.
     */
    public void loadDetail(HzDetail detail){
        // Returns before adding anything unless detail, newYun and oldYun are all present, even
        // for flags 2 and 3, which don't read the rhyme data.
        if(detail==null)
            return;
        final YunPz newYun = detail.newYun;
        if(newYun==null)
            return;
        final YunPz oldYun = detail.oldYun;
        if(oldYun==null)
            return;
        final ZiVo ziVo = detail.zi;

        // For flags 1 to 3 a null zi throws on the first row, so nothing is added and the catch
        // prints it. Called before onCreateView, the null adapter throws at the notify after the
        // rows were added, and those rows stay in items.
        try {
            if (flag == 1) {

                items.add(createInfo(getResources().getString(R.string.text_zi_shiyi), ziVo.shiYi));

                items.add(createInfo("中华通韵-韵部", newYun.yunBu));
                items.add(createInfo("中华通韵-平仄", newYun.pingZi));
                items.add(createInfo("中华通韵-声调", newYun.shengDiao));
                items.add(createInfo("平水韵-韵部", oldYun.yunBu));
                items.add(createInfo("平水韵-平仄", oldYun.pingZi));
                items.add(createInfo("平水韵-声调", oldYun.shengDiao));


            } else if (flag == 2) {

                items.add(createInfo(getResources().getString(R.string.text_zi_yanbian), ziVo.yanBian));
                items.add(createInfo(getResources().getString(R.string.text_fanti_gairu), ziVo.getCysy()));


            } else if (flag == 3) {
                items.add(createInfo(getResources().getString(R.string.text_zi_cidian), ziVo.getCy()));

            }

            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public final HzBaseInfo createInfo(String title, String des){
        HzBaseInfo baseInfo = new HzBaseInfo();
        baseInfo.title = title;
        baseInfo.des = des;
        return baseInfo;
    }
}
