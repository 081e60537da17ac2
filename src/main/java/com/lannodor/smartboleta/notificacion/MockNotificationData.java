/*
 * Carries one notification's content together with the channel settings used to create it.
 * FirebaseDataReceiver fills the title, text, author, community and image from the message extras.
 * NotificationUtil reads the channel ID, name, description, importance, vibration and lock-screen
 * visibility, and the builders read the priority and visibility. The receiver calls only the
 * content setters, so the channel fields keep the defaults declared here.
 */
package com.lannodor.smartboleta.notificacion;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

public class MockNotificationData {

    // 1. Set your Notification Title and Text.
    protected String mContentTitle = "Bob's Post";
    /**
     * The default title and text are replaced by the receiver's titulo and mensaje before any
     * notification is built.
     */
    protected String mContentText = "[Picture] Like my shot of Earth?";
    protected String mComunidad;
    protected String mModulo;
    /**
     * Image URL; a non-null, non-empty value makes the receiver load it and use the big-picture
     * style.
     */
    protected String mImagen;
    /**
     * Author taken from the autor extra, shown as the summary text in both notification styles.
     */
    protected String mRemitente;

    // 2. Set Notification priority: High
    protected int mPriority = NotificationCompat.PRIORITY_HIGH;

    // 3.1 Set Notification channel ID. As package id.
    protected String mChannelId = "com.lannodor.smartboleta.ANDROID";

    // 3.2 Set Notification channel Name.
    protected CharSequence mChannelName = "SMARTBOLETA CHANNEL";

    // 3.3 Set Notification channel description.
    protected String mChannelDescription = "SmartBoleta Notifications";

    // 3.4 Set Notification channel importance. The higher the value, the more interruptive.
    protected int mChannelImportance = NotificationManager.IMPORTANCE_HIGH;

    // 3.5 Enable/disable Notification channel vibrate.
    protected boolean mChannelEnableVibrate = true;

    // 3.6 Set lock screen visibility.
    protected int mChannelLockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE;

    public String getmComunidad() {
        return mComunidad;
    }

    public void setmComunidad(String mComunidad) {
        this.mComunidad = mComunidad;
    }

    public String getmImagen() {
        return mImagen;
    }

    public void setmImagen(String mImagen) {
        this.mImagen = mImagen;
    }

    public String getmModulo() {
        return mModulo;
    }

    public void setmModulo(String mModulo) {
        this.mModulo = mModulo;
    }

    public String getmContentTitle() {
        return mContentTitle;
    }

    public void setmContentTitle(String mContentTitle) {
        this.mContentTitle = mContentTitle;
    }

    public String getmContentText() {
        return mContentText;
    }

    public void setmContentText(String mContentText) {
        this.mContentText = mContentText;
    }

    /**
     * Passed to setPriority; from API 26 on, the channel importance governs instead.
     */
    public int getmPriority() {
        return mPriority;
    }

    public void setmPriority(int mPriority) {
        this.mPriority = mPriority;
    }

    /**
     * This is the value NotificationUtil returns to the receiver, which passes it to each builder
     * so the notification goes to this channel.
     */
    public String getmChannelId() {
        return mChannelId;
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    /**
     * The name users see for this channel in the system notification settings.
     */
    public CharSequence getmChannelName() {
        return mChannelName;
    }

    public void setmChannelName(CharSequence mChannelName) {
        this.mChannelName = mChannelName;
    }

    public String getmChannelDescription() {
        return mChannelDescription;
    }

    public void setmChannelDescription(String mChannelDescription) {
        this.mChannelDescription = mChannelDescription;
    }

    /**
     * Read only when the channel is created; Android keeps an existing channel's importance, so
     * changing this value does not alter a channel already registered.
     */
    public int getmChannelImportance() {
        return mChannelImportance;
    }

    public void setmChannelImportance(int mChannelImportance) {
        this.mChannelImportance = mChannelImportance;
    }

    public boolean ismChannelEnableVibrate() {
        return mChannelEnableVibrate;
    }

    public void setmChannelEnableVibrate(boolean mChannelEnableVibrate) {
        this.mChannelEnableVibrate = mChannelEnableVibrate;
    }

    /**
     * Used twice: for the channel's lock-screen setting and for each notification's own
     * visibility.
     */
    public int getmChannelLockscreenVisibility() {
        return mChannelLockscreenVisibility;
    }

    public void setmChannelLockscreenVisibility(int mChannelLockscreenVisibility) {
        this.mChannelLockscreenVisibility = mChannelLockscreenVisibility;
    }

    public String getmRemitente() {
        return mRemitente;
    }

    public void setmRemitente(String mRemitente) {
        this.mRemitente = mRemitente;
    }
}
