/*
 * Decides which popup, if any, a game scene triggers, and enforces a daily popup cap. parseConfig
 * turns the fetched JSON into a push limit and, per numeric scene type, a list of PushRule
 * entries. pickUiId finds the rule for a type and mission, drops UI ids whose pay point is
 * excluded, rolls the rule's rate and picks one id by weight. The daily count is kept in local
 * storage as a date and count, read at construction and rewritten by incrementCount. parseConfig
 * runs on the fetch thread, while the pick methods run on the caller's thread, over the same rule
 * map.
 */
package com.melnorio.sdk.payui;

import android.content.Context;
import android.text.TextUtils;

import com.zmini.tools.base.JIOUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushLimiter计费配置管理类
 * 场景触发计费点时，触发相应类型的计费
 * 弹出需要弹出的计费点
 */
public class PushLimiter {
	//包含ui_id及相关属性的对应表
	private Map<String, String[]> uiTable;
	private int pushLimit = 0;
	private int todayCount = 0;
	private Context context;

	private final String limitKey = "pu_exceedlimit";

	//推送类型
	private Map<String, String> pushTypes = new HashMap<String, String>();

	//计费规则列表
	private Map<String, List<PushRule>> rulesByType
			= new HashMap<String, List<PushRule>>();
	//几率
	private final int[] thresholds = {100, 60, 40, 20, 10};

	/**
	 * The UI table map is kept by reference, so it is the same map PUPlatform reads.
	 */
	public PushLimiter(Context context, Map<String, String[]> uiTable) {
		this.context = context;
		this.uiTable = uiTable;

		todayCount = loadTodayCount();

		// Maps numeric scene type codes, as passed to pickUiId, to their key names under picpush
		// in the config.
		pushTypes.put("1", "successpush");
		pushTypes.put("2", "failpush");
		pushTypes.put("3", "enterpush");
		pushTypes.put("4", "shoppush");
		pushTypes.put("5", "endnesspush");
		pushTypes.put("6", "returnpush");
		pushTypes.put("7", "bounty1push");
		pushTypes.put("8", "bounty2push");
		pushTypes.put("14", "bounty3push");
		pushTypes.put("19", "pvppush");
		pushTypes.put("21", "pvpagainst_successpush");
		pushTypes.put("22", "pvpagainst_failpush");
		pushTypes.put("26", "rolepush");
		pushTypes.put("28", "bosspush");
		pushTypes.put("29", "leisupush");
		pushTypes.put("30", "luandoupush");
		pushTypes.put("31", "compitivepush");
		pushTypes.put("32", "lotterypush");

	}

	/**
	 * loadTodayCount
	 * @return
	 */
	private int loadTodayCount() {
		int count = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String today = dateFormat.format(new Date());
		String data = JIOUtils.getLocalData(context, this.limitKey);
		// The stored value is date,count; any date other than today restarts the count at 0.
		if (!TextUtils.isEmpty(data) && today.equals(data.split(",")[0])) {
			count = Integer.valueOf(data.split(",")[1]);
		}
		PUPlatform.getInstance().LogI("count-->"+count);
		return count;
	}

	/**
	 * 随机数
	 * @param range
	 * @return
	 */
	private int randomBelow(int range) {
		return (int) (Math.random() * range);
	}

	/**
	 * 查找配置
	 * @param type
	 * @param missionId
	 * @return
	 */
	private PushRule findRule(String type, String missionId) {
		// An exact mission id match wins; otherwise a rule whose mission id is "all" applies.
		List<PushRule> ruleList = rulesByType.get(type);
		Map<String, PushRule> ruleMap = new HashMap<String, PushRule>();
		for (PushRule r : ruleList) {
			ruleMap.put(r.missionId, r);
		}
		if (ruleMap.containsKey(missionId)) {
			return ruleMap.get(missionId);
		}
		if ("0".equals(missionId)) {
			return null;
		}
		if (ruleMap.containsKey("all")) {
			return ruleMap.get("all");
		}
		return null;
	}

	/**
	 * 查找到满足条件的选项
	 * @param list
	 * @return
	 */
	private String pickRandomUi(List<String> list) {
		// Weights are taken from thresholds in list order, so earlier candidates weigh more. With
		// three candidates the sum is 100 + 60 + 40 = 200 and num falls in 0..199.
		int sum = 0;
		for (int i=0; i<list.size(); i++) {
			sum += thresholds[i];
		}
		int num = randomBelow(sum);
		int end = 0;
		for (int i=0; i<list.size(); i++) {
			end += thresholds[i];
			if (num>=(i>0 ? thresholds[i-1]:0) && num<end) {
				return list.get(i);
			}
		}
		return null;
	}

	/**
	 * rollChance
	 * @param chance
	 * @return
	 */
	private boolean rollChance(double chance) {
		// The rate is a fraction. For 0.25, num in 0..99 passes when it is below 25.0, which is 25
		// of the 100 values.
		if (chance<=0) {
			return false;
		}
		if (chance>=1) {
			return true;
		}
		int num = randomBelow(100);
		if (num>=0 && num<(100*chance)) {
			return true;
		}
		return false;
	}

	/**
	 * 通过计费点查找ui_id
	 * @param payPointId
	 * @return
	 */
	public String findUiIdByPoint(String payPointId) {
		Set<String> set = uiTable.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String k = it.next();
			// Index 3 is the pay point and index 2 must be "0". The first match in HashMap
			// iteration order is returned, so which of several matches comes back is not fixed.
			if (uiTable.get(k)[3].equals(payPointId) && "0".equals(uiTable.get(k)[2])) {
				return k;
			}
		}
		return null;
	}

	/**
	 * pickUiId
	 * @param type
	 * @param missionId
	 * @param excludedStr 计费ID
	 * @return
	 */
	public String pickUiId(String type, String missionId, String excludedStr) {
		//场景非触发事件
		if ("0".equals(missionId)) {
			return null;
		}
		if (!rulesByType.containsKey(type)) {
			return null;
		}
		//拆分计费点
		List<String> excluded = Arrays.asList(excludedStr.split(","));
		List<String> paypoints = new ArrayList<String>();
		//查找配置
		PushRule rule = findRule(type, missionId);
		if (rule==null) {
			return null;
		}
		//筛选计费点
		for (int i=0; i<rule.payPoints.size(); i++) {
			String uiid = rule.payPoints.get(i);
			//排除不需要的计费点
			String uiKey = uiTable.containsKey(uiid) ? uiTable.get(uiid)[3] : null;
			if (!excluded.contains(uiKey) || "".equals(uiKey)) {
				paypoints.add(uiid);
			}
		}
		// More candidates than the five weights would index past thresholds, so such rules yield
		// nothing.
		if (paypoints.size()<=0 || paypoints.size()>thresholds.length) {
			return null;
		}
		// The rate string goes through Double.valueOf; values of 1 or more always pass and 0 or
		// less never do.
		if (!rollChance(Double.valueOf(rule.rate))) {
			return null;
		}
		return pickRandomUi(paypoints);
	}

	/**
	 * 今日推送次数加一并保存
	 */
	public void incrementCount() {
		// Reloads from storage rather than using the field, so on a new day the count restarts at
		// 1.
		todayCount = loadTodayCount()+1;
		//更新
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String today = dateFormat.format(new Date());
		// Written as the date, a comma and the count, the format loadTodayCount splits.
		JIOUtils.save2Local(context, limitKey, today + "," + todayCount);
	}

	/**
	 * 解析配置数据
	 * @param data json格式
	 */
	public void parseConfig(String data) {
		try {
			// A top-level array is unwrapped by dropping its first and last characters, so only a
			// one-object array parses. Null or empty data throws here and is logged by the second
			// catch, leaving earlier rules in place.
			if (data.charAt(0) == '[') {
				data = data.substring(1, data.length() - 1);
			}
			// Lowercasing the whole text makes keys case-insensitive, but it also lowercases
			// values such as mission ids.
			data = CaseConverter.toLowerCase(data);
			JSONObject dataObject = new JSONObject(data);
			// getString throws when pushlimit is absent, which ends the parse before any rules are
			// read.
			String pushLimitStr = dataObject.getString("pushlimit");
			if (!TextUtils.isEmpty(pushLimitStr)) {
				pushLimit = Integer.valueOf(pushLimitStr);
			}

			JSONObject objectPicPush = dataObject.getJSONObject("picpush");
			// Rules are stored under the numeric type code; types absent from picpush keep the
			// rules from an earlier parse.
			for (String k : pushTypes.keySet()) {
				String typeName = pushTypes.get(k);
				if (objectPicPush.has(typeName)) {
					JSONArray arrPicPush = objectPicPush.getJSONArray(typeName);
					List<PushRule> list = new ArrayList<PushRule>();
					for (int i=0; i<arrPicPush.length(); i++) {
						JSONObject rule = (JSONObject) arrPicPush.get(i);
						if (!rule.has("missionid") || !rule.has("paypoint")
								|| !rule.has("rate")) {
							// Entries lacking any of the three keys are skipped; the remaining
							// ones replace the type's whole list.
							continue;
						}
						PushRule pushRule = new PushRule(this);
						pushRule.payPoints = new ArrayList<String>();
						pushRule.missionId = rule.getString("missionid");
						JSONArray payPoint = rule.getJSONArray("paypoint");
						for (int j=0; j<payPoint.length(); j++) {
							// Pay points must be integers and are stored as decimal strings, so
							// they can be used as UI table keys.
							pushRule.payPoints.add(payPoint.getInt(j)+"");
						}
						pushRule.rate = rule.getString("rate");
						list.add(pushRule);
					}
					rulesByType.put(k, list);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			PUPlatform.getInstance().LogE("parse error1:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			PUPlatform.getInstance().LogE("parse error2:" + e.getMessage());
		}
	}

	/**
	 * 是否已达到今日推送上限
	 * @return
	 */
	public boolean isLimitReached(){
    
		// True once todayCount reaches pushLimit. With a limit of 3, three pushes are allowed and
		// a count of 3 blocks the next; a limit of 0 blocks all.
		if (todayCount > pushLimit - 1) {
			return true;
		}
		return false;
	}

}
