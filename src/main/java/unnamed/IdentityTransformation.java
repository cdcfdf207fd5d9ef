/*
 * A transformation that does nothing: transform returns the resource it was given, and
 * updateDigest adds no bytes to the digest. One shared instance serves every type.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements ResourceTransformation<T> {
    public static final ResourceTransformation<?> IDENTITY = new IdentityTransformation<>();
    
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> IdentityTransformation<T> getInstance() {
        // The class keeps no state that depends on T, so this unchecked cast lets a single object
        // stand in for any T.
        return (IdentityTransformation<T>) IDENTITY;
    }
    
    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
