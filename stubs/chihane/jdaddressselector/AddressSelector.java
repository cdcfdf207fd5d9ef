/*
 * Builds its tabs and list in code, with no indicator or progress bar, and a tab tap asks the
 * provider for that level's entries again. The library's selector inflates its own layout and
 * keeps each level's list.
 */
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * Stand-in of jdaddressselector's selector (the library is not served by the registry): a row of
 * the levels chosen so far above a list of the current level's entries. Picking an entry asks the
 * provider for the next level; when that level is empty (or after the street) the listener gets
 * the choice. Tapping a chosen level's tab goes back to it.
 */
public class AddressSelector {

    public static final int PROVINCE = 0, CITY = 1, COUNTY = 2, STREET = 3;

    private final Context context;
    private final LinearLayout root;
    private final LinearLayout tabs;
    private final ListView listView;
    private final TextView[] tabViews = new TextView[4];
    private AddressProvider provider;
    private OnAddressSelectedListener listener;
    private int level = PROVINCE;
    private final List<Object> entries = new ArrayList<>();
    public Province province;
    public City city;
    public County county;
    public Street street;

    public AddressSelector(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tabs);
        for (int i = 0; i < 4; i++) {
            final int l = i;
            TextView tv = new TextView(context);
            tv.setPadding(24, 24, 24, 24);
            tv.setOnClickListener(v -> showLevel(l));
            tabViews[i] = tv;
            tabs.addView(tv);
        }
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 800));
        listView.setOnItemClickListener((parent, view, position, id) -> select(entries.get(position)));
        setAddressProvider(new DefaultAddressProvider(context));
    }

    public View getView() {
        return root;
    }

    public void setAddressProvider(AddressProvider provider) {
        this.provider = provider;
        province = null;
        city = null;
        county = null;
        street = null;
        showLevel(PROVINCE);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void select(Object entry) {
        if (entry instanceof Province) {
            province = (Province) entry;
            city = null;
            county = null;
            street = null;
            showLevel(CITY);
        } else if (entry instanceof City) {
            city = (City) entry;
            county = null;
            street = null;
            showLevel(COUNTY);
        } else if (entry instanceof County) {
            county = (County) entry;
            street = null;
            showLevel(STREET);
        } else if (entry instanceof Street) {
            street = (Street) entry;
            done();
        }
    }

    private void done() {
        updateTabs();
        if (listener != null) {
            listener.onAddressSelected(province, city, county, street);
        }
    }

    private <T> AddressProvider.AddressReceiver<T> receiver(final int l) {
        return data -> {
            if (data == null || data.isEmpty()) {
                if (l > PROVINCE) {
                    done();
                }
                return;
            }
            level = l;
            entries.clear();
            entries.addAll(data);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(entries)));
            updateTabs();
        };
    }

    private void showLevel(int l) {
        if (provider == null) {
            return;
        }
        switch (l) {
            case PROVINCE:
                provider.provideProvinces(receiver(PROVINCE));
                break;
            case CITY:
                provider.provideCitiesWith(province.id, receiver(CITY));
                break;
            case COUNTY:
                provider.provideCountiesWith(city.id, receiver(COUNTY));
                break;
            default:
                provider.provideStreetsWith(county.id, receiver(STREET));
                break;
        }
    }

    private void updateTabs() {
        Object[] chosen = {province, city, county, street};
        for (int i = 0; i < 4; i++) {
            boolean shown = i <= level;
            tabViews[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            tabViews[i].setText(chosen[i] != null ? chosen[i].toString() : "请选择");
        }
    }
}
