/*
 * Carries the content of one notification for NotificationHelper.showNotification: a title, the
 * body text, an optional image URL, and an action pair that picks what a tap opens.
 */
package com.mirerel.whatsapptools.util;

public class NotificationData {

    private String title;
    private String text;
    private String imageUrl;
    private String actionType;//Open activity/link
    /**
     * Holds the target for actionType, which is a link for "url" or a key into
     * NotificationHelper's activity map for "activity".
     */
    private String actionData;

    public String getActionType(){
        return this.actionType;
    }
    public void setActionType(String at){
        this.actionType=at;
    }

    public String getActionData(){
        return this.actionData;
    }
    public void setActionData(String ad){
        this.actionData=ad;
    }

    public String getImageUrl(){
        return this.imageUrl;
    }
    public void setImageUrl(String imgUrl){
        this.imageUrl=imgUrl;
    }

    public String getTitle(){
        return this.title;
    }
    public void setTitle(String t){
        this.title=t;
    }


    public String getText(){
        return this.text;
    }
    public void setText(String t){
        this.text=t;
    }

}
