/*
 * Holds one list entry, with a title, an id, body content, a picture URL, a videoId and a more
 * value, and implements Serializable so it can be written with Java serialization. Each
 * constructor fills only its own subset of fields. videoId defaults to an empty string and more to
 * 0, while pic and content stay null unless a constructor sets them.
 */
package com.obdeza.aazizequalityprize.ui;

import java.io.Serializable;

public class Item implements Serializable{
    public String title;
    public  int id;
    public String content;
    public  String pic;
    /**
     * Starts at 0 and is set only by the two constructors that take a more argument.
     */
    public  int more=0;
    /**
     * Defaults to an empty string, so the adapter's URL still builds when no videoId is given.
     */
    public String videoId="";
    public Item(){

    }
        public Item(int id,String title,String pic){
            this.id = id;
            this.title = title;
            this.pic = pic;

        }
    /**
     * Leaves pic null, unlike the constructors that take a picture.
     */
    public Item(String title,int id){
        this.id = id;
        this.title = title;

    }

    public Item(String title,String content, String pic) {

        this.title = title;
        this.content = content;
        this.pic = pic;

    }

    public Item(String title,String content, String pic, String videoId) {

        this.title = title;
        this.content = content;
        this.pic = pic;
        this.videoId = videoId;

    }

    public Item(String title, String content, String pic, String videoId , int more) {

        this.title = title;
        this.content = content;
        this.pic = pic;
        this.more = more;
        this.videoId = videoId;


    }

    public Item(String title, String content, String pic, int more) {
        this.title = title;
        this.content = content;
        this.pic = pic;
        this.more = more;


    }

}
