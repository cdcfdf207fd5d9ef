/*
 * Starts update-flow tasks from an UpdateBuilder through a lazily created shared instance. Each
 * method builds a listener, creates by reflection an instance of a class taken from the builder,
 * and wires the builder and listener into it. It then passes that instance to the provider's
 * execute.
 */
package unnamed;

public final class TaskDispatcher {
  public static TaskDispatcher instance;

  public static TaskDispatcher getInstance() {
    if (instance == null) {
      instance = new TaskDispatcher();
    }
    return instance;
  }

  public void startTask(UpdateBuilder config) {
    CheckListener listener = new CheckListener();
    listener.setBuilder(config);
    // Called before the instance is created, so if creation below fails, the listener has already
    // been told that checking started.
    listener.onCheckStart();
    AdSpec adSpec;
    try {
      // The class needs an accessible no-argument constructor. Creation failures and a wrong type
      // (ClassCastException from the cast) are both caught and rethrown with the class name.
      adSpec = (AdSpec) config.getActivityClass().newInstance();
    } catch (Exception exception) {
      throw new RuntimeException(String.format("Could not create instance for %s", config.getActivityClass().getCanonicalName()), exception);
    }
    adSpec.setBuilder(config);
    adSpec.setListener(listener);
    config.getConfig().getProvider().execute(adSpec);
  }

  public void startTaskWithCallback(UpdateInfo updateInfo, UpdateBuilder config) {
    DownloadTaskHandler handler = new DownloadTaskHandler();
    handler.attach(config);
    handler.setDialogConfig(updateInfo);
    DownloadTask downloadTask;
    try {
      downloadTask = (DownloadTask) config.getReceiverClass().newInstance();
    } catch (Exception exception) {
      throw new RuntimeException(String.format("Could not create instance for %s", config.getReceiverClass().getCanonicalName()), exception);
    }
    downloadTask.setInfo(updateInfo);
    downloadTask.setConfig(config);
    downloadTask.setListener(handler);
    config.getConfig().getProvider().execute(downloadTask);
  }

}
