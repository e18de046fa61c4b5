package com.squareup.picasso;

/**
 * Reaches Picasso's package-private memory cache so the app can clear it.
 */
public class MemoryCacheCleaner {
    public static void clear(Picasso picasso) {
        picasso.cache.clear();
    }
}
