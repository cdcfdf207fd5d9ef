/*
 * Keeps cache entries as files in a configured directory and holds an in-memory priority queue of
 * index entries ordered by creation time. init must run after setConfig and before put, get or
 * remove, because it creates the queue and loads one index entry per file already present. Files
 * that fail to load, or that exceed the maximum size, are deleted during init. When the cache is
 * full, put evicts the oldest entry and its file before saving. Successful reads increment a hit
 * counter only when the cache is named "stringCache".
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

public class FileCache extends BaseCache
{
    public static final long serialVersionUID = 998133518569429L;
    public static final CacheFileStore store = new CacheFileStore();

    /**
     * Set by setConfig; getName, init and every path computation read it.
     */
    public ApiException config;

    public Queue<FileCacheEntry> entries = null;
    public CacheStats stats = new DefaultCacheStats();

    public int hitCount = 0;

    @Override
    public String getName()
    {
        return config.getName();
    }

    @Override
    public CacheStats getStats()
    {
        return stats.copy();
    }

    @Override
    public void init()
    {
        // The maximum size is used as the queue's initial capacity, so a maximum of zero or below
        // makes the PriorityQueue constructor throw.
        entries = new PriorityQueue<FileCacheEntry>(config.getMaxSize(), new AgeComparator());

        File dir = new File(config.getDirectory());
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        File[] fileList = dir.listFiles();
        if (fileList != null)
        {
            for (File f : fileList)
            {
                // The directory string and the file name are joined without a separator, so
                // getDirectory must end with one for this path to match f.
                String pathname = config.getDirectory() + f.getName();

                FileCacheEntry entry = store.loadIndexEntry(pathname);
                if (entry != null)
                {
                    // Files are kept in the order listFiles returns them. Once the maximum is
                    // reached, each further file is deleted even if it is newer.
                    if ((entries.size()) < config.getMaxSize())
                    {
                        entries.offer(entry);
                    }
                    else
                    {
                        deleteFile(pathname);
                    }
                }
                else
                {
                    deleteFile(pathname);
                }
            }
        }
    }

    public final void deleteFile(String pathname)
    {
        File tmp = new File(pathname);
        if (tmp.exists())
        {
            tmp.delete();
        }
    }

    @Override
    public void put(CacheEntry cEntry)
    {
        prepareAdd(cEntry);

        // prepareAdd must run first so that any existing file for this key is deleted and capacity
        // is enforced before the new file is written.
        store.saveEntry(cEntry, config.getDirectory() + cEntry.getKey());
    }

    public void prepareAdd(CacheEntry cEntry)
    {
        BaseCacheEntry entry = new FileCacheEntry(cEntry.getName(), cEntry.getKey(), null, cEntry.getStats());
        // Removal matches by FileCacheEntry equality, so an existing entry with the same key is
        // dropped and its file deleted before the replacement is added.
        entries.remove(entry);
        deleteFile(config.getDirectory() + entry.getKey());

        if (entries.size() >= config.getMaxSize())
        {
            // poll returns the head of the queue, which under AgeComparator is the entry with the
            // smallest create time. For example, with a maximum of 2 and entries created at times
            // 10 and 20, adding a third evicts the one created at 10.
            CacheEntry expireEntry = entries.poll();
            if (expireEntry != null)
            {
                deleteFile(config.getDirectory() + expireEntry.getKey());
            }
        }
        ((Queue) entries).offer(entry);
    }

    @Override
    public boolean remove(Serializable key)
    {
        try
        {
            // A key-only probe entry is enough to find and remove the queued entry. Any exception,
            // from the queue or from the file deletion, is reported as false.
            FileCacheEntry entry = new FileCacheEntry(null, key, null, null);
            entries.remove(entry);
            deleteFile(config.getDirectory() + key);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    public final synchronized void recordHit()
    {
        // Only the cache named "stringCache" counts hits; for any other name, get still succeeds
        // but nothing is counted.
        if (getConfig().getName().equals("stringCache"))
        {
            hitCount++;
        }
    }

    public ApiException getConfig()
    {
        return config;
    }

    @Override
    public void setConfig(CacheConfig configin)
    {
        super.setConfig(configin);
        // The cast requires the supplied config to be an ApiException; any other CacheConfig
        // throws ClassCastException here.
        config = (ApiException) configin;
    }

    @Override
    public void setStats(CacheStats newStats)
    {
        stats = newStats;
    }

    @Override
    public CacheEntry get(Serializable key)
    {
        FileCacheEntry entry = new FileCacheEntry(null, key, null, null);

        // A key missing from the index returns null without touching disk. A key that is indexed
        // but whose file fails to load also returns null and is not counted as a hit.
        if (entries.contains(entry))
        {
            CacheEntry tmpEntry = store.loadEntry(config.getDirectory() + key);
            if (tmpEntry != null)
            {
                recordHit();
                return tmpEntry;
            }
        }

        return null;
    }

    public static final class AgeComparator implements Comparator<CacheEntry>
    {
        public AgeComparator()
        {
            super();
        }

        @Override
        public int compare(CacheEntry arg0, CacheEntry arg1)
        {
            int age = 0;
            try
            {
                // Sorts ascending by create time, so the oldest entry comes first. If either
                // entry's stats throw, for example because they are null, the two compare as
                // equal.
                age = Long.compare(arg0.getStats().getCreateTime(), arg1.getStats().getCreateTime());
            }
            catch (Exception e)
            {}
            return age;
        }
    }
}
