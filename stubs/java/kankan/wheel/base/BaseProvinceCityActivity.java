// Stand-in for the kankan wheel demo's province/city base activity, written from this app's calls (not the
// library's code). Loads assets/province_data.json: an array of provinces, each with "city", each with
// "district"; every level has name, code, lng and lat (strings).
package kankan.wheel.base;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BaseProvinceCityActivity extends Activity {

    // One province, city or district: its code and its centre coordinates.
    public static class AreaInfo {
        private final String name;
        private final String code;
        private final String lng;
        private final String lat;

        AreaInfo(JSONObject json) {
            name = json.optString("name");
            code = json.optString("code");
            lng = json.optString("lng");
            lat = json.optString("lat");
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }
    }

    protected String[] mProvinceDatas = new String[0];
    // Province name -> its city names.
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    // City name -> its district names.
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    // Keyed by province name, province + city name, and province + city + district name.
    protected Map<String, AreaInfo> mProvinceNameMap = new HashMap<String, AreaInfo>();
    protected Map<String, AreaInfo> mCityNameMap = new HashMap<String, AreaInfo>();
    protected Map<String, AreaInfo> mDistrictNameMap = new HashMap<String, AreaInfo>();

    protected String mCurrentProvinceName = "";
    protected String mCurrentCityName = "";
    protected String mCurrentDistrictName = "";
    protected String mCurrentProvinceId = "";
    protected String mCurrentCityId = "";
    protected String mCurrentDistrictId = "";
    protected String mCurrentLng = "";
    protected String mCurrentLat = "";

    // City names must be unique across provinces: district lists are keyed by the city name alone.
    protected void initProvinceDatas() {
        try {
            JSONArray provinces = new JSONArray(readAsset("province_data.json"));
            mProvinceDatas = new String[provinces.length()];
            for (int p = 0; p < provinces.length(); p++) {
                JSONObject province = provinces.getJSONObject(p);
                AreaInfo provinceInfo = new AreaInfo(province);
                String provinceName = provinceInfo.getName();
                mProvinceDatas[p] = provinceName;
                mProvinceNameMap.put(provinceName, provinceInfo);

                JSONArray cities = province.getJSONArray("city");
                String[] cityNames = new String[cities.length()];
                for (int c = 0; c < cities.length(); c++) {
                    JSONObject city = cities.getJSONObject(c);
                    AreaInfo cityInfo = new AreaInfo(city);
                    cityNames[c] = cityInfo.getName();
                    mCityNameMap.put(provinceName + cityNames[c], cityInfo);

                    JSONArray districts = city.getJSONArray("district");
                    String[] districtNames = new String[districts.length()];
                    for (int d = 0; d < districts.length(); d++) {
                        AreaInfo districtInfo = new AreaInfo(districts.getJSONObject(d));
                        districtNames[d] = districtInfo.getName();
                        mDistrictNameMap.put(provinceName + cityNames[c] + districtNames[d], districtInfo);
                    }
                    mDistrictDatasMap.put(cityNames[c], districtNames);
                }
                mCitisDatasMap.put(provinceName, cityNames);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad province_data.json", e);
        }
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + name, e);
        }
    }
}
