/*
 * Stand-in for the old support library's Fragment (support-v4 is left out of the build, its
 * resources clash with androidx). ARouter's route compiler and its navigation name this type to
 * tell fragment routes apart; nothing in the app extends it.
 */
package android.support.v4.app;

public class Fragment {
}
