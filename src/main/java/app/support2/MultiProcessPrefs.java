/*
 * Adapts an MMKV store to Android's SharedPreferences and Editor interfaces, keeping one cached
 * adapter per store name. getInstance is the entry point: it opens the named store in the
 * requested mode on first use and returns the same adapter on later calls. Reads go straight to
 * MMKV, while writes first pass shouldPut, which skips empty keys, null values and the store's own
 * name used as a key. Because edit() returns the adapter itself, reading and editing share one
 * object and one backing store, with no separate pending batch.
 */
package app.support2;

import android.content.SharedPreferences;
import android.util.ArrayMap;

import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;

import app.rx.RxRuntime;
import app.util2.AndroidUtils;

import java.util.Map;
import java.util.Set;

public final class MultiProcessPrefs
  implements SharedPreferences, SharedPreferences.Editor
{
  /**
   * Cache of adapters keyed by store name; every read and write of it in getInstance happens under
   * the class lock.
   */
  public static final ArrayMap instances;
  public final String name;
  public final MMKV store;
  
  static
  {
    // MMKV has to be initialized before any mmkvWithID call, so this runs when the class loads,
    // using the application's base context.
    MMKV.initialize(AndroidUtils.baseContext);
    ArrayMap localArrayMap = new ArrayMap();
    instances = localArrayMap;
  }
  
  public MultiProcessPrefs(String paramString,MMKV userSharedPreferences)
  {
    this.store = userSharedPreferences;
    this.name = paramString;
  }
  
  public static MultiProcessPrefs getInstance(int paramInt, String paramString)
  {
    // Logs and throws before taking the lock, so a null or empty name never reaches the cache.
    if (RxRuntime.isNullOrEmpty(paramString))
    {
      Log.f("MicroMsg.Kids.MultiProcessMMKV", "getMMKV name is null", null);
      throw new NullPointerException("MMKV's name can't be null or empty");
    }
    synchronized (MultiProcessPrefs.class)
    {
      MultiProcessPrefs localMultiProcessPrefs = (MultiProcessPrefs)instances.get(paramString);
      // A hit returns the existing adapter whatever mode is passed now; the mode only takes effect
      // on the first call for a given name.
      if (localMultiProcessPrefs != null)
      {
        Log.f("MicroMsg.Kids.MultiProcessMMKV", "getMMKV name : %s, mode : %d, cache yes", paramString, Integer.valueOf(paramInt));
        return localMultiProcessPrefs;
      }
      Log.f("MicroMsg.Kids.MultiProcessMMKV", "getMMKV name : %s, mode : %d, cache no", paramString, Integer.valueOf(paramInt));
      MMKV local = MMKV.mmkvWithID(paramString, paramInt);
      MultiProcessPrefs localMultiProcessPrefs2 = new MultiProcessPrefs(paramString, local);
      instances.put(paramString, localMultiProcessPrefs2);
      return localMultiProcessPrefs2;
    }
  }
  
	/**
	 * Example: in a store named "prefs", putString("prefs", "x") and putString("k", null) are both
	 * skipped, while putInt("k", 0) passes because the boxed int is never null.
	 */
	public final boolean shouldPut(Object value,String key){
		if((RxRuntime.isNullOrEmpty(key)== true) || (value == null) || (RxRuntime.isNullOrEmpty(name) == true)){
			  return false;
		}
		if(key.equals(name)){
			  return false;		  
		}

		return true;
	}	
	
  @Override
  public final void apply()
  {
    store.apply();
  }
  
  @Override
  public final boolean contains(String key)
  {
    return store.contains(key);
  }
  
  @Override
  public final SharedPreferences.Editor edit()
  {
    return this;
  }
  
  @Override
  public final Map<String, ?> getAll()
  {
    store.getAll();
    throw null;
  }
  
  @Override
  public final boolean getBoolean(String key, boolean defValue)
  {
    return store.getBoolean(key, defValue);
  }
  
  @Override
  public final float getFloat(String key, float defValue)
  {
    return store.getFloat(key, defValue);
  }
  
  @Override
  public final int getInt(String key, int defValue)
  {
    return store.getInt(key, defValue);
  }
  
  @Override
  public final long getLong(String key, long defValue)
  {
    return store.getLong(key, defValue);
  }
  
  @Override
  public final String getString(String key, String defValue)
  {
    return store.getString(key, defValue);
  }
  
  @Override
  public final Set<String> getStringSet(String key, Set<String> defValue)
  {
    return store.getStringSet(key, defValue);
  }
  
  @Override
  public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
  {
	  
  }
  
  @Override
  public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
  {
	  
  }
  
  @Override
  public final SharedPreferences.Editor putBoolean(String key, boolean value)
  {
	  // A skipped write returns this adapter, but a stored one returns the MMKV store itself, so
	  // later calls in the same chain go directly to MMKV without the shouldPut checks.
	  if(this.shouldPut(value, key) == false) return this;
	  
	  store.putBoolean(key, value);
	  return this.store;
  }
  
  @Override
  public final SharedPreferences.Editor putFloat(String key, float value)
  {
	  if(this.shouldPut(value, key) == false) return this;
	  
	  store.putFloat(key, value);
	  return this.store;
  }
  
  @Override
  public final SharedPreferences.Editor putInt(String key, int value)
  {
	  if(this.shouldPut(value, key) == false) return this;
	  
	  store.putInt(key, value);
	  return this.store;
  }
  
  @Override
  public final SharedPreferences.Editor putLong(String key, long value)
  {
	  if(this.shouldPut(value, key) == false) return this;
	  
	  store.putLong(key, value);
	  return this.store;
  }
  
  @Override
  public final SharedPreferences.Editor putString(String key, String value)
  {
	  if(this.shouldPut(value, key) == false) return this;
	  
	  store.putString(key, value);
	  return this.store;
  }
  
  @Override
  public final SharedPreferences.Editor putStringSet(String key, Set<String> values)
  {
	  if(this.shouldPut(values, key) == false) return this;
	  
	  store.putStringSet(key, values);
	  return this.store;
  }
  
  @Override
  public final SharedPreferences.Editor clear()
  {
    // clearAll empties the whole backing store, not only the keys written through this adapter.
    store.clearAll();
    return this.store;
  }
  
  @Override
  public final boolean commit()
  {
    // MMKV's commit result is ignored and true is reported every time.
    store.commit();
    return true;
  }
  
  @Override
  public final SharedPreferences.Editor remove(String key)
  {
    store.remove(key);
    return store.remove(key);
  }
  
}
