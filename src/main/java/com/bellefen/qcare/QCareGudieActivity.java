/*
 * Shows a splash layout for two seconds, then opens CareCenterActivity and finishes itself, so
 * going back does not return to the splash. onDestroy removes the pending runnable, so a splash
 * closed early launches nothing. It also reads the ro.build.product system property and logs it
 * when it equals one product value.
 */
package com.bellefen.qcare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class QCareGudieActivity extends Activity {
    private static final String UNKNOWN = "unknown";
    private static final String TAG = "QCareGudieActivity";
    private Handler mHandler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String android_ID = Settings.System.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
        String model = getSystemProperties("ro.build.product");
        if(model.equals("s9203")){
            Log.d(TAG, "onCreate()>>>>model:" + model);
        }
        setContentView(R.layout.guide);
        mHandler=new Handler();  
        // The runnable runs on this thread's looper after 2000 ms, unless the splash is destroyed first.
        mHandler.postDelayed(new splashhandler(), 2000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class splashhandler implements Runnable{  
        @Override
        public void run() {  
            Intent intent = new Intent(getApplication(), CareCenterActivity.class);
            startActivity(intent);  
            QCareGudieActivity.this.finish();  
        }  }
    /**
     * Calls the static get method of android.os.SystemProperties through reflection, so the object
     * passed to invoke is ignored; any exception leaves the result as unknown.
     */
    public static String getSystemProperties(String name){
        String value = UNKNOWN;
        try{
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(c, name);
        }catch(Exception e){
        }
        return value;
    }
}
