/*
 * Persists a list of string-keyed maps in an app-private file named suffix plus ".ser",
 * Java-serialized inside an ItemHolder; all errors are swallowed, so a failed load returns null
 * and a failed save is silent.
 */
package com.zennotec.image;

import android.content.Context;

import com.zennotec.bean.ItemHolder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 列表相关操作，存取列表到应用私有文件
 */
public class ListStore {

  @SuppressWarnings("unchecked")
  public static ArrayList<HashMap<String, Object>> loadList(Context context, String suffix) {
    ArrayList<HashMap<String, Object>> list = null;
    try (FileInputStream fis = context.openFileInput(suffix+".ser");
        ObjectInputStream ois = new ObjectInputStream(fis)) {
      // A missing file, corrupt data or wrong class all reach the catch and leave list null.
      ItemHolder holder = (ItemHolder) ois.readObject();
      if(holder!=null){
        list = holder.getItems();
      }
      
    } catch (Exception e1) {

    }
    return list;

  }

  public static void saveList(Context context, ArrayList<HashMap<String, Object>> list, String suffix) {
    if(list==null){
      return;
    }else{
      // MODE_PRIVATE overwrites any earlier file for this suffix.
      try (FileOutputStream fos = context.openFileOutput(suffix+".ser", Context.MODE_PRIVATE)) {
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        ItemHolder holder = new ItemHolder();
        holder.setItems(list);
        // Every map value must be Serializable or writeObject throws, and that failure is
        // swallowed.
        oos.writeObject(holder);
      } catch (FileNotFoundException e) {      
      } catch (Exception e) {   
      }
    }
  }
}
