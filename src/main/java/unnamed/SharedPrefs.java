/*
 * Static helpers that read and write string and boolean values in one private SharedPreferences
 * file named "hdhzsdk_info". Each call fetches the preferences again from the given Context. With
 * a null context, writes do nothing and reads return the caller's default. The "uid" and "mobile"
 * keys are read from here by StatisticsManager when the in-memory mobile number is empty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    //存储String类型字符串
    public static void putString(Context context,String key,String value){
        if(context==null) return;
        SharedPreferences.Editor editor=context.getSharedPreferences("hdhzsdk_info",Context.MODE_PRIVATE).edit();//取得Editor
        editor.putString(key,value);//设置key对应值
        // commit writes synchronously and returns a success flag, which these helpers do not
        // return to the caller.
        editor.commit();//提交
    }

    //存储Boolean类型数据
    public static void putBoolean(Context context,String key,boolean value){
        if(context==null) return;
        SharedPreferences.Editor editor=context.getSharedPreferences("hdhzsdk_info",Context.MODE_PRIVATE).edit();//取得Editor
        editor.putBoolean(key,value);//设置key对应值
        editor.commit();//提交
    }

    //读取布尔型的信息
    public static boolean getBoolean(Context context,String key,boolean default_value){
        if(context==null) return default_value;
        SharedPreferences pref=context.getSharedPreferences("hdhzsdk_info",Context.MODE_PRIVATE);//通过Context得到SharedPreferences
        return pref.getBoolean(key,default_value);//根据key读取值，如果没有则返回默认值
    }

    //读取String类型的信息
    public static String getString(Context context,String key,String default_value){
        if(context==null) return default_value;
        SharedPreferences pref=context.getSharedPreferences("hdhzsdk_info",Context.MODE_PRIVATE);//通过Context得到SharedPreferences
        return pref.getString(key,default_value);//根据key读取值，如果没有则返回默认值
    }
}
