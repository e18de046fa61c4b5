/*
 * Builds the app's HTTP calls to its backend, queues them and returns them as FormPostRequest
 * handles, with replies delivered as strings to the caller's listeners. Most public methods fill a
 * fresh parameter list and pass it to sendSignedRequest. That method adds appid, timestamp and the
 * stored token, sorts the pairs by name, appends an MD5 sign and posts to d_base_url plus an
 * endpoint path. sendGetRequest and sendPostRequest instead put all input in the path and send an
 * empty, unsigned body. refreshToken posts appid and appkey without a sign, and its listener
 * stores the token that later signed calls read from SharedPrefs. parseFmResponse and the code
 * checks then interpret the returned text.
 */
package com.tortemex.fhdt.toolbox;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.FormPostRequest;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.DynamicManager;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.ListenDynamicItem;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.httpModel.FMHttpResponse;
import com.tortemex.fhdt.model.httpModel.FavoriteObject;
import com.tortemex.fhdt.model.httpModel.ListenDynamicHttpRequest;
import com.tortemex.fhdt.model.httpModel.ListenDynamicHttpRequestPara;
import com.tortemex.fhdt.model.httpModel.StatData;
import com.tortemex.fhdt.model.httpModel.SubscribeObject;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FmApi {

	/**
	 * Shared comparator that sendSignedRequest uses to order parameters by name before signing; it
	 * holds no state, so one instance serves every call.
	 */
	static Comparator<BasicNameValuePair> SORT_BY_NAME = new ParamNameComparator();

	// 加密后的请求接口
	private static FormPostRequest sendSignedRequest(int baseUrl, List<BasicNameValuePair> params, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		// Appends to the caller's list, so params must be a mutable ArrayList, which the
		// trimToSize cast below also relies on; every caller here passes a fresh one. appid,
		// timestamp and token are added before sorting, so they are covered by the signature.
		params.add(new BasicNameValuePair("appid", FMApplication.getInstance().getString(R.string.appid)));
		// Unix time in whole seconds: integer division drops the milliseconds, so 12,345 ms
		// becomes "12".
		params.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
		// Reads whatever refreshToken's listener last saved under key_token; the value used when
		// nothing has been saved depends on SharedPrefs.
		params.add(new BasicNameValuePair("token", SharedPrefs.getInstance().getString(FMApplication.getInstance().getString(R.string.key_token))));
		// 按参数名排序后拼接，末尾加上 appkey 计算签名
		Collections.sort(params, SORT_BY_NAME);
		// Collections.sort is stable, so pairs sharing a name keep their insertion order in both
		// the signed text and the body.
		int size = params.size();
		String sign = "";
		// For getCardById with cid=5, the sorted names are appid, cid, timestamp and token, which
		// gives "appid=A&cid=5&timestamp=T&token=K&". Values enter unencoded here, unlike in the
		// form body built below.
		for (int i = 0; i < size; i++) {
			BasicNameValuePair entity = params.get(i);
			sign += (entity.getName() + "=" + entity.getValue() + "&");
		}
		// appkey follows the trailing "&" directly and is never sent as a parameter, so it reaches
		// the server only through the hash.
		sign += FMApplication.getInstance().getString(R.string.appkey);
		// md5Hex yields 32 lowercase hex digits; upper-casing with Locale.US keeps the letters A–F
		// regardless of the device locale.
		sign = md5Hex(sign).toUpperCase(Locale.US);
		// The sign is added after hashing, so it is not part of its own input; it is also not
		// re-sorted, so it ends up as the last pair in the body.
		params.add(new BasicNameValuePair("sign", sign));
		((ArrayList<BasicNameValuePair>) params).trimToSize();
		// Form-encodes every pair, sign included, as UTF-8 name=value text joined by "&", keeping
		// the sorted order.
		String postJsonStr = URLEncodedUtils.format(params, "UTF-8");
		// baseUrl is a string resource id naming the endpoint path, which is appended to
		// d_base_url; it is not a URL itself.
		FormPostRequest request = new FormPostRequest(FMApplication.getInstance().getString(R.string.d_base_url) + FMApplication.getInstance().getString(baseUrl), postJsonStr, listener, errorListener);
		// Response caching is turned off for every request this class builds.
		request.setShouldCache(false);
		// The request is queued before it is returned, so the returned handle is only for the
		// caller to keep or cancel.
		FMApplication.getInstance().addToRequestQueue(request, tag);
		return request;
	}

	/**
	 * 自定义卡片列表
	 */
	public static FormPostRequest getCardList(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		// The getCardList path format is filled with an empty argument and sent through the
		// unsigned path-only sender.
		String url_postfix = FMApplication.getInstance().getString(R.string.getCardList, "");
		return sendGetRequest(listener, errorListener, tag, url_postfix);
	}

	/**
	 * 卡片接口
	 */
	public static FormPostRequest getCardById(Response.Listener<String> listener, Response.ErrorListener errorListener, String cardId, String tag) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", cardId));
		return sendSignedRequest(R.string.getCardById, params, listener, errorListener, tag);
	}

	/**
	 * 轮播图接口
	 */
	public static FormPostRequest getBanner(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		return sendGetRequest(listener, errorListener, tag, FMApplication.getInstance().getString(R.string.getBanner));
	}

	/**
	 * tv 接口
	 */
	public static FormPostRequest getTvInfo(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String tvId) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("tvid", tvId));
		return sendSignedRequest(R.string.getTvInfo, params, listener, errorListener, tag);
	}

	/**
	 * 启动页接口
	 */
	public static FormPostRequest getStartPage(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		return sendGetRequest(listener, errorListener, tag, FMApplication.getInstance().getString(R.string.getStartPage));
	}

	/**
	 * 获取分类接口
	 */
	public static FormPostRequest getCategory(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		return sendGetRequest(listener, errorListener, tag, FMApplication.getInstance().getString(R.string.getCategory));
	}

	/**
	 * Unsigned call: it adds no appid, timestamp, token or sign. All input is carried in s_prefix,
	 * which is appended to s_base_url, and the form body is empty.
	 */
	private static FormPostRequest sendGetRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String s_prefix) {
		String url = FMApplication.getInstance().getString(R.string.s_base_url) + s_prefix;
		FormPostRequest gsonRequest = new FormPostRequest(url, "", listener, errorListener);
		gsonRequest.setShouldCache(false);
		FMApplication.getInstance().addToRequestQueue(gsonRequest, tag);
		return gsonRequest;
	}

	/**
	 * Same as sendGetRequest but resolved against d_base_url; getMsgList is its only caller here.
	 */
	private static FormPostRequest sendPostRequest(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String s_prefix) {
		String url = FMApplication.getInstance().getString(R.string.d_base_url) + s_prefix;
		FormPostRequest gsonRequest = new FormPostRequest(url, "", listener, errorListener);
		gsonRequest.setShouldCache(false);
		FMApplication.getInstance().addToRequestQueue(gsonRequest, tag);
		return gsonRequest;
	}

	/**
	 * 获取专题接口
	 */
	public static FormPostRequest getSpecial(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String sid) {
		// sid is substituted into the getSpecial path format, so it is neither signed nor
		// form-encoded.
		return sendGetRequest(listener, errorListener, tag, FMApplication.getInstance().getString(R.string.getSpecial, sid));
	}

	/**
	 * 获取专题详情接口
	 */
	public static FormPostRequest getSpecialDetail(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String sid, String pageNum) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("pagenum", pageNum));
		return sendSignedRequest(R.string.getSpecialDetail, params, listener, errorListener, tag);
	}

	/**
	 * 分类热播接口
	 */
	public static FormPostRequest getHotPlay(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		return sendGetRequest(listener, errorListener, tag, FMApplication.getInstance().getString(R.string.getHotPlay));
	}

	/**
	 * 分类热播详情页接口
	 * 
	 * @param lbId
	 *            标签id
	 * @param pageNum
	 *            页码
	 */
	public static FormPostRequest getHotDetailPlay(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String lbId, String pageNum) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lbid", lbId));
		params.add(new BasicNameValuePair("pagenum", pageNum));
		return sendSignedRequest(R.string.getHotDetailPlay, params, listener, errorListener, tag);
	}

	/**
	 * 分类频道二级分类列表接口
	 * 
	 * @param prid
	 *            分类id
	 */
	public static FormPostRequest getSecondCategory(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String prid) {
		return sendGetRequest(listener, errorListener, tag, FMApplication.getInstance().getString(R.string.getSecondCategory, prid));
	}

	/**
	 * 获取搜索热词
	 * 
	 * @return 返回请求
	 */
	public static FormPostRequest getSearchHot(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		// A fresh list is passed even though there are no endpoint-specific parameters, so
		// sendSignedRequest can still append appid, timestamp, token and sign.
		return sendSignedRequest(R.string.getSearchHot, new ArrayList<BasicNameValuePair>(), listener, errorListener, tag);
	}

	/**
	 * 搜索 keyword 搜索关键词 searchtype 查询类型 pagenum 页码
	 */
	public static FormPostRequest getSearch(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String keyword, String pagenum, String searchtype) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("keyword", keyword));
		params.add(new BasicNameValuePair("searchtype", searchtype));
		params.add(new BasicNameValuePair("pagenum", pagenum));
		return sendSignedRequest(R.string.getSearch, params, listener, errorListener, tag);
	}

	/**
	 * prid is sent under the form name cid and orderType under listtype.
	 */
	public static FormPostRequest getProgramList(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String prid, String pagenum, String orderType) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", prid));
		params.add(new BasicNameValuePair("pagenum", pagenum));
		params.add(new BasicNameValuePair("listtype", orderType));
		return sendSignedRequest(R.string.getProgramList, params, listener, errorListener, tag);
	}

	public static FormPostRequest getProgramDetail(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String pid) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		return sendSignedRequest(R.string.getProgramDetail, params, listener, errorListener, tag);
	}

	public static FormPostRequest getProgramSingle(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String pid, String pagenum, String listorder) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("pagenum", pagenum));
		params.add(new BasicNameValuePair("listorder", listorder));
		return sendSignedRequest(R.string.getProgramSingle, params, listener, errorListener, tag);
	}

	/**
	 * 服务器当前的直播列表
	 * 
	 * @return 返回请求类
	 */
	public static FormPostRequest getLiveList(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String cid, String city, String prid) {
		// The form names are pagenum for cid, type for city and pid for prid.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pagenum", cid));
		params.add(new BasicNameValuePair("type", city));
		params.add(new BasicNameValuePair("pid", prid));
		return sendSignedRequest(R.string.getLiveList, params, listener, errorListener, tag);
	}

	/**
	 * 服务器支持的直播城市列表
	 * 
	 * @return 返回请求类
	 */
	public static FormPostRequest getLiveCityList(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		return sendSignedRequest(R.string.getLiveCityList, new ArrayList<BasicNameValuePair>(), listener, errorListener, tag);
	}

	/**
	 * Returns the MD5 of the string's UTF-8 bytes as lowercase hex with two digits per byte, which
	 * is 32 characters for the 16-byte digest.
	 */
	public static String md5Hex(String string) {
		StringBuilder md5StrBuff = new StringBuilder();
		try {
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(string.getBytes("UTF-8"));
			byte[] byteArray = digest.digest();
			for (int i = 0; i < byteArray.length; i++) {
				// Java bytes are signed, so adding 256 maps -1 to 255; toHexString then gives "ff"
				// instead of "ffffffff".
				int param = byteArray[i];
				if (param < 0) {
					param += 256;
				}

				// Values below 16 produce a single hex digit, so a leading zero keeps each byte
				// two wide: 10 becomes "0a".
				if (param < 16) {
					md5StrBuff.append("0");
				}
				md5StrBuff.append(Integer.toHexString(param));
			}
		} catch (Exception e) {
			// Only getInstance, getBytes or digest can throw, and all three run before the loop,
			// so a failure leaves the builder empty and the method returns an empty string.
			e.printStackTrace();
		}
		return md5StrBuff.toString();
	}

	/**
	 * Returns null for null or empty text without calling Gson; otherwise it returns whatever
	 * GsonUtils.fromJson yields, so callers must check for null.
	 */
	public static FMHttpResponse parseFmResponse(String response) {
		FMHttpResponse fmResponse = null;
		if (!TextUtils.isEmpty(response)) {
			fmResponse = GsonUtils.fromJson(response, FMHttpResponse.class);
		}
		return fmResponse;
	}

	/**
	 * Code 0 means success, the same value RefreshTokenListener checks after a token refresh.
	 */
	public static boolean isSuccessCode(int code) {
		return code == 0;
	}

	// 登录鉴权相关的错误码
	public static boolean isLoginErrorCode(int code) {
		// Only these three codes count; any other nonzero code is reported as not an
		// authentication error by this check.
		boolean isAuthErro = (code == 1003) || (code == 1005) ||
		(code == 1006)
		;
		return isAuthErro;
	}

	/**
	 * The request carries appid and appkey directly instead of a sign and does not read the stored
	 * token. Its listener saves the new token under key_token for the next sendSignedRequest call,
	 * and callback may be null.
	 */
	public static FormPostRequest refreshToken(CompletionCallback callback) {
		RefreshTokenListener listener = new RefreshTokenListener(callback);
		RefreshTokenErrorListener errorListener = new RefreshTokenErrorListener(callback);
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("appid", FMApplication.getInstance().getString(R.string.appid)));
		namevaluePairs.add(new BasicNameValuePair("appkey", FMApplication.getInstance().getString(R.string.appkey)));
		((ArrayList<BasicNameValuePair>) namevaluePairs).trimToSize();
		String postJsonStr = URLEncodedUtils.format(namevaluePairs, "UTF-8");
		String requestUrl = FMApplication.getInstance().getString(R.string.d_base_url) + FMApplication.getInstance().getString(R.string.refreshToken);
		FormPostRequest request = new FormPostRequest(requestUrl, postJsonStr, listener, errorListener);
		request.setShouldCache(false);
		// Uses a fixed queue tag rather than one chosen by the caller.
		FMApplication.getInstance().addToRequestQueue(request, "tag_refresh_token");
		return request;
	}

	public static FormPostRequest changeSubscription(String username, List<SubscribeObject> subDatas, Response.Listener<String> listener,
	Response.ErrorListener errorListener, String tag) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		// Device id, user id and session id are added here; sendSignedRequest then adds the common
		// fields and the sign.
		namevaluePairs.add(new BasicNameValuePair("devicename", DeviceUtils.getDeviceId()));
		namevaluePairs.add(new BasicNameValuePair("userid", username));
		namevaluePairs.add(new BasicNameValuePair("sid", UserInfo.getUserSession()));
		JSONArray subDatasArray = new JSONArray();
		// Each entry has string values, e.g. type 1, id 42, status 0 give objType "1", objId "42"
		// and statusSub "0". An entry is added only after all three puts succeed, so a
		// JSONException drops just that entry. An empty list sends "[]".
		for (SubscribeObject subData : subDatas) {
			JSONObject subDataObject = new JSONObject();
			try {
				subDataObject.put("objType", String.valueOf(subData.getObjType()));
				subDataObject.put("objId", String.valueOf(subData.getObjId()));
				subDataObject.put("statusSub", String.valueOf(subData.getStatusSub()));
				subDatasArray.put(subDataObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The whole array travels as one string parameter, so it is also part of the signed text.
		namevaluePairs.add(new BasicNameValuePair("data", subDatasArray.toString()));
		return sendSignedRequest(R.string.changeSub, namevaluePairs, listener, errorListener, tag);
	}

	/***
	 * 获取服务器端存储中的订阅数据
	 */
	public static FormPostRequest getMySubscription(String username, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("userid", username));
		return sendSignedRequest(R.string.getMySubscription, namevaluePairs, listener, errorListener, tag);
	}

	/***
	 * 获取服务器端存储中的收藏数据
	 */
	public static FormPostRequest getMyFavorites(String username, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("userid", username));
		return sendSignedRequest(R.string.getMyFavorites, namevaluePairs, listener, errorListener, tag);
	}

	public static FormPostRequest changeCollection(String username, List<FavoriteObject> favDatas, Response.Listener<String> listener,
	Response.ErrorListener errorListener, String tag) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("devicename", DeviceUtils.getDeviceId()));
		namevaluePairs.add(new BasicNameValuePair("userid", username));
		namevaluePairs.add(new BasicNameValuePair("sid", UserInfo.getUserSession()));
		JSONArray favDatasArray = new JSONArray();
		// Mirrors changeSubscription, with statusCol in place of statusSub, and posts to the
		// changeCollect endpoint.
		for (FavoriteObject favData : favDatas) {
			JSONObject favDataObject = new JSONObject();
			try {
				favDataObject.put("objType", String.valueOf(favData.getObjType()));
				favDataObject.put("objId", String.valueOf(favData.getObjId()));
				favDataObject.put("statusCol", String.valueOf(favData.getStatusCol()));
				favDatasArray.put(favDataObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		namevaluePairs.add(new BasicNameValuePair("data", favDatasArray.toString()));
		return sendSignedRequest(R.string.changeCollect, namevaluePairs, listener, errorListener, tag);
	}

	public static FormPostRequest getMyPublish(Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, int pageNum, String pid, String type) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		// pid is sent under the form name gettype, and the last argument, type, is used as the
		// queue tag.
		namevaluePairs.add(new BasicNameValuePair("userid", userId));
		namevaluePairs.add(new BasicNameValuePair("pagenum", String.valueOf(pageNum)));
		namevaluePairs.add(new BasicNameValuePair("gettype", pid));
		return sendSignedRequest(R.string.getMyPublish, namevaluePairs, listener, errorListener, type);
	}

	public static FormPostRequest getResourceList(Response.Listener<String> listener, Response.ErrorListener errorListener, String userId, String resouceType, int pageNum, String cardId,
	String type) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		// resouceType is sent under pid and cardId under listorder; the last argument, type, is
		// the queue tag.
		namevaluePairs.add(new BasicNameValuePair("userid", userId));
		namevaluePairs.add(new BasicNameValuePair("pid", resouceType));
		namevaluePairs.add(new BasicNameValuePair("pagenum", String.valueOf(pageNum)));
		namevaluePairs.add(new BasicNameValuePair("listorder", cardId));
		return sendSignedRequest(R.string.getResourceList, namevaluePairs, listener, errorListener, type);
	}

	/**
	 * 查询资源是否更新
	 */
	public static FormPostRequest checkResourceUpdate(List<ListenDynamicItem> dynamicItems, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		// Uses the same endpoint as checkProgramUpdate; the two differ only in where the ids and
		// the uptime value come from.
		List<BasicNameValuePair> namevaluePairs = buildListenDynamicParams(dynamicItems);
		return sendSignedRequest(R.string.isResourceUpdate, namevaluePairs, listener, errorListener, tag);
	}

	/**
	 * 查询用户是否有新的内容更新
	 */
	public static FormPostRequest checkProgramUpdate(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, List<Program> programs) {
		// Takes the ids from Program objects and the uptime from SubscribeManager's subscription
		// update time.
		List<BasicNameValuePair> namevaluePairs = buildProgramParams(programs);
		return sendSignedRequest(R.string.isResourceUpdate, namevaluePairs, listener, errorListener, tag);
	}

	/**
	 * Sends only ids, each wrapped in a ListenDynamicHttpRequestPara, with no uptime field, unlike
	 * the isResourceUpdate calls.
	 */
	public static FormPostRequest getUpdateResourceList(List<ListenDynamicItem> dynamicItems, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		List<ListenDynamicHttpRequestPara> requestParas = new ArrayList<ListenDynamicHttpRequestPara>();
		for (ListenDynamicItem item : dynamicItems) {
			ListenDynamicHttpRequestPara requestPara = new ListenDynamicHttpRequestPara();
			requestPara.setId(String.valueOf(item.getId()));
			requestParas.add(requestPara);
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// The TypeToken subclass supplies the full generic list type, so Gson serializes each
		// element by its declared class.
		String json = gson.toJson(requestParas, new ListenDynamicParaListType().getType());
		namevaluePairs.add(new BasicNameValuePair("data", json));
		return sendSignedRequest(R.string.getUpdateResourceList, namevaluePairs, listener, errorListener, tag);
	}

	/**
	 * Produces two pairs: uptime, from DynamicManager's last update time, and data, a JSON array
	 * with one entry per item holding its id as a string. Three items give three entries; an empty
	 * list gives "[]".
	 */
	private static List<BasicNameValuePair> buildListenDynamicParams(List<ListenDynamicItem> dynamicItems) {
		List<ListenDynamicHttpRequest> httpRequests = new ArrayList<ListenDynamicHttpRequest>();
		for (ListenDynamicItem item : dynamicItems) {
			ListenDynamicHttpRequest requestItem = new ListenDynamicHttpRequest();
			requestItem.setPid(String.valueOf(item.getId()));
			httpRequests.add(requestItem);
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String json = gson.toJson(httpRequests, new ListenDynamicListType().getType());

		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("uptime", DynamicManager.getLastUpdateTime()));
		namevaluePairs.add(new BasicNameValuePair("data", json));
		return namevaluePairs;
	}

	/**
	 * Same shape as buildListenDynamicParams, but fed by Program ids and SubscribeManager's update
	 * time.
	 */
	private static List<BasicNameValuePair> buildProgramParams(List<Program> programs) {
		List<ListenDynamicHttpRequest> httpRequests = new ArrayList<ListenDynamicHttpRequest>();
		for (Program program : programs) {
			ListenDynamicHttpRequest requestItem = new ListenDynamicHttpRequest();
			requestItem.setPid(String.valueOf(program.getId()));
			httpRequests.add(requestItem);
		}
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String json = gson.toJson(httpRequests, new ListenDynamicListType().getType());

		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("uptime", SubscribeManager.getSubscribeNewUpdateTime()));
		namevaluePairs.add(new BasicNameValuePair("data", json));
		return namevaluePairs;
	}

	/**
	 * 处理UGC相关操作
	 */
	public static FormPostRequest ugcOperate(Response.Listener<String> response, Response.ErrorListener errorListener, String sid, String data, String tag) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("sid", sid));
		// data is forwarded unchanged as a single string parameter and is therefore included in
		// the sign.
		namevaluePairs.add(new BasicNameValuePair("data", data));
		return sendSignedRequest(R.string.ugcOperate, namevaluePairs, response, errorListener, tag);
	}

	/***
	 * 根据卡片 id 获取卡片详情
	 * 
	 * @param cardId
	 *            卡片ID
	 */
	public static FormPostRequest getCardDetails(Response.Listener<String> response, Response.ErrorListener errorListener, String cardId, int pageNum, String tag) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("cid", cardId));
		// The int page number is sent as its decimal string, e.g. 3 becomes "3".
		namevaluePairs.add(new BasicNameValuePair("pagenum", String.valueOf(pageNum)));
		return sendSignedRequest(R.string.getCardDetails, namevaluePairs, response, errorListener, tag);
	}

	/**
	 * 资源详情页
	 * 
	 * @param rid
	 *            资源ID
	 */
	public static FormPostRequest getResourceDetailsOld(Response.Listener<String> response, Response.ErrorListener errorListener, String tag, String rid) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("rid", rid));
		return sendSignedRequest(R.string.getResourceDetailsOld, namevaluePairs, response, errorListener, tag);
	}

	/**
	 * 版本检测接口
	 */
	public static FormPostRequest checkVersion(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		namevaluePairs.add(new BasicNameValuePair("platform", "android"));
		// The version sent is the app's version_name string resource.
		namevaluePairs.add(new BasicNameValuePair("version", FMApplication.getInstance().getString(R.string.version_name)));
		return sendSignedRequest(R.string.checkVersion, namevaluePairs, listener, errorListener, tag);
	}

	public static String getCommentUrl(String notify) {
		// notify goes through String.valueOf(Object), so a null reference becomes the text "null"
		// in the URL. The URL is only built here, not requested.
		String url = FMApplication.getInstance().getString(R.string.comment_url, String.valueOf(notify));
		return url;
	}

	public static String getLiveCommentUrl(String liveId) {
		String url = FMApplication.getInstance().getString(R.string.live_comment_url, String.valueOf(liveId));
		return url;
	}

	public static FormPostRequest getPlayListByDirection(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String prid, String rid, String dir, String num) {
		List<BasicNameValuePair> namevaluePairs = new ArrayList<BasicNameValuePair>();
		// The form names are rid for prid, dir for rid, pid for dir and num for num.
		namevaluePairs.add(new BasicNameValuePair("rid", prid));
		namevaluePairs.add(new BasicNameValuePair("dir", rid));
		namevaluePairs.add(new BasicNameValuePair("pid", dir));
		namevaluePairs.add(new BasicNameValuePair("num", num));
		return sendSignedRequest(R.string.getPlayListByDirection, namevaluePairs, listener, errorListener, tag);
	}

	public static FormPostRequest getMsgList(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String lastTime, String updateTime) {
		// The path is formatted from the current user id and updateTime, then sent to d_base_url
		// without a sign.
		return sendPostRequest(listener, errorListener, tag, FMApplication.getInstance().getString(R.string.getMsgList, UserInfo.getUserId(), updateTime));
	}

	public static FormPostRequest report(String jd, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("jd", jd));
		return sendSignedRequest(R.string.report, params, listener, errorListener, tag);
	}

	public static FormPostRequest saveStatData(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, StatData statData) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// A single record is wrapped in a one-element JSON array, so statData has the same array
		// shape that saveStatDataList sends.
		com.google.gson.JsonArray object = new com.google.gson.JsonArray();
		object.add(gson.toJsonTree(statData));
		params.add(new BasicNameValuePair("statData", object.toString()));
		return sendSignedRequest(R.string.saveData, params, listener, errorListener, tag);
	}

	public static FormPostRequest saveStatDataList(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, List<StatData> statDatas) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// The TypeToken keeps the List<StatData> element type for Gson.
		Type type = new StatDataListType().getType();
		params.add(new BasicNameValuePair("statData", gson.toJson(statDatas, type)));
		return sendSignedRequest(R.string.saveData, params, listener, errorListener, tag);
	}

	public static FormPostRequest getTvDetails(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String vid) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("tvid", vid));
		return sendSignedRequest(R.string.getTvDetails, params, listener, errorListener, tag);
	}

	public static FormPostRequest getSubListByDevicename(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Identifies the caller by device id only, with no user id.
		params.add(new BasicNameValuePair("devicename", DeviceUtils.getDeviceId()));
		return sendSignedRequest(R.string.getSubListByDevicename, params, listener, errorListener, tag);
	}

	public static FormPostRequest getResourceNum(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag, String pid) {
		// pid is placed in the path of an unsigned request.
		return sendGetRequest(listener, errorListener, tag, FMApplication.getInstance().getString(R.string.getResourceNum, pid));
	}

}
