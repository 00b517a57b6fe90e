package appset;

import com.google.android.gms.tasks.Task;

/**
 * Client that provides the app set id.
 */
public interface AppSetIdProvider {

  /**
   * Requests the app set id; the result arrives through the returned task.
   */
  Task<AppSetIdResult> getAppSetId();
}
