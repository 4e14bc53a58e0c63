/*
 * Static wrappers around one shared Random; constructing an instance replaces that shared
 * generator for every later static call.
 */
package unnamed;

import java.util.Random;

public class RandomUtil {
    static Random random = new Random();
    public RandomUtil(){
        random = new Random();
    }

    /**
     * @return random int value from <b>Integer.MIN_VALUE</b> to <b>Integer.MAX_VALUE</b>
     */
    public static int randomInt(){
       return  random.nextInt();
    }
    public static int randomIntBelow(int bound){
       // bound must be positive, or nextInt throws IllegalArgumentException; results run from 0 to
       // bound-1.
       return  random.nextInt(bound);
    }
    public static Long randomLong(){
        return random.nextLong();
    }
    public static Float randomFloat(){
        return random.nextFloat();
    }
}
