package unnamed;

import java.util.List;

/**
 * Events of an image compression (ImageCompressor): its start, each compressed file, the whole
 * list, or an error.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(CachedFile file);

    void onSuccess(List<CachedFile> fileList);

    void onError(Throwable e);
}
