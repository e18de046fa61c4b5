package com.squareup.picasso;

/**
 * Reaches Picasso's package-private memory cache so the app can clear it.
 */
public class am {
    public static void a(Picasso picasso) {
        picasso.cache.clear();
    }
}
