/*
 * Decides whether an app update is due by comparing a version value from Firebase Remote Config
 * with the installed versionCode, and reports the result to a listener as the string UPDATE or
 * NO_UPDATE. Callers use the Builder: with(context) stores the context, onUpdateCheck sets the
 * listener, and check() builds an UpdateHelper and runs its check at once. The check reads only
 * values already activated in Remote Config and does not fetch them, so a fetch and activate must
 * happen earlier for fresh values to be seen.
 */
package com.lannodor.smartboleta.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class UpdateHelper {

    //Chave do Firebase
    public static String KEY_UPDATE_ENABLE="isUpdate";
    // Versão atual no Firebase Console
    public static String KEY_UPDATE_VERSION="version";
    // URL atualizada no Firebase Console.
    public static String KEY_UPDATE_URL="url_app";


    private OnUpdateCheckListener onUpdateCheckListener;
    private Context context;

    /**
     * Entry point for the fluent builder, for example with(ctx).onUpdateCheck(listener).check().
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public UpdateHelper(Context context, OnUpdateCheckListener onUpdateCheckListener) {
        this.onUpdateCheckListener=onUpdateCheckListener;
        this.context=context;
    }

    /**
     * The listener gets UPDATE only when the flag is true and the parsed remote version differs
     * from versionCode. For example, remote "37" becomes 37.0 against 36, giving UPDATE, while
     * remote "36" becomes 36.0, which equals 36 and gives NO_UPDATE. A non-numeric remote string
     * makes Double.parseDouble throw NumberFormatException out of check. With a null listener,
     * nothing is reported in any branch.
     */
    public void check(){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean(KEY_UPDATE_ENABLE)){
            String currentVersion  = remoteConfig.getString(KEY_UPDATE_VERSION);
            Integer appVersion= getAppVersion(context);
            Log.e("appVersion : ", "currentVersion " +  Double.parseDouble(currentVersion) + " == appVersion " + appVersion) ;
            if (Double.parseDouble(currentVersion) != appVersion){
                if (onUpdateCheckListener !=null) {
                    onUpdateCheckListener.onUpdateCheckListener("UPDATE");
                    return;
                }
            }
            if (onUpdateCheckListener !=null) onUpdateCheckListener.onUpdateCheckListener("NO_UPDATE");
        }else{
            if (onUpdateCheckListener !=null) onUpdateCheckListener.onUpdateCheckListener("NO_UPDATE");
        }

    }

    // Distribuir uma função que nos permita verificar a versão da nossa aplicação
    private Integer getAppVersion(Context context) {
        // This stays 0 when the lookup throws NameNotFoundException, so a remote version of 0 then
        // counts as no update.
        Integer result=0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            result = packageInfo.versionCode;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
    public interface OnUpdateCheckListener{
        void onUpdateCheckListener(String message);
    }



    // Builder para criar e executar o UpdateHelper
    public static class Builder{
        private Context context;
        private OnUpdateCheckListener onUpdateCheckListener;
        public Builder(Context context) {
            this.context=context;
        }

        public Builder onUpdateCheck(OnUpdateCheckListener onUpdateCheckListener){
            this.onUpdateCheckListener =onUpdateCheckListener;
            return this;
        }
        public UpdateHelper build(){
            return new UpdateHelper(context,onUpdateCheckListener);
        }



        public UpdateHelper check(){
            UpdateHelper updateHelper=build();
            updateHelper.check();
            return updateHelper;
        }

    }

}
