/*
 * Stand-in for the support library's Fragment type, only so ARouter's annotation processor (arouter-compiler 1.5.2,
 * which looks the type up by name for every @Route) can run; the app's code uses androidx and nothing extends this.
 */
package android.support.v4.app;

public class Fragment {
}
