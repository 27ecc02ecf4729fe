/*
 * Loads a three-level province, city and area hierarchy from a JSON asset into static lists and
 * shows a wheel picker over them that reports the chosen path as one string. initJsonData reads
 * the asset text through getJson and passes it to parseJson, which appends to the static lists.
 * showPicker builds the picker from those same lists, so it must run after loading or the wheels
 * are empty. All of this state is static, so every caller shares one copy of the data and of the
 * last built picker.
 */
package com.welrirel.qingsu.customview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welrirel.qingsu.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class AreaView {
	private String uid,region,authorization; 
	/**
	 * Scratch lists reused by parseJson while it builds each province; each gets a new list per
	 * province or city, so entries already stored in the outer lists are not overwritten.
	 */
	static  ArrayList<String> cities,district;
	static  ArrayList<List<String>> districts;
	/**
	 * The three outer lists stay index-aligned: cityList.get(i) holds the cities of
	 * provinceBeanList.get(i), and districtList.get(i).get(j) holds the areas of city j in that
	 * province.
	 */
	static  ArrayList<String> provinceBeanList = new ArrayList<>();
	static  ArrayList<List<String>> cityList = new ArrayList<>();
	static  ArrayList<List<List<String>>> districtList = new ArrayList<>();
	private Callback callback;
	private HashMap<String, String> map;
	public static OptionsPickerView pvOptions;
	public void callback(Callback callback) {
		this.callback = callback;
	}

	public interface Callback {
		 void onSuccess(String json);
	}

	public static  void showPicker(Context context, final Callback callback) {
		pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				String province = provinceBeanList.get(options1);
				// Joins the three wheel positions with hyphens; for positions (1, 0, 2) the result
				// is the second province, that province's first city and that city's third area.
				String district = provinceBeanList.get(options1)+"-"
						+cityList.get(options1).get(options2)+"-"
						+districtList.get(options1).get(options2).get(options3);

				callback.onSuccess(district);
			}
		})
				.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
					@Override
					public void onOptionsSelectChanged(int options1, int option2, int options3) {
					}
				})
				.setSubmitText("完成")//确定按钮文字
				.setCancelText("取消")
				.setSubCalSize(14)//确定和取消文字大小
				.setSubmitColor(Color.WHITE)//确定按钮文字颜色
				.setCancelColor(Color.WHITE)//取消按钮文字颜色
				.setTitleBgColor(0xFF362351)//标题背景颜色
				.setBgColor(0xFF362351)//滚轮背景颜色
				.setTextColorCenter(Color.WHITE)
				.setTextColorOut(0xFFF7F7F7)
				.setBackgroundId(context.getResources().getColor(R.color.transparent_75))//设置外部遮罩颜色
				.setContentTextSize(18)
				.setCyclic(false, false, false)
				.setSelectOptions(0, 0, 0)//  设置选择的三级单位
				.setOutSideCancelable(true)
				.isRestoreItem(false)//切换时是否还原，设置默认选中第一项。
				.isAlphaGradient(true)//透明度
				.setDividerColor(context.getResources().getColor(R.color.transparent))
				.setLineSpacingMultiplier(1.6f)
				.build();
		pvOptions.setPicker(provinceBeanList, cityList, districtList);//三级选择器
		pvOptions.show();
	}
	public static  void initJsonData(Context context) {//解析数据
		String JsonData = getJson("province.json",context);
		provinceBeanList.clear();
		parseJson(JsonData);//解析数据
	}
	public static  String getJson(String fileName, Context context) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			AssetManager assetManager = context.getAssets();
			try (BufferedReader bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName)))) {
				String line;
				// Lines are appended without separators, which JSON parsing tolerates; if the
				// asset can't be opened or read, the IOException is printed and whatever text was
				// gathered, possibly empty, is returned.
				while ((line = bf.readLine()) != null) {
					stringBuilder.append(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}
	public static  void parseJson(String JsonData) {
		try {
			// Expects an array of objects, each with a name and a city array, where each city has
			// a name and an area array of strings; an empty or malformed string makes this
			// constructor throw, so nothing is added.
			JSONArray jsonArray = new JSONArray(JsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				String provinceName = jsonObject.getString("name");
					provinceBeanList.add(provinceName);
				JSONArray jsonCity = jsonObject.optJSONArray("city");
				cities = new ArrayList<>();
				districts = new ArrayList<>();
				for (int j = 0; j < jsonCity.length(); j++) {
					JSONObject object = jsonCity.optJSONObject(j);
					String cityName = object.optString("name");
					cities.add(cityName);
					district = new ArrayList<>();
					JSONArray dis = object.optJSONArray("area");
					for (int k = 0; k < dis.length(); k++) {
						String value = dis.getString(k);
						district.add(value);
					}
					districts.add(district);
				}
				districtList.add(districts);
				cityList.add(cities);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
