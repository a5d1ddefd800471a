/*
 * Wraps one list of string-keyed maps in a Serializable object so ListStore can write it whole;
 * items is null until set.
 */
package com.zennotec.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ItemHolder implements Serializable
{

	ArrayList<HashMap<String, Object>> items = null;

	public ArrayList<HashMap<String, Object>> getItems()
	{
		return items;
	}

	public void setItems(ArrayList<HashMap<String, Object>> items)
	{
		this.items = items;
	}
}
