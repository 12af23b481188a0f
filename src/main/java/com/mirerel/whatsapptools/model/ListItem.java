/*
 * Holds a list row's position, name and path, each with a getter and a setter; the no-argument
 * constructor leaves the position at 0 and both strings null.
 */
package com.mirerel.whatsapptools.model;

public class ListItem {

    private int position;
    private String name;
    private String path;

    public ListItem(){}
    public ListItem(int position, String name,String path){
        this.position=position;
        this.name=name;
        this.path=path;
    }

    public String getPath(){return path;}
    public void setPosition(int position) { this.position = position;}
    public void setPath(String path){this.path = path;}
    public int getPosition(){return position;}


    public void setName(String name) {
        this.name = name;
    }
    public String getName(){return this.name;}

}
