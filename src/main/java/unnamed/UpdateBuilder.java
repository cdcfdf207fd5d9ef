/*
 * Gathers the collaborators an update run needs. Each one is either set on its public field or
 * fetched from AdConfig on first request and then kept. register hands the builder to the
 * TaskDispatcher singleton. The loader differs from the rest: it is created in the constructor,
 * and afterwards only its spec is swapped.
 */
package unnamed;

/**
 * Collects the parts that an update needs. Any part not set directly is taken from the config the
 * first time it is requested.
 */
public class UpdateBuilder {

    public Class<? extends AdSpec> activityClass;

    public Class<? extends DownloadTask> receiverClass;

    public UpdateFileChecker handler;

    public AdCache cache;

    public AdSigner signer;

    public AdProvider provider;

    public AdTracker tracker;

    public AdSink sink;

    public ItemPredicate filter;

    public UpdatePolicy converter;

    public AdLoader loader;

    public AdReporter reporter;

    public AdConfig config;

    public AdLogger logger;

    public boolean enabled;

    /**
     * Creates one AdLoader per builder and seeds it with the config's spec and callback; setLoader
     * later changes only the spec, so the config callback stays.
     */
    public UpdateBuilder(AdConfig config) {
        this.config = config;
        this.loader = new AdLoader();
        loader.setSpec(config.getLoaderSpec());
        loader.setCallback(this.config.getCallback());
    }

    public static UpdateBuilder create(AdConfig config) {
        return new UpdateBuilder(config);
    }

    public static UpdateBuilder createDefault() {
        return create(AdConfig.getDefault());
    }

    /**
     * getLoader and getLoaderAsSpec return the same AdLoader object, typed as AdLoaderSpec here
     * and as DownloadCallback there.
     */
    public AdLoaderSpec getLoader() {
        return loader;
    }

    public AdSigner getSigner() {
        if (signer == null) {
            signer = config.getSigner();
        }
        return signer;
    }

    public AdCache getCache() {
        if (cache == null) {
            cache = config.getCache();
        }
        return cache;
    }

    public DownloadCallback getLoaderAsSpec() {
        return loader;
    }

    public Class<? extends AdSpec> getActivityClass() {
        if (activityClass == null) {
            activityClass = config.getActivityClass();
        }
        return activityClass;
    }

    public final AdConfig getConfig() {
        return config;
    }

    public AdProvider getProvider() {
        if (provider == null) {
            provider = config.getProvider();
        }
        return provider;
    }

    public Class<? extends DownloadTask> getReceiverClass() {
        if (receiverClass == null) {
            receiverClass = config.getReceiverClass();
        }
        return receiverClass;
    }

    /**
     * Unlike the other getters, this returns the config's handler without storing it, so
     * config.getHandler() is asked again on every call until handler is set directly.
     */
    public UpdateFileChecker getHandler() {
        if (handler == null) {
            return config.getHandler();
        }
        return handler;
    }

    public AdSink getSink() {
        if (sink == null) {
            sink = config.getSink();
        }
        return sink;
    }

    public AdTracker getTracker() {
        if (tracker == null) {
            tracker = config.getTracker();
        }
        return tracker;
    }

    public AdReporter getReporter() {
        if (reporter == null) {
            reporter = config.getReporter();
        }
        return reporter;
    }

    public ItemPredicate getFilter() {
        if (filter == null) {
            filter = config.getFilter();
        }
        return filter;
    }

    public AdLogger getLogger() {
        if (logger == null) {
            logger = config.getLogger();
        }
        return logger;
    }

    public UpdatePolicy getConverter() {
        if (converter == null) {
            converter = config.getConverter();
        }
        return converter;
    }

    /**
     * Reports the enabled field, which this class never assigns, so it reads false unless set from
     * outside.
     */
    public boolean isDebug() {
        return enabled;
    }

    public void register() {
        TaskDispatcher.getInstance().startTask(this);
    }

    /**
     * A null argument restores the config's spec rather than clearing it.
     */
    public UpdateBuilder setLoader(AdLoaderSpec loader) {
        if (loader == null) {
            this.loader.setSpec(this.config.getLoaderSpec());
        } else {
            this.loader.setSpec(loader);
        }
        return this;
    }

    /**
     * Passing null makes the next getConverter fetch from config again.
     */
    public UpdateBuilder setConverter(UpdatePolicy converter) {
        this.converter = converter;
        return this;
    }
}
