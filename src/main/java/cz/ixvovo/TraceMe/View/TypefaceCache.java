/*
 * Loads typefaces from app assets by path and keeps each in a static map, so later calls return
 * the same instance.
 */
package cz.ixvovo.TraceMe.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache {
	
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
	
    public static Typeface loadTypeface(Context c, String name) {
        // The lock spans the check and the put so two threads can't both create the same typeface.
        synchronized(cache) {
            if (!cache.containsKey(name)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(c.getAssets(), name);
                    cache.put(name, typeface);
                } catch (Exception e) {
                    Log.e("Typefaces", "Could not get typeface '" + name + "' because " + e.getMessage());
                    // Failures aren't cached, so a later call with the same name tries again.
                    return null;
                }
            }           
            return cache.get(name);
        }
    }
}
