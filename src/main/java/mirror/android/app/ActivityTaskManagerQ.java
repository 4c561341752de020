/*
 * Declares reflection handles for android.app.ActivityTaskManager, loaded through RefClass.load
 * with this class as holder; getService is typed to return an IInterface.
 */
package mirror.android.app;

import android.os.IInterface;

import mirror.RefClass;
import mirror.RefStaticMethod;
import mirror.RefStaticObject;

public class ActivityTaskManagerQ {
    public static Class<?> TYPE = RefClass.load(ActivityTaskManagerQ.class, "android.app.ActivityTaskManager");
    public static RefStaticMethod<IInterface> getService;
    public static RefStaticObject<Object> IActivityTaskManagerSingleton;
}
