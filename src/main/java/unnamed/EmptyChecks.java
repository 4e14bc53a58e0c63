/*
 * Null-tolerant emptiness tests for strings, arrays and collections, plus varargs helpers that
 * apply the string or collection test to each argument and stop at the first one that decides the
 * answer.
 */
package unnamed;

import java.util.Collection;

public class EmptyChecks {

    public static boolean isBlank(String input){
        // Whitespace-only strings count as blank, because trim strips leading and trailing
        // characters up to space.
        return input == null || input.trim().equals("");
    }

    public static boolean isEmptyArray(Object[] arr){
        return arr == null || arr.length == 0;
    }
    public static boolean isEmptyCollection(Collection<? extends Object> arr){
        return arr == null || arr.size() == 0;
    }

    /**
     * A null element counts as empty; with zero arguments the loop never runs, so this returns
     * true.
     */
    public static boolean allEmpty(Collection<?>... arr){
        for (Collection<?> cur : arr) {
            if (!isEmptyCollection(cur)){
                return false;
            }
        }
        return true;
    }
    public static boolean allBlank(String... arr){
        for (String cur : arr) {
            if (!isBlank(cur)){
                return false;
            }
        }
        return true;
    }
    /**
     * With zero arguments this returns false, as does anyBlank.
     */
    public static boolean anyEmpty(Collection<?>... arr){
        for (Collection<?> cur : arr) {
            if (isEmptyCollection(cur)){
                return true;
            }
        }
        return false;
    }
    public static boolean anyBlank(String... arr){
        for (String cur : arr) {
            if (isBlank(cur)){
                return true;
            }
        }
        return false;
    }
}
