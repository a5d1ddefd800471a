/*
 * Holds a channel name and two lists of string-keyed item maps; the getters return the live lists,
 * so callers add to or clear them in place.
 */
package com.zennotec.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelData {
  private String name = "";
  private ArrayList<HashMap<String, Object>> newsList = new ArrayList<HashMap<String, Object>>();
  private ArrayList<HashMap<String, Object>> topList = new ArrayList<HashMap<String, Object>>();
  
  public ChannelData(String name){
    this.name = name;
  }

  public ArrayList<HashMap<String, Object>> getNewsList() {
    return newsList;
  }

  public ArrayList<HashMap<String, Object>> getTopList() {
    return topList;
  }
  
  
}
