package chihane.jdaddressselector;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * Stand-in of jdaddressselector's default provider (the library, with its address database, is not
 * served by the registry): reads the address tree from the app's asset
 * {@code jdaddressselector/address.json}, a list of provinces, each with "cities", each with
 * "counties", each with "streets" (every entry an "id" and a "name"). A level without entries
 * answers an empty list.
 */
public class DefaultAddressProvider implements AddressProvider {

    public static final String ASSET = "jdaddressselector/address.json";
    private JSONArray provinces;

    public DefaultAddressProvider(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure to open or parse the asset leaves an empty province list, so the
            // selector shows no entries. The library instead reads its own bundled address data
            // and needs no app asset.
            provinces = new JSONArray();
        }
    }

    private static JSONObject find(JSONArray array, int id) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && o.optInt("id") == id) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject findCity(JSONArray provinces, int cityId) {
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject c = find(provinces.optJSONObject(i).optJSONArray("cities"), cityId);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject findCounty(JSONArray provinces, int countyId) {
        for (int i = 0; i < provinces.length(); i++) {
            JSONArray cities = provinces.optJSONObject(i).optJSONArray("cities");
            for (int j = 0; cities != null && j < cities.length(); j++) {
                JSONObject c = find(cities.optJSONObject(j).optJSONArray("counties"), countyId);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    @Override
    public void provideProvinces(AddressReceiver<Province> receiver) {
        List<Province> list = new ArrayList<>();
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject o = provinces.optJSONObject(i);
            list.add(new Province(o.optInt("id"), o.optString("name")));
        }
        receiver.send(list);
    }

    @Override
    public void provideCitiesWith(int provinceId, AddressReceiver<City> receiver) {
        List<City> list = new ArrayList<>();
        JSONObject p = find(provinces, provinceId);
        JSONArray a = p == null ? null : p.optJSONArray("cities");
        for (int i = 0; a != null && i < a.length(); i++) {
            City c = new City(a.optJSONObject(i).optInt("id"), a.optJSONObject(i).optString("name"));
            c.province_id = provinceId;
            list.add(c);
        }
        receiver.send(list);
    }

    @Override
    public void provideCountiesWith(int cityId, AddressReceiver<County> receiver) {
        List<County> list = new ArrayList<>();
        JSONObject c = findCity(provinces, cityId);
        JSONArray a = c == null ? null : c.optJSONArray("counties");
        for (int i = 0; a != null && i < a.length(); i++) {
            County o = new County(a.optJSONObject(i).optInt("id"), a.optJSONObject(i).optString("name"));
            o.city_id = cityId;
            list.add(o);
        }
        receiver.send(list);
    }

    @Override
    public void provideStreetsWith(int countyId, AddressReceiver<Street> receiver) {
        List<Street> list = new ArrayList<>();
        JSONObject c = findCounty(provinces, countyId);
        JSONArray a = c == null ? null : c.optJSONArray("streets");
        for (int i = 0; a != null && i < a.length(); i++) {
            Street o = new Street(a.optJSONObject(i).optInt("id"), a.optJSONObject(i).optString("name"));
            o.county_id = countyId;
            list.add(o);
        }
        receiver.send(list);
    }
}
