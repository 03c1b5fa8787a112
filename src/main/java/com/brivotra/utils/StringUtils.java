/*
 * Static helpers for strings, lists, external storage state and org.json objects. The typed
 * getters return a default when a key is missing or JSON null and otherwise delegate to
 * JSONObject, letting conversion errors propagate. JSONOK and JSONOK_Code check for a "0" status
 * under two different key names, and getDataList maps the "dataList" array to typed objects with
 * Gson.
 */
package com.brivotra.utils;

import android.os.Environment;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    /**
     * 生成uuid方法为uuid32len()
     * @return
     */
    public static String uuid32len() {
        String uuid = UUID.randomUUID().toString();
        // A random UUID's 36 characters minus its 4 hyphens leaves 32 hex characters.
        uuid = uuid.replace("-", "");
        return uuid;
    }

    /***************************************************************************
     * 判断指定的List是否为null或为空
     *
     * @param s 列表
     * @return 是否为null或为空
     */
    public static boolean isList(List<?> s)
    {
        // Returns true when the list is null or empty.
        return  s == null || s.size()<=0;
    }

    /***************************************************************************
     * 判断指定的String是否为null或空字符串
     *
     * @param s 字符串
     * @return 是否为null或空字符串
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.equals("");
    }

    public static String checkSd() {
        String msg="";
        // Returns "" only when storage is mounted read-write. Read-only, shared over USB and every
        // other state each map to their own message, with read-only checked first.
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            msg="对不起，你的sd没有插入或者没有音乐文件。";
        } else if (state.equals(Environment.MEDIA_SHARED)) {
            msg="对不起，当你连接USB的时候程序不能运行。";
        } else if(!state.equals(Environment.MEDIA_MOUNTED)) {
            msg="对不起，如果你没有sd卡，程序将不能运行。";
        }
        return msg;
    }


    /**
     * 返回一个list<实体>的集合
     * @param js
     * @param listType 必须为new TypeToken<List<实体>>(){}.getType()
     * @return List<实体>
     */
    public static List<?> getDataList(JSONObject js,Type listType)
    {
        // Returns null, instead of throwing, when json is null, "dataList" is missing or not an
        // array, or Gson cannot map it to listType.
        List<?> list=null;
        try {
            JSONArray ja =js.getJSONArray("dataList");
            Gson gs=new Gson();
            list=gs.fromJson(ja.toString(), listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * errcode==0是返回true
     * @param json
     * @return
     */
    public static boolean JSONOK(JSONObject json){
        boolean chose=false;
        try {
            // isNull covers both a missing key and JSON null, and getString turns a numeric 0 into
            // "0", so integer and string codes both pass.
            if(null!=json&&!json.isNull("errcode")&&"0".equals(json.getString("errcode"))){
                chose=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chose;
    }

    /**
     * code==0是返回true
     * @param json
     * @return
     */
    public static boolean JSONOK_Code(JSONObject json){
        boolean chose=false;
        try {
            // Same test as JSONOK but on the "code" key.
            if(null!=json&&!json.isNull("code")&&"0".equals(json.getString("code"))){
                chose=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chose;
    }
    
    /**
     * 返回一个布尔值，不存在时返回默认值
     *
     * @throws Exception
     */
    public static boolean booleanGetValue(String key, JSONObject json, boolean value) throws Exception {

        boolean ret = value;
        // A value present but not convertible to boolean makes getBoolean throw JSONException to
        // the caller.
        if (!json.isNull(key)) {
            ret = json.getBoolean(key);
        }
        return ret;

    }

    /**
     * 返回一个布尔值，不存在为true
     *
     * @throws Exception
     */
    public static boolean booleanGetValue(String key, JSONObject json) throws Exception {

        // A missing or null key counts as true here.
        boolean ret = true;
        if (!json.isNull(key)) {
            ret = json.getBoolean(key);
        }
        return ret;

    }

    /**
     * 返回一个String
     *
     * @throws Exception
     */
    public static String StringGetValue(String key, JSONObject json, String value) throws Exception {

        String ret = value;
        if (!json.isNull(key)) {
            ret = json.getString(key);
        }
        return ret;

    }

    public static String StringGetValue(String key, JSONObject json) throws Exception {

        String ret = "";
        if (!json.isNull(key)) {
            ret = json.getString(key);
        }
        return ret;

    }

    public static int IntGetValue(String key, JSONObject json, int value) throws Exception {
        int ret = value;
        if (!json.isNull(key)) {
            // getInt converts numeric strings and truncates decimals, so 3.7 gives 3.
            ret = json.getInt(key);
        }
        return ret;

    }

    public static int IntGetValue(String key, JSONObject json) throws Exception {
        int ret = 0;
        if (!json.isNull(key)) {
            ret = json.getInt(key);
        }
        return ret;

    }

    public static double doubleGetValue(String key, JSONObject json, double value) throws Exception {
        double ret = value;
        if (!json.isNull(key)) {
            ret = json.getDouble(key);
        }
        return ret;

    }

    public static double doubleGetValue(String key, JSONObject json) throws Exception {
        double ret = 0;
        if (!json.isNull(key)) {
            ret = json.getDouble(key);
        }
        return ret;

    }
    
    /**
     * 判断是否为空
     * @param ziduan
     * @return
     */
    public static String toMode(String ziduan)
	{
    	// Only null is replaced; an empty string is returned unchanged.
    	if(ziduan==null)
    	{
    		ziduan="";
    	}
    	return ziduan;
	}
    
    /**
     * 判断是否为空，需要转换成int类型的
     * @param ziduan
     * @return
     */
    public static String toMode_Int(String ziduan)
	{
    	// Both null and "" become "0", but whitespace such as " " is returned as is.
    	if(StringUtils.isEmpty(ziduan))
    	{
    		ziduan="0";
    	}
    	return ziduan;
	}
    
    /**
     * [255,255,255] -> #FFFFFF
     * @param jsona
     * @return
     * @throws JSONException
     */
    public static String toHexEncoding(JSONArray jsona) throws JSONException{   
        StringBuffer sb = new StringBuffer();
        // Expects at least three integers; a shorter array makes getInt throw JSONException.
        String R=Integer.toHexString(jsona.getInt(0));   
        String G=Integer.toHexString(jsona.getInt(1));   
        String B=Integer.toHexString(jsona.getInt(2));   
        //判断取出的rgb值是否是两位，不是则前面补零   
        R = R.length() ==1 ? "0" + R : R ;   
        G = G.length() ==1 ? "0" + G : G ;   
        B = B.length() ==1 ? "0" + B : B ;   
        sb.append("#");   
        sb.append(R.toUpperCase());//转换为大写   
        sb.append(G.toUpperCase());   
        sb.append(B.toUpperCase());   
        return sb.toString();
    }
}
