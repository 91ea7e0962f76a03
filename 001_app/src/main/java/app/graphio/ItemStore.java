/*
 * Holds one string value plus a map of ItemInfo entries keyed by any object; clear resets both,
 * leaving the value empty rather than null.
 */
package app.graphio;

import java.util.HashMap;
import java.util.Map;

public class ItemStore    {
	private String value = "";
	private final Map items = new HashMap();


	public String getValue()         {return value;}
	public void setValue(String v)   {value = v;}

	public ItemInfo getItem(Object key)         {return (ItemInfo)items.get(key);}
	public void putItem(Object key, ItemInfo v) {items.put(key, v);}
	public void removeItem(Object key)   {items.remove(key);};

	public void clear()	{
		value = "";
		items.clear();
	}

}
