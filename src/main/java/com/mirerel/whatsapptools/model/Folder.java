/*
 * Holds a folder name, which is given through the constructor and read through getName.
 */
package com.mirerel.whatsapptools.model;

public class Folder {

    private String name;

    public Folder(){}
    public Folder(int position, String name) {
        this.name = name;
    }

    public String getName(){return this.name;}
}
