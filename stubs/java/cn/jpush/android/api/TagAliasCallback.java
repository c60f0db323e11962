/* Plain stand-in for the JPush push SDK: no push service here; a run or test delivers a push as the broadcast JPush would send. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
